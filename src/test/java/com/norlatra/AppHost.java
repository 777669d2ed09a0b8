/*
 * Runs as a JUnit test under Robolectric but asserts nothing and only prints, so it fails only
 * when one of its steps throws.
 */
package com.norlatra;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;

import com.norlatra.Activities.ComposerActivity;
import com.norlatra.ContentProviders.AppSettingsContentProvider;
import com.norlatra.ContentProviders.DataBaseContentProvider;
import com.norlatra.ContentProviders.MediaFilesContract;
import com.norlatra.ContentProviders.UserSettingsContentProvider;
import com.norlatra.CustomViews.ContactsAutocompleteView;
import com.norlatra.Model.DisplayModel.ContactDisplayItem;
import com.norlatra.ToolsAndConstants.BuildConstants;
import com.norlatra.mvp.about.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: the Application from the manifest, a query to each
 * provider, the About screen and the composer, printing what they show. Run it with
 * mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() {
        System.out.println("Application: " + Mail2WorldApplication.getAppContext().getClass().getName());
        ContentResolver resolver = Mail2WorldApplication.getAppContext().getContentResolver();
        for (Uri uri : new Uri[]{DataBaseContentProvider.FOLDER_CONTENT_URI, AppSettingsContentProvider.PAGE_LOG_URI,
                UserSettingsContentProvider.LANGUAGE_URI, MediaFilesContract.Photos.CONTENT_URI}) {
            // Each cursor is closed by try-with-resources, and getString(0) is read only when
            // moveToFirst finds a row.
            try (Cursor c = resolver.query(uri, null, null, null, null)) {
                System.out.println("Query " + uri + ": " + c.getCount() + " row(s)"
                        + (c.moveToFirst() ? ", first value " + c.getString(0) : ""));
            }
        }

        System.out.println("About screen:");
        // setup() drives the activity through create, start and resume, so onCreate has already
        // built the list.
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // AboutActivity sets a bare ListView as its content view, so it is the only child of the
        // android.R.id.content frame.
        ListView list = (ListView) ((android.view.ViewGroup) aboutActivity.findViewById(android.R.id.content)).getChildAt(0);
        // The adapter holds the entry titles as strings.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + list.getAdapter().getItem(i));
        }

        // The composer starts from the contact-us intent, and its To field is read back to show
        // the prefilled recipients.
        ComposerActivity composer = Robolectric.buildActivity(ComposerActivity.class,
                BuildConstants.prepareContactUsIntent(Mail2WorldApplication.getAppContext())).setup().get();
        ContactsAutocompleteView to = composer.findViewById(R.id.ContactsAutocompleteViewTo);
        for (Object recipient : to.getObjects()) {
            // Each object in the To field is cast to ContactDisplayItem to read its address.
            System.out.println("Composer recipient: " + ((ContactDisplayItem) recipient).getEmail());
        }
    }
}
