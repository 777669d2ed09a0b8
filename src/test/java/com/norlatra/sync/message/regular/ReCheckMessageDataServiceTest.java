/*
 * Robolectric tests of the service that re-checks one folder's messages for an account against a
 * mail server started locally from a JSON store. setUp starts that server and points the REST
 * address property at it. tearDown stops the server and clears both address properties so that
 * nothing carries over between tests. Each test stores accounts and message rows through
 * DataBaseContentProvider, runs the service synchronously for a folder and member, and reads each
 * row back as a comma-separated string. The expected values depend on the store file's contents.
 */
package com.norlatra.sync.message.regular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.norlatra.ContentProviders.DataBaseContentProvider;
import com.norlatra.ToolsAndConstants.BuildConstants;
import com.norlatra.ToolsAndConstants.DBConstants.AccountsFields;
import com.norlatra.ToolsAndConstants.DBConstants.MessageFields;
import com.norlatra.ToolsAndConstants.NetworkConstants;
import com.norlatra.Wrappers.DBWrappers.Field;
import com.norlatra.db.model.MessagesModel;
import com.norlatra.stubs.MailServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReCheckMessageDataServiceTest {

    private MailServerStandIn mServer;
    private ContentResolver mResolver;

    @Before
    public void setUp() throws Exception {
        mServer = MailServerStandIn.start("src/test/resources/mailserver/store.json");
        // The REST address is read from this property, so it must be set before any run.
        System.setProperty(NetworkConstants.REST_ADDRESS_PROPERTY, mServer.getAddress());
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        mServer.stop();
        System.clearProperty(NetworkConstants.REST_ADDRESS_PROPERTY);
        System.clearProperty(NetworkConstants.IMAP_ADDRESS_PROPERTY);
    }

    @Test
    public void serviceDeletesUnknownRowsAndWritesTheServerState() {
        // Arguments: member id, token, enabled flag and IMAP flag.
        account(7, "tok-1", 1, 0);
        message("a1", "inbox", 100, 1, 0, 0, "");
        message("gone", "inbox", 150, 0, 0, 0, "");
        message("upd", "inbox", 160, 0, 0, 0, "");
        message("mov", "inbox", 200, 0, 0, 0, "");
        message("b1", "archive", 200, 1, 0, 0, "");
        // Inactive in another folder and unknown to the server: not this folder's re-check.
        message("other", "archive", 250, 0, 0, 0, "");

        run("inbox", 7);

        // Inactive, in another folder and unknown to the server, yet left as it was.
        assertEquals("0,0,0,0,,archive,0", row("other"));
        // Inactive in the re-checked folder and unknown to the server, so the row is deleted.
        assertNull(row("gone"));
        // The server's state is written over the row: read, replied, forwarded and flagged all 1,
        // colour #FB8C00.
        assertEquals("1,1,1,1,#FB8C00,inbox,0", row("upd"));
        // Moved to archive and activated: its date 200 is not earlier than b1's 200, the newest
        // active message there.
        assertEquals("0,0,0,0,,archive,1", row("mov"));
    }

    @Test
    public void forwardColourMalformedIdAndActivationRules() {
        account(7, "tok-1", 1, 0);
        message("a1", "inbox", 100, 1, 0, 0, "");
        message("b1", "archive", 200, 1, 0, 0, "");
        // Forwarded here, not on the server; the server's flag has another colour.
        message("fwd", "inbox", 150, 0, 1, 1, "#E53935");
        message("bad id!", "inbox", 150, 0, 0, 0, "");
        // Received before the target folder's newest active message, or moved to a folder with none.
        message("early", "inbox", 150, 0, 0, 0, "");
        message("lone", "inbox", 300, 0, 0, 0, "");

        run("inbox", 7);

        // Forwarded stays 1 from the local row, while the flag and its colour #1E88E5 come from
        // the server.
        assertEquals("0,0,0,1,#1E88E5,inbox,0", row("fwd"));
        assertNull(row("bad id!"));
        // Moved to archive but left inactive, because 150 is earlier than b1's 200.
        assertEquals("0,0,0,0,,archive,0", row("early"));
        // Moved to "empty", a folder with no active message, so it stays inactive.
        assertEquals("0,0,0,0,,empty,0", row("lone"));
    }

    @Test
    public void refusedTokenDisabledOrUnknownAccountAndNoFolderLeaveRows() {
        account(7, "wrong", 1, 0);
        account(8, "tok-1", 0, 0);
        account(9, "tok-1", 1, 0);
        message("a1", "inbox", 100, 1, 0, 0, "");
        message("gone", "inbox", 150, 0, 0, 0, "");

        // A refused token (member 7), a disabled account (member 8), an unknown member (10) and a
        // null folder (with member 9) each change nothing.
        run("inbox", 7);
        run("inbox", 8);
        run("inbox", 10);
        run(null, 9);
        assertEquals("0,0,0,0,,inbox,0", row("gone"));

        // Member 9 is enabled and holds the accepted token, so the re-check runs and removes
        // "gone".
        run("inbox", 9);
        assertNull(row("gone"));
    }

    @Test
    public void serverAddressFollowsTheAccountKind() {
        // Member 11 is an IMAP account and member 12 is not; their addresses follow the "m" + id
        // pattern set in account.
        account(11, "t", 1, 1);
        account(12, "t", 1, 0);
        System.setProperty(NetworkConstants.IMAP_ADDRESS_PROPERTY, "http://127.0.0.1:1/imap");

        // An IMAP account uses the IMAP property. A non-IMAP account and an unknown address use
        // the REST property, and with that cleared they fall back to BuildConstants.RESTAPI.
        assertEquals("http://127.0.0.1:1/imap", NetworkConstants.getServerAddress(RuntimeEnvironment.getApplication(), "m11@mailco.example"));
        assertEquals(mServer.getAddress(), NetworkConstants.getServerAddress(RuntimeEnvironment.getApplication(), "m12@mailco.example"));
        assertEquals(mServer.getAddress(), NetworkConstants.getServerAddress(RuntimeEnvironment.getApplication(), "nobody@mailco.example"));
        System.clearProperty(NetworkConstants.REST_ADDRESS_PROPERTY);
        assertEquals(BuildConstants.RESTAPI, NetworkConstants.getServerAddress(RuntimeEnvironment.getApplication(), "m12@mailco.example"));
    }

    private void run(String folderId, long memberId) {
        Intent intent = ReCheckMessageDataService.getIntent(folderId, memberId);
        // handleIntent runs the work on the test thread, so the rows are already updated when run
        // returns.
        Robolectric.buildIntentService(ReCheckMessageDataService.class, intent).create().handleIntent();
    }

    private void account(long memberId, String token, int enabled, int imap) {
        ContentValues cv = new ContentValues();
        cv.put(AccountsFields.MemberId.getColumnName(), memberId);
        cv.put(AccountsFields.UserEmail.getColumnName(), "m" + memberId + "@mailco.example");
        cv.put(AccountsFields.Token.getColumnName(), token);
        cv.put(AccountsFields.IsEnabled.getColumnName(), enabled);
        cv.put(AccountsFields.IsIMAPAccount.getColumnName(), imap);
        mResolver.insert(DataBaseContentProvider.USER_URI, cv);
    }

    private void message(String id, String folder, long date, int active, int forwarded, int flagged, String colour) {
        ContentValues cv = new ContentValues();
        cv.put(MessageFields.MessageId.getColumnName(), id);
        cv.put(MessageFields.MsgFolderId.getColumnName(), folder);
        cv.put("ORIGINAL_ACCOUNT", "m7@mailco.example");
        cv.put(MessageFields.MemberId.getColumnName(), 7);
        cv.put(MessageFields.DateReceived.getColumnName(), date);
        cv.put(MessageFields.IsMsgActive.getColumnName(), active);
        cv.put(MessageFields.IsRead.getColumnName(), 0);
        cv.put(MessageFields.IsReplied.getColumnName(), 0);
        cv.put(MessageFields.IsForwarded.getColumnName(), forwarded);
        cv.put(MessageFields.IsFlagged.getColumnName(), flagged);
        cv.put(MessageFields.ColorFlag.getColumnName(), colour);
        mResolver.insert(DataBaseContentProvider.MESSAGE_CONTENT_URI, cv);
    }

    /** read,replied,forwarded,flagged,colour,folder,active of the row, or null when it is gone. */
    private String row(String id) {
        try (Cursor c = mResolver.query(DataBaseContentProvider.MESSAGE_CONTENT_URI, new String[]{},
                MessagesModel.TABLE_NAME + "." + MessageFields.MessageId + "=?", new String[]{id}, null)) {
            // No row with the id means the service deleted it.
            if (!c.moveToFirst()) return null;
            StringBuilder sb = new StringBuilder();
            for (Field field : new Field[]{MessageFields.IsRead, MessageFields.IsReplied, MessageFields.IsForwarded,
                    MessageFields.IsFlagged, MessageFields.ColorFlag, MessageFields.MsgFolderId}) {
                // Each value is followed by a comma, and active is appended last without one:
                // "upd" reads "1,1,1,1,#FB8C00,inbox,0".
                sb.append(c.getString(c.getColumnIndexOrThrow(field.getColumnName()))).append(',');
            }
            return sb.append(c.getString(c.getColumnIndexOrThrow(MessageFields.IsMsgActive.getColumnName()))).toString();
        }
    }
}
