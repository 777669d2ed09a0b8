/*
 * Defines the MESSAGES table for stored mail: its name, its content URI and the SQL that builds
 * and rebuilds it. onCreate issues a single create-table statement, getBaseUri hands the URI to
 * the provider layer, and onUpgrade drops the table and calls onCreate again, so the schema text
 * here is the only place the column set is set up. Several column names come from
 * DBConstants.MessageFields constants rather than literals, so those constants and this schema
 * must change together.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.norlatra.ToolsAndConstants.DBConstants;

public class MessagesModel extends SQLiteTableProvider {
    public final static String TABLE_NAME = "MESSAGES";

    /**
     * The URI is the shared provider authority followed by a slash and TABLE_NAME, so it ends in
     * /MESSAGES; getBaseUri returns this same object.
     */
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);


    public MessagesModel() {
        super(TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase databaseConnection) {
        // Because of "if not exists", running this against a table that already exists changes
        // nothing, even if the column list below has grown; new columns reach existing installs
        // only through onUpgrade. MESSAGE_ID is UNIQUE and NOT NULL, and MSG_FOLDER_ID and
        // ORIGINAL_ACCOUNT are NOT NULL, so an insert lacking any of them fails.
        // IS_IGNORE_ORIGINAL and IsSnoozed default to 0 and IsMsgActive to 1 when omitted. The
        // *_LOWER_CASE columns are plain TEXT, filled only by whoever writes the row; nothing here
        // derives them from SUBJECT, FROM_NAME and the others.
        databaseConnection.execSQL("create table if not exists "+ TABLE_NAME +" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \n" +
                "\"MESSAGE_ID\" TEXT NOT NULL UNIQUE, \n" +
                "\"MEMBER_ID\" INTEGER , \n" +
                "\"MSG_FOLDER_ID\" TEXT NOT NULL , \n" +
                "\"LINK\" TEXT , \n" +
                "\"SUMMARY\" TEXT , \n" +
                "\"CONTENT\" TEXT , \n" +
                "\"FROM_NAME\" TEXT , \n" +
                "\"FROM_EMAIL\" TEXT , \n" +
                "\"TO_EMAIL\" TEXT ,\n" +
                " \"CC\" TEXT , \n" +
                "\"BCC\" TEXT , \n" +
                "\"SUBJECT\" TEXT ,\n" +
                " \"BODY_TEXT\" TEXT ,\n" +
                " \"BODY_HTML\" TEXT , \n" +
                "\"PART_BODY_TEXT\" TEXT , \n" +
                "\"IS_READ\" INTEGER , \n" +
                "\"IS_REPLIED\" INTEGER ,\n" +
                " \"IS_FORWARDED\" INTEGER ,\n" +
                " \"IS_FOLLOWUPED\" INTEGER ,\n" +
                " \"IS_FLAGGED\" INTEGER , \n" +
                "\"IS_CONTENT_LOADED\" INTEGER , \n" +
                "\"HAS_ATTACHMENT\" INTEGER ,\n" +
                " \"DATE_ISSUED\" INTEGER , \n" +
                "\"DATE_UPDATED\" INTEGER , \n" +
                "\"DATE_RECEIVED\" INTEGER ,\n" +
                " \"PRIORITY\" INTEGER , \n" +
                "\"COLOR_FLAG\" TEXT ,\n" +
                " \"COLOR_CODE\" TEXT , \n" +
                "\"LENGTH\" INTEGER ,\n" +
                " \"ENTRY_ID\" INTEGER , \n" +
                "\"IS_MSG_MOVING\" INTEGER , \n" +
                "\"IS_MSG_SENT\" INTEGER , \n" +
                "\"ORIGINAL_MSG_ID\" TEXT ,\n" +
                " \"IS_ATTACHMENT_INFO_DOWNLOADED\" INTEGER , \n" +
                "\"AVATAR_LETTERS\" TEXT , \n" +
                "\"AVATAR_COLOR\" INTEGER , \n" +
                "\"AVATAR_ICON_BITMAP\" INTEGER , \n" +
                "\"FROM_DISPLAY_TEXT\" TEXT , \n" +
                "\"SUBJECT_DISPLAY_TEXT\" TEXT , \n" +
                "\"READABLE_DISPLAY_DATE\" TEXT , \n" +
                "\"DISPLAY_EMAIL\" TEXT , \n" +
                "\"TYPE_FACE_FROM_DISPLAY_TEXT\" INTEGER , \n" +
                "\"SUBJECT_TEXT_COLOR\" INTEGER , \n" +
                "\"COLORED_FLAG_STAR\" INTEGER , \n" +
                "\"LABEL_CRCIVCOLOR\" INTEGER , \n" +
                "\"LABEL_CRCIVDRAWABLE\" INTEGER ,\n" +
                " \"THREE_DOTS_DRAWABLE\" INTEGER ,\n" +
                " \"FORWARD_REPLY_STATUS_DRAWABLE\" INTEGER ,\n" +
                " \"RECEIVE_DATE_TEXT_COLOR\" INTEGER , \n" +
                "\"IS_FULL_LOADED\" INTEGER , \n" +
                "\"ORIGINAL_DRAFT_ID\" TEXT , \n" +
                "\"DRAFT\" TEXT , \n" +
                "\"SEND_ACTION_TYPE\" TEXT ,\n" +
                " \"IS_REQUEST_RECEIPT\" INTEGER ,\n" +
                " \"DISP_NOTIFICATION_TO\" TEXT,\n" +
                " \"ALIAS\" INTEGER, \n" +
                "\"SUBJECT_LOWER_CASE\" TEXT, \n" +
                "\"BODY_TEXT_LOWER_CASE\" TEXT,\n" +
                " \"FROM_NAME_LOWER_CASE\" TEXT,\n" +
                " \"FROM_EMAIL_LOWER_CASE\" TEXT,\n" +
                " \"TO_EMAIL_LOWER_CASE\" TEXT,\n" +
                " \"CC_LOWER_CASE\" TEXT, \n" +
                "\"BCC_LOWER_CASE\" TEXT, \n" +
                "\"DRAFT_HTML\" TEXT, \n" +
                "\"ORIGINAL_TEXT\" TEXT, \n" +
                "\"ORIGINAL_HTML\" TEXT, \n" +
                "\"IS_IGNORE_ORIGINAL\" INTEGER DEFAULT 0," + "\n" +
                "\"" + DBConstants.MessageFields.IsMsgActive.toString() + "\" INTEGER DEFAULT 1," +"\n" +
                " \"ORIGINAL_ACCOUNT\" TEXT NOT NULL, \n" +
                "\""+ DBConstants.MessageFields.IdOfDraftOnWhichMsgIsBased.toString() +"\" TEXT, \n" +
                "\"CLIENT_MESSAGE_ID\" TEXT, \n" +
                "\"" + DBConstants.MessageFields.IsSnoozed.toString() + "\" INTEGER DEFAULT 0," +"\n" +
                "\"" + DBConstants.MessageFields.DateSnoozed.toString() + "\" INTEGER, \n" +
                "\"IS_REQUEST_DELIVERY_RECEIPT\" INTEGER)" + "\n"
        );
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The version numbers are not consulted: any upgrade, from any version, deletes every
        // stored message and rebuilds an empty table, which is what lets the if-not-exists create
        // in onCreate pick up the current schema.
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(db);
    }

    public interface Columns extends BaseColumns {
        public static final String NAME = "name";

    }

}
