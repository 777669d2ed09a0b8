/*
 * Robolectric tests that the user-settings, app-settings and media-file providers keep what is
 * written through the ContentResolver. Settings are written with update carrying a single KEY_DATA
 * value. They are read back either through the shared resolver or through a freshly set-up
 * UserSettingsContentProvider, which shows that the values live outside the provider object that
 * took the write. The photos test inserts rows under three media URIs, then updates, replaces and
 * deletes them, and checks the listing, single-item queries and MIME types.
 */
package com.norlatra.ContentProviders;

import static com.norlatra.ContentProviders.Rows.column;
import static com.norlatra.ContentProviders.Rows.first;
import static com.norlatra.ContentProviders.Rows.insert;
import static com.norlatra.ContentProviders.Rows.resolver;
import static com.norlatra.ContentProviders.Rows.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.net.Uri;

import com.norlatra.ContentProviders.MediaFilesContract.Photos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndMediaProvidersTest {

    /**
     * The whole settings write is one update with KEY_DATA as its only column and no selection.
     * The value's boxed type decides the ContentValues type, so 0L, 7 and "DARK" are stored as
     * Long, Integer and String.
     */
    private static void set(Uri uri, Object value) {
        resolver().update(uri, values(UserSettingsContentProvider.KEY_DATA, value), null, null);
    }

    /**
     * Robolectric.setupContentProvider creates a new provider instance for each call, so a correct
     * answer here means the value was persisted, not cached in the writing instance. The result of
     * moveToFirst is ignored, so an empty cursor would throw on getString.
     */
    private static String fromNewProvider(Uri uri) {
        try (Cursor c = Robolectric.setupContentProvider(UserSettingsContentProvider.class).query(uri, null, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void userSettingsReadBackLastAndReset() {
        // Defaults before any write: notifications on, read back as "1", and language "ENGLISH".
        assertEquals("1", first(UserSettingsContentProvider.IS_SHOWING_NOTIFICATIONS_URI, null));
        assertEquals("ENGLISH", first(UserSettingsContentProvider.LANGUAGE_URI, null));
        set(UserSettingsContentProvider.IS_SHOWING_NOTIFICATIONS_URI, 0L);
        set(UserSettingsContentProvider.USER_LOGIN_URI, "me@mailco.example");
        set(UserSettingsContentProvider.THEME_URI, "DARK");
        set(UserSettingsContentProvider.RS_SWIPE_ACTION_URI, "SPAM");
        set(UserSettingsContentProvider.DAY_TO_SYNC_URI, 7);
        set(UserSettingsContentProvider.IS_SYNC_SETTINGS_CUSTOMIZE_PER_ACCOUNT_URI, 1L);
        // Numeric settings come back as strings: the Long 0 reads "0" and the Integer 7 for days
        // to sync reads "7".
        assertEquals("0", first(UserSettingsContentProvider.IS_SHOWING_NOTIFICATIONS_URI, null));
        assertEquals("me@mailco.example", fromNewProvider(UserSettingsContentProvider.USER_LOGIN_URI));
        assertEquals("DARK", fromNewProvider(UserSettingsContentProvider.THEME_URI));
        assertEquals("SPAM", fromNewProvider(UserSettingsContentProvider.RS_SWIPE_ACTION_URI));
        assertEquals("7", fromNewProvider(UserSettingsContentProvider.DAY_TO_SYNC_URI));
        assertEquals("1", first(UserSettingsContentProvider.IS_SYNC_SETTINGS_CUSTOMIZE_PER_ACCOUNT_URI, null));

        // A theme name outside the accepted set must make update throw IllegalArgumentException;
        // fail() is reached only if it does not.
        try {
            set(UserSettingsContentProvider.THEME_URI, "PURPLE");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        set(UserSettingsContentProvider.SET_DEFAULT_SETTINGS_URI, null);
        // The write to SET_DEFAULT_SETTINGS_URI just above, with a null KEY_DATA, restores every
        // checked setting: notifications "1", login "", theme LIGHT and 30 days to sync.
        assertEquals("1", first(UserSettingsContentProvider.IS_SHOWING_NOTIFICATIONS_URI, null));
        assertEquals("", first(UserSettingsContentProvider.USER_LOGIN_URI, null));
        assertEquals("LIGHT", fromNewProvider(UserSettingsContentProvider.THEME_URI));
        assertEquals("30", first(UserSettingsContentProvider.DAY_TO_SYNC_URI, null));
    }

    @Test
    public void appSettingsKeepLogsAndMemoryValues() {
        // App settings are written with the literal column name "KEY_DATA" rather than the
        // user-settings constant.
        resolver().update(AppSettingsContentProvider.IS_LOCKED_DB_URI, values("KEY_DATA", 1), null, null);
        resolver().update(AppSettingsContentProvider.NOTIFICATION_COUNT_URI, values("KEY_DATA", 3), null, null);
        resolver().update(AppSettingsContentProvider.LOG_URI, values("KEY_DATA", "current"), null, null);
        // An id segment appended to LOG_URI addresses its own log entry, kept apart from the value
        // at the bare LOG_URI.
        resolver().update(Uri.withAppendedPath(AppSettingsContentProvider.LOG_URI, "42"), values("KEY_DATA", "entry 42"), null, null);
        resolver().update(AppSettingsContentProvider.PAGE_LOG_URI, values("KEY_DATA", 5L), null, null);
        assertEquals("1", first(AppSettingsContentProvider.IS_LOCKED_DB_URI, null));
        assertEquals("3", first(AppSettingsContentProvider.NOTIFICATION_COUNT_URI, null));
        assertEquals("current", first(AppSettingsContentProvider.LOG_URI, null));
        assertEquals("entry 42", first(Uri.withAppendedPath(AppSettingsContentProvider.LOG_URI, "42"), null));
        // A log id that was never written reads back as an empty string rather than null.
        assertEquals("", first(Uri.withAppendedPath(AppSettingsContentProvider.LOG_URI, "43"), null));
        assertEquals("5", first(AppSettingsContentProvider.PAGE_LOG_URI, null));
    }

    @Test
    public void photosListReadUpdateDeleteAndReplace() {
        Uri photos = Photos.CONTENT_URI;
        insert(photos, Photos.FILE_ID, "p1", Photos.TITLE, "zebra");
        insert(photos, Photos.FILE_ID, "p2", Photos.TITLE, "apple");
        insert(photos, Photos.FILE_ID, "p3", Photos.TITLE, "mango");
        // Video and document rows are written with the Photos column constants.
        insert(MediaFilesContract.Videos.CONTENT_URI, Photos.FILE_ID, "v1", Photos.TITLE, "clip");
        insert(MediaFilesContract.Documents.CONTENT_URI, Photos.FILE_ID, "d1", Photos.TITLE, "doc");
        // Listing the photos URI is expected to return the titles of all five rows from the three
        // media types, in title order.
        assertEquals(Arrays.asList("apple", "clip", "doc", "mango", "zebra"), column(photos, Photos.TITLE, null));
        // Appending a FILE_ID to the URI narrows the query to that one row.
        assertEquals(Collections.singletonList("mango"), column(Uri.withAppendedPath(photos, "p3"), Photos.TITLE, null));

        // The rename must come first, because the next update selects the row by its new title
        // "banana" to set SIZE 9.
        resolver().update(Uri.withAppendedPath(photos, "p3"), values(Photos.TITLE, "banana"), null, null);
        resolver().update(photos, values(Photos.SIZE, 9), Photos.TITLE + "=?", new String[]{"banana"});
        // Inserting an existing FILE_ID replaces the row: p2's "apple" becomes "cherry" and no
        // sixth row appears.
        insert(photos, Photos.FILE_ID, "p2", Photos.TITLE, "cherry");
        resolver().delete(Uri.withAppendedPath(photos, "p1"), null, null);
        // A selection delete on the photos URI also reaches the video row v1.
        resolver().delete(photos, Photos.FILE_ID + "=?", new String[]{"v1"});
        // What is left: banana (p3), cherry (p2) and doc (d1), with p1 "zebra" and v1 "clip"
        // removed.
        assertEquals(Arrays.asList("banana", "cherry", "doc"), column(photos, Photos.TITLE, null));
        assertEquals(Collections.singletonList("9"), column(Uri.withAppendedPath(photos, "p3"), Photos.SIZE, null));
        // getType tells the list URI and an item URI apart.
        assertEquals(Photos.CONTENT_TYPE, resolver().getType(photos));
        assertEquals(Photos.CONTENT_ITEM_TYPE, resolver().getType(Uri.withAppendedPath(photos, "p2")));
    }
}
