/*
 * Checks that Robolectric builds the app's own Application from the manifest and that four content
 * providers answer a plain query on a fresh install: no folders, a page-log row whose first value
 * is 0, the LIGHT theme, and no photos.
 */
package com.norlatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;


import com.norlatra.ContentProviders.AppSettingsContentProvider;
import com.norlatra.ContentProviders.DataBaseContentProvider;
import com.norlatra.ContentProviders.MediaFilesContract;
import com.norlatra.ContentProviders.UserSettingsContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromItsManifestAndEachProviderAnswers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Mail2WorldApplication);
        assertNotNull(Mail2WorldApplication.getAppContext());
        ContentResolver resolver = Mail2WorldApplication.getAppContext().getContentResolver();

        // Robolectric gives each test a new database, so the folder table starts empty.
        try (Cursor c = resolver.query(DataBaseContentProvider.FOLDER_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        try (Cursor c = resolver.query(AppSettingsContentProvider.PAGE_LOG_URI, null, null, null, null)) {
            // The page log answers with a row even before anything is stored.
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getLong(0));
        }
        try (Cursor c = resolver.query(UserSettingsContentProvider.THEME_URI, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("LIGHT", c.getString(0));
        }
        try (Cursor c = resolver.query(MediaFilesContract.Photos.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
