/*
 * Drives DataBaseContentProvider through the ContentResolver under Robolectric, so each test
 * starts on an empty database. The static Rows helpers insert a row, read one column as a list of
 * strings, or read a first value, while message and folder build rows for member 7. The tests
 * cover paging through the count and offset query parameters, joins that add the folder name and
 * user email, operation Uris that map to models, upserts on unique keys, a single retry after a
 * disk error, and applyBatch running as one transaction.
 */
package com.norlatra.ContentProviders;

import static com.norlatra.ContentProviders.Rows.column;
import static com.norlatra.ContentProviders.Rows.first;
import static com.norlatra.ContentProviders.Rows.insert;
import static com.norlatra.ContentProviders.Rows.resolver;
import static com.norlatra.ContentProviders.Rows.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;

import com.norlatra.ToolsAndConstants.DBConstants.FiltersFields;
import com.norlatra.ToolsAndConstants.DBConstants.GroupsFields;
import com.norlatra.ToolsAndConstants.ExternalDbOpenHelper;
import com.norlatra.db.model.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DataBaseContentProviderTest {

    private static final Uri MESSAGES = DataBaseContentProvider.MESSAGE_CONTENT_URI;
    private static final Uri FOLDERS = DataBaseContentProvider.FOLDER_CONTENT_URI;
    private static final Uri SEARCH = DataBaseContentProvider.SEARCH_MESSAGE_CONTENT_URI;

    /**
     * Every message gets MEMBER_ID 7 and the subject "s" plus its id, so m2's subject is sm2,
     * which the search test reads back after copying.
     */
    private static ContentValues message(String id, String folder, long date, int active) {
        return values("MESSAGE_ID", id, "MSG_FOLDER_ID", folder, "DATE_RECEIVED", date, "IS_MSG_ACTIVE", active,
                "MEMBER_ID", 7, "ORIGINAL_ACCOUNT", "me@mailco.example", "IS_MSG_MOVING", 0, "SUBJECT", "s" + id);
    }

    private static void folder(String id, String name, int member, int active) {
        insert(FOLDERS, "FOLDER_ID", id, "FOLDER_NAME", name, "MEMBER_ID", member, "IS_FOLDER_ACTIVE", active);
    }

    /**
     * The provider reads count as the row limit and offset as the number of rows skipped; an empty
     * offset counts as none, as the single-row query below shows.
     */
    private static Uri page(Uri uri, String count, String offset) {
        return uri.buildUpon().appendQueryParameter("count", count).appendQueryParameter("offset", offset).build();
    }

    @Test
    public void messagesInsertPageUpdateDelete() {
        resolver().insert(MESSAGES, message("m1", "f1", 1, 1));
        resolver().bulkInsert(MESSAGES, new ContentValues[]{message("m2", "f1", 2, 1), message("m3", "f1", 3, 1),
                message("m4", "f1", 4, 1)});
        folder("f1", "Inbox", 7, 1);
        insert(DataBaseContentProvider.USER_URI, "MEMBER_ID", 7, "USER_EMAIL", "me@mailco.example");

        // Rows come back in insertion order, m1 to m4: count 2 with offset 1 skips m1 and returns
        // m2 and m3.
        assertEquals(Arrays.asList("m2", "m3"), column(page(MESSAGES, "2", "1"), "MESSAGE_ID", null));
        // An offset with no count still applies: skipping two rows leaves m3 and m4.
        assertEquals(Arrays.asList("m3", "m4"), column(MESSAGES.buildUpon().appendQueryParameter("offset", "2").build(),
                "MESSAGE_ID", null));
        // The projection x is not used. The paged message query still returns MESSAGE_ID, plus
        // FOLDER_NAME and USER_EMAIL joined from the folder and user rows, and newest-first order
        // with count 1 leaves only m4.
        try (Cursor c = resolver().query(page(MESSAGES, "1", ""), new String[]{"x"}, "MSG_FOLDER_ID=?",
                new String[]{"f1"}, "DATE_RECEIVED DESC")) {
            assertTrue(c.moveToFirst());
            assertEquals("m4", c.getString(c.getColumnIndexOrThrow("MESSAGE_ID")));
            assertEquals("Inbox", c.getString(c.getColumnIndexOrThrow("FOLDER_NAME")));
            assertEquals("me@mailco.example", c.getString(c.getColumnIndexOrThrow("USER_EMAIL")));
            assertEquals(1, c.getCount());
        }
        // After m1 is renamed and m2 deleted, three of the four messages remain.
        resolver().update(MESSAGES, values("SUBJECT", "new"), "MESSAGE_ID=?", new String[]{"m1"});
        resolver().delete(MESSAGES, "MESSAGE_ID=?", new String[]{"m2"});
        assertEquals(Collections.singletonList("new"), column(MESSAGES, "SUBJECT", "MESSAGE_ID='m1'"));
        assertEquals(3, column(MESSAGES, "MESSAGE_ID", null).size());
        // The provider does not catch a count that is not a number; the NumberFormatException
        // reaches the caller.
        try {
            resolver().query(page(MESSAGES, "abc", null), null, null, null, null);
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void messageOperations() {
        resolver().insert(MESSAGES, values("MESSAGE_ID", "m1", "MSG_FOLDER_ID", "f1", "ORIGINAL_ACCOUNT", "a",
                "SUBJECT", "old", "BODY_HTML", "<b>kept</b>"));
        // The first value updates m1 in place and the second inserts m2.
        resolver().bulkInsert(InsertMessageOrUpdateItModel.URI, new ContentValues[]{
                values("MESSAGE_ID", "m1", "MSG_FOLDER_ID", "f1", "ORIGINAL_ACCOUNT", "a", "SUBJECT", "new"),
                values("MESSAGE_ID", "m2", "MSG_FOLDER_ID", "f1", "ORIGINAL_ACCOUNT", "a", "SUBJECT", "fresh")});
        assertEquals(Arrays.asList("new", "fresh"), column(MESSAGES, "SUBJECT", null));
        // m1 keeps its BODY_HTML because the update writes only the supplied columns; m2 never had
        // one.
        assertEquals(Arrays.asList("<b>kept</b>", null), column(MESSAGES, "BODY_HTML", null));

        resolver().bulkInsert(MESSAGES, new ContentValues[]{message("a1", "f2", 100, 1), message("a2", "f2", 300, 1),
                message("i1", "f2", 90, 0), message("i2", "f2", 150, 0), message("i3", "f3", 500, 0),
                message("a4", "f4", 200, 1), message("i4", "f4", 250, 0), message("i5", "f4", 100, 0)});
        // CountMessages counts active and inactive messages alike: a1, a2, i1 and i2 make 4 in f2.
        assertEquals("4", first(CountMessages.URI, "MSG_FOLDER_ID=?", "f2"));
        // The folder id is passed as the only argument; 300 is the newest DATE_RECEIVED in f2,
        // from a2.
        assertEquals("300", first(DataBaseContentProvider.CUSTOM_LAST_UPDATE_TIME_URI, "f2"));
        // The folder's own inactive messages from its oldest active one on: 100 in f2, 200 in f4.
        assertEquals(Collections.singletonList("i2"), column(GetNotActiveMessagesInCenterOfFolderModel.URI, "MESSAGE_ID",
                "MSG_FOLDER_ID=?", "f2"));
        // In f4, i5 at 100 comes before a4 at 200 and is left out; i3 belongs to f3 and is never
        // selected.
        assertEquals(Collections.singletonList("i4"), column(GetNotActiveMessagesInCenterOfFolderModel.URI, "MESSAGE_ID",
                "MSG_FOLDER_ID=?", "f4"));
    }

    @Test
    public void foldersCountDeleteAndActivate() {
        // Folders f1 and f2 belong to member 7, and f3 and f4 to member 8; only f1 starts active.
        folder("f1", "Inbox", 7, 1);
        folder("f2", "Old", 7, 0);
        folder("f3", "Other", 8, 0);
        folder("f4", "Empty", 8, 0);
        resolver().bulkInsert(MESSAGES, new ContentValues[]{message("m1", "f1", 1, 1), message("m2", "f1", 2, 1),
                message("m3", "f2", 3, 1), message("m4", "f3", 4, 1)});
        // values may be null here; the recount stores 2 for f1, which holds m1 and m2.
        resolver().update(DataBaseContentProvider.RECALCULATE_MESSAGE_COUNT_URI, null, "FOLDER_ID=?", new String[]{"f1"});
        assertEquals(Collections.singletonList("2"), column(FOLDERS, "MESSAGE_COUNT", "FOLDER_ID='f1'"));

        // Only member 7's inactive folder goes, with its messages; member 7's messages turn inactive.
        resolver().delete(DeleteNotActiveFolderAndTheirMessagesModel.URI, "MEMBER_ID = 7", null);
        // f2 is removed, while f3 and f4 stay although inactive, because the selection names
        // member 7 only.
        assertEquals(Arrays.asList("f1", "f3", "f4"), column(FOLDERS, "FOLDER_ID", null));
        // m3 lived in f2 and goes with it.
        assertEquals(Arrays.asList("m1", "m2", "m4"), column(MESSAGES, "MESSAGE_ID", null));
        // m4 sits in member 8's folder f3 but carries MEMBER_ID 7 from message, so it turns
        // inactive too.
        assertEquals(Arrays.asList("0", "0", "0"), column(MESSAGES, "IS_MSG_ACTIVE", null));

        resolver().insert(MESSAGES, message("m5", "f3", 5, 1));
        // f3 now holds the active m5 and turns active; f4 has no messages and stays 0, and member
        // 7's f1 is untouched.
        resolver().update(MakeFoldersFirstTimeOpenedWithActiveMessagesActiveModel.URI, null, "MEMBER_ID = 8", null);
        assertEquals(Arrays.asList("1", "1", "0"), column(FOLDERS, "IS_FOLDER_ACTIVE", null));
    }

    @Test
    public void syncEventsUpsertOnItemAndEvent() {
        Uri events = DataBaseContentProvider.EVENT_SYNC_URI;
        // The second insert for message m1 and event 1 replaces the value a with b rather than
        // adding a row.
        insert(events, "MESSAGE_ID", "m1", "EVENT_ID", 1L, "EVENT_VALUE", "a", "MEMBER_ID", 7);
        insert(events, "MESSAGE_ID", "m1", "EVENT_ID", 1L, "EVENT_VALUE", "b", "MEMBER_ID", 7);
        // The row for event 1 keeps its place ahead of event 2 while taking the value c, and event
        // 2, sent without a value, reads back as an empty string.
        resolver().bulkInsert(events, new ContentValues[]{values("MESSAGE_ID", "m1", "EVENT_ID", 2L, "MEMBER_ID", 7),
                values("MESSAGE_ID", "m1", "EVENT_ID", 1L, "EVENT_VALUE", "c", "MEMBER_ID", 7)});
        assertEquals(Arrays.asList("c", ""), column(events, "EVENT_VALUE", null));

        Uri folders = DataBaseContentProvider.FOLDER_EVENT_SYNC_URI;
        insert(folders, "FOLDER_ID", "f1", "EVENT_ID", 1L, "FOLDER_NAME", "a", "MEMBER_ID", 7);
        // Folder events are keyed on folder id and event id: f1 is updated to b and f2 is added.
        resolver().bulkInsert(folders, new ContentValues[]{
                values("FOLDER_ID", "f1", "EVENT_ID", 1L, "FOLDER_NAME", "b", "MEMBER_ID", 7),
                values("FOLDER_ID", "f2", "EVENT_ID", 1L, "FOLDER_NAME", "c", "MEMBER_ID", 7)});
        assertEquals(Arrays.asList("b", "c"), column(folders, "FOLDER_NAME", null));
    }

    @Test
    public void searchMessagesAndTips() {
        folder("in", "Inbox", 7, 1);
        folder("sent", "Sent Items", 7, 1);
        resolver().bulkInsert(MESSAGES, new ContentValues[]{message("m1", "in", 1, 1), message("m2", "in", 2, 1)});
        // Only m2 matches the selection, so the search table gets one row carrying m2's subject,
        // sm2.
        resolver().update(CopyMessageToSearchMessageTableModel.URI, null, "MESSAGE_ID=?", new String[]{"m2"});
        assertEquals(Collections.singletonList("sm2"), column(SEARCH, "SUBJECT", null));

        // The search table now holds the copy of m2 at date 2, then s1 at 5, s2 at 9 and s3 at 7.
        insert(SEARCH, "MESSAGE_ID", "s1", "MSG_FOLDER_ID", "in", "FROM_EMAIL_LOWER_CASE", "bob@x.example", "DATE_RECEIVED", 5);
        insert(SEARCH, "MESSAGE_ID", "s2", "MSG_FOLDER_ID", "sent", "TO_EMAIL_LOWER_CASE", "al@y, bob@x.example", "DATE_RECEIVED", 9);
        insert(SEARCH, "MESSAGE_ID", "s3", "MSG_FOLDER_ID", "sent", "FROM_EMAIL_LOWER_CASE", "bob@x.example", "DATE_RECEIVED", 7);
        // s3, from bob but filed in Sent Items, is not returned, and s2 at 9 comes before s1 at 5.
        assertEquals(Arrays.asList("s2", "s1"), column(DataBaseContentProvider.SEARCH_MESSAGES_FIND_ALL_CONTENT_URI,
                "MESSAGE_ID", null, "bob@x.example"));
        // Offset 1 skips the copy of m2, and count 2 takes s1 and s2.
        assertEquals(Arrays.asList("s1", "s2"), column(page(SEARCH, "2", "1"), "MESSAGE_ID", null));
        // Offset 3 passes the copy, s1 and s2, leaving only s3.
        assertEquals(Collections.singletonList("s3"), column(SEARCH.buildUpon().appendQueryParameter("offset", "3").build(),
                "MESSAGE_ID", null));
        // Sorted by date the rows run 2, 5, 7, 9, so offset 3 lands on s2 at 9; even an empty
        // projection brings back MESSAGE_ID and the joined FOLDER_NAME.
        try (Cursor c = resolver().query(page(SEARCH, "1", "3"), new String[]{}, null, null, "DATE_RECEIVED")) {
            assertTrue(c.moveToFirst());
            assertEquals("s2", c.getString(c.getColumnIndexOrThrow("MESSAGE_ID")));
            assertEquals("Sent Items", c.getString(c.getColumnIndexOrThrow("FOLDER_NAME")));
        }
        // s2 and s3 are the two search rows in Sent Items.
        assertEquals("2", first(CountSearchMessagesModel.URI, "MSG_FOLDER_ID=?", "sent"));

        Uri tips = DataBaseContentProvider.SEARCH_TIPS_CONTENT_URI;
        for (String tip : new String[]{"a", "b", "c"}) insert(tips, "TIP_TEXT", tip, "MEMBER_ID", 7);
        // count also limits the tips: three are stored and two come back.
        assertEquals(2, column(tips.buildUpon().appendQueryParameter("count", "2").build(), "TIP_TEXT", null).size());
    }

    @Test
    public void otherTablesStoreAndReturnRows() {
        Uri attachments = DataBaseContentProvider.ATTACHMENT_URI;
        // The pair m1, a1 is unique, so the second insert replaces the first.
        insert(attachments, "MESSAGE_ID", "m1", "ATTACHMENT_ID", "a1", "FILE_NAME", "old.txt");
        insert(attachments, "MESSAGE_ID", "m1", "ATTACHMENT_ID", "a1", "FILE_NAME", "new.txt");
        assertEquals(Collections.singletonList("new.txt"), column(attachments, "FILE_NAME", null));
        insert(attachments, "MESSAGE_ID", "m1", "ATTACHMENT_ID", "a2", "FILE_NAME", "two.txt");
        // bulkInsert reports 1 for its single row, which replaces a2's file name.
        assertEquals(1, resolver().bulkInsert(attachments, new ContentValues[]{
                values("MESSAGE_ID", "m1", "ATTACHMENT_ID", "a2", "FILE_NAME", "changed.txt")}));
        assertEquals(Arrays.asList("new.txt", "changed.txt"), column(attachments, "FILE_NAME", null));
        // The attachment_info path reaches the same rows as ATTACHMENT_URI, so all three names
        // come back.
        Uri info = Uri.parse(DataBaseContentProvider.SQL_AUTHORITY + "/attachment_info");
        insert(info, "MESSAGE_ID", "m2", "ATTACHMENT_ID", "a1", "FILE_NAME", "info.txt");
        assertEquals(Arrays.asList("new.txt", "changed.txt", "info.txt"), column(info, "FILE_NAME", null));

        Uri senders = DataBaseContentProvider.SPECIFIC_SENDERS_CONTENT_URI;
        insert(senders, "memberId", 7, "specificSender", "a@x");
        insert(senders, "memberId", 7, "specificSender", "b@x");
        // Two senders for the same member are both kept.
        assertEquals(Arrays.asList("a@x", "b@x"), column(senders, "specificSender", "memberId=?", "7"));

        // Each entry is a Uri followed by column and value pairs; the first pair's column is read
        // back and its row compared with the value stored.
        Object[][] rows = {
                {DataBaseContentProvider.AVATAR_COLOR_URI, "AVATAR_EMAIL", "x@y"},
                {DataBaseContentProvider.EMAIL_ALIAS_URI, "ALIAS_ID", 1, "ALIAS_ADDRESS", "x@y"},
                {DataBaseContentProvider.FILE_EXTENSION_COLOR_URI, "EXTENSION", "pdf"},
                {DataBaseContentProvider.USER_URI, "MEMBER_ID", 7, "TOKEN", "t"},
                {DataBaseContentProvider.CONTACT_URI, "MEMBER_ID", 7, "CONTACT_EMAIL", "x@y"},
                {QuickResponseModel.URI, "MEMBER_ID", 7, "CONTENT", "Thanks"},
                {SignatureModel.URI, "memberId", 7, "name", "Work", "text", "Regards"},
                {SpecificSenderModel.URI, "memberId", 7, "specificSender", "x@y"},
                {SpecificSoundModel.URI, "memberId", 7, "soundUri", "s"},
                {FilterModel.URI, FiltersFields.FOLDER_ID, "f1", FiltersFields.MEMBER_ID, 7},
                {GroupModel.URI, GroupsFields.GROUP_NAME, "Team", GroupsFields.MEMBER_ID, 7},
                {DataBaseContentProvider.OFFLINE_LOGOUT_CONTENT_URI, "MEMBER_ID", 7, "TOKEN", "t", "EMAIL", "x", "DEVICE_ID", "d"},
                {NotificationModel.URI, "memberId", 7}};
        for (Object[] row : rows) {
            insert((Uri) row[0], Arrays.copyOfRange(row, 1, row.length));
            // NotificationModel is read at index 1 because the table also holds a memberId 0 row
            // with default settings, read first and checked below.
            assertEquals(row[0].toString(), row[2].toString(), column((Uri) row[0], row[1].toString(), null)
                    .get(row[0] == NotificationModel.URI ? 1 : 0));
        }
        try (Cursor c = resolver().query(NotificationModel.URI, null, "memberId=0", null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("IsAllowNotification")));
            assertEquals("Default", c.getString(c.getColumnIndexOrThrow("ReceivedEmails")));
            assertEquals("None", c.getString(c.getColumnIndexOrThrow("SentEmails")));
        }
        // Reading TOKEN through the signature-for-send query for member 7 gives the single value t
        // stored above.
        assertEquals(Collections.singletonList("t"), column(SignaturesDataForSendModel.URI, "TOKEN", "memberId=?", "7"));
    }

    @Test
    public void diskErrorIsRetriedOnceThenThrown() throws Exception {
        // The provider is built directly, not reached through the resolver, so the test can
        // replace its private helper field by reflection.
        DataBaseContentProvider provider = Robolectric.setupContentProvider(DataBaseContentProvider.class);
        int[] failures = {1};
        java.lang.reflect.Field helper = DataBaseContentProvider.class.getDeclaredField("m_sDBOpenHelper");
        helper.setAccessible(true);
        helper.set(provider, new ExternalDbOpenHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public SQLiteDatabase getWritableDatabase() {
                // failures counts down: at 1 the first call throws and later calls reach the real
                // database.
                if (failures[0]-- > 0) throw new SQLiteDiskIOException("disk");
                return super.getWritableDatabase();
            }
        });
        // The insert succeeds after one failed open, so the provider retries once.
        assertNotNull(provider.insert(FOLDERS, values("FOLDER_ID", "f1")));
        // With a count that never runs out, both the insert and a query keep failing, and the
        // exception reaches the caller.
        failures[0] = Integer.MAX_VALUE;
        assertThrows(SQLiteDiskIOException.class, () -> provider.insert(FOLDERS, values("FOLDER_ID", "f2")));
        assertThrows(SQLiteDiskIOException.class, () -> provider.query(DataBaseContentProvider.SPECIFIC_SENDERS_CONTENT_URI,
                null, null, null, null));
    }

    @Test
    public void applyBatchIsOneTransaction() throws Exception {
        ArrayList<ContentProviderOperation> ok = new ArrayList<>();
        ok.add(ContentProviderOperation.newInsert(MESSAGES).withValues(message("m1", "f1", 1, 1)).build());
        // An update with no selection sets SUBJECT on every row.
        ok.add(ContentProviderOperation.newUpdate(MESSAGES).withValue("SUBJECT", "x").build());
        assertNotNull(resolver().applyBatch(DataBaseContentProvider.AUTHORITY, ok));
        ArrayList<ContentProviderOperation> failing = new ArrayList<>();
        failing.add(ContentProviderOperation.newInsert(MESSAGES).withValues(message("m2", "f1", 1, 1)).build());
        // The unknown column makes the second operation fail after m2 has been inserted.
        failing.add(ContentProviderOperation.newUpdate(MESSAGES).withValue("NO_SUCH_COLUMN", 1).build());
        try {
            resolver().applyBatch(DataBaseContentProvider.AUTHORITY, failing);
            fail();
        } catch (Exception expected) {
        }
        // Only m1, with subject x, remains: the failed batch's insert of m2 was rolled back along
        // with the failing update.
        assertEquals(Collections.singletonList("x"), column(MESSAGES, "SUBJECT", null));
    }
}
