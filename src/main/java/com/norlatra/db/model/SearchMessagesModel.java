/*
 * Defines SEARCH_MESSAGES, a message table kept apart from MESSAGES, and overrides insert and
 * update so that rows are replaced on a MESSAGE_ID clash and updates run inside a transaction. The
 * column list largely repeats the one in MessagesModel but is written out separately: it lacks
 * ORIGINAL_ACCOUNT, CLIENT_MESSAGE_ID, the draft and original text and HTML columns and the active
 * and snoozed flags, and adds SEARCH_STRING. onUpgrade discards all rows and rebuilds the table.
 */
package com.norlatra.db.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class SearchMessagesModel extends SQLiteTableProvider {
    public final static String TABLE_NAME = "SEARCH_MESSAGES";

    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);


    public SearchMessagesModel() {
        super(TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // MESSAGE_ID is UNIQUE NOT NULL and MSG_FOLDER_ID is NOT NULL; every other column is
        // optional. DATE_SNOOZED is a literal name here, not taken from DBConstants. Values keyed
        // by a column that exists only in MESSAGES make an insert here fail, since SQLite rejects
        // unknown columns.
        db.execSQL("create table if not exists " + TABLE_NAME + " (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"MESSAGE_ID\" TEXT NOT NULL UNIQUE, " +
                "\"MEMBER_ID\" INTEGER , " +
                "\"MSG_FOLDER_ID\" TEXT NOT NULL , " +
                "\"LINK\" TEXT , " +
                "\"SUMMARY\" TEXT , " +
                "\"CONTENT\" TEXT , " +
                "\"FROM_NAME\" TEXT , " +
                "\"FROM_EMAIL\" TEXT , " +
                "\"TO_EMAIL\" TEXT , " +
                "\"CC\" TEXT , " +
                "\"BCC\" TEXT , " +
                "\"SUBJECT\" TEXT , " +
                "\"BODY_TEXT\" TEXT , " +
                "\"BODY_HTML\" TEXT , " +
                "\"PART_BODY_TEXT\" TEXT , " +
                "\"IS_READ\" INTEGER , " +
                "\"IS_REPLIED\" INTEGER , " +
                "\"IS_FORWARDED\" INTEGER , " +
                "\"IS_FOLLOWUPED\" INTEGER , " +
                "\"IS_FLAGGED\" INTEGER , " +
                "\"IS_CONTENT_LOADED\" INTEGER , " +
                "\"HAS_ATTACHMENT\" INTEGER , " +
                "\"DATE_ISSUED\" INTEGER , " +
                "\"DATE_UPDATED\" INTEGER , " +
                "\"DATE_RECEIVED\" INTEGER , " +
                "\"PRIORITY\" INTEGER , " +
                "\"COLOR_FLAG\" TEXT , " +
                "\"COLOR_CODE\" TEXT , " +
                "\"LENGTH\" INTEGER , " +
                "\"ENTRY_ID\" INTEGER , " +
                "\"IS_MSG_MOVING\" INTEGER , " +
                "\"IS_MSG_SENT\" INTEGER , " +
                "\"ORIGINAL_MSG_ID\" TEXT , " +
                "\"IS_ATTACHMENT_INFO_DOWNLOADED\" INTEGER , " +
                "\"AVATAR_LETTERS\" TEXT , " +
                "\"AVATAR_COLOR\" INTEGER , " +
                "\"AVATAR_ICON_BITMAP\" INTEGER , " +
                "\"FROM_DISPLAY_TEXT\" TEXT , " +
                "\"SUBJECT_DISPLAY_TEXT\" TEXT , " +
                "\"READABLE_DISPLAY_DATE\" TEXT , " +
                "\"DISPLAY_EMAIL\" TEXT , " +
                "\"TYPE_FACE_FROM_DISPLAY_TEXT\" INTEGER , " +
                "\"SUBJECT_TEXT_COLOR\" INTEGER , " +
                "\"COLORED_FLAG_STAR\" INTEGER , " +
                "\"LABEL_CRCIVCOLOR\" INTEGER , " +
                "\"LABEL_CRCIVDRAWABLE\" INTEGER , " +
                "\"THREE_DOTS_DRAWABLE\" INTEGER , " +
                "\"FORWARD_REPLY_STATUS_DRAWABLE\" INTEGER , " +
                "\"RECEIVE_DATE_TEXT_COLOR\" INTEGER , " +
                "\"IS_FULL_LOADED\" INTEGER , " +
                "\"ORIGINAL_DRAFT_ID\" TEXT , " +
                "\"DRAFT\" TEXT , " +
                "\"SEND_ACTION_TYPE\" TEXT , " +
                "\"IS_REQUEST_RECEIPT\" INTEGER , " +
                "\"DISP_NOTIFICATION_TO\" TEXT, " +
                "\"ALIAS\" INTEGER, " +
                "\"SUBJECT_LOWER_CASE\" TEXT, " +
                "\"BODY_TEXT_LOWER_CASE\" TEXT, " +
                "\"FROM_NAME_LOWER_CASE\" TEXT, " +
                "\"FROM_EMAIL_LOWER_CASE\" TEXT, " +
                "\"TO_EMAIL_LOWER_CASE\" TEXT, " +
                "\"CC_LOWER_CASE\" TEXT, " +
                "\"BCC_LOWER_CASE\" TEXT, " +
                "\"DATE_SNOOZED\" INTEGER, " +
                "\"SEARCH_STRING\" TEXT, " +
                "\"IS_REQUEST_DELIVERY_RECEIPT\" INTEGER )"
        );
    }

    @Override
    public long insert(SQLiteDatabase databaseConnection, ContentValues values) {
        // CONFLICT_REPLACE means a row whose MESSAGE_ID already exists deletes the old row and
        // inserts the new one, so re-adding message "m1" leaves one row with a new _id rather than
        // failing; columns absent from values become NULL, not the old row's data. The return is
        // the new row id, or -1 on error.
        return databaseConnection.insertWithOnConflict(mName, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public int update(SQLiteDatabase databaseConnection, ContentValues values,
                      String selection, String[] selectionArgs) {
        int result = 0;
        // The single update runs in a transaction; if it throws, endTransaction in the finally
        // block rolls back and the exception propagates, so result is returned only when the
        // update completed.
        databaseConnection.beginTransaction();
        try {
            result = databaseConnection.update(mName, values, selection, selectionArgs);
            databaseConnection.setTransactionSuccessful();
        } finally {
            databaseConnection.endTransaction();
        }
        return result;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both version numbers are ignored; every upgrade empties the search table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public interface Columns extends BaseColumns {
        public static final String NAME = "name";

    }

}
