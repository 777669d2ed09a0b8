/*
 * Defines the ATTACHMENTS table and its content Uri; the UNIQUE pair of message id and attachment
 * id is what the replacing insert keys on.
 */
package com.norlatra.db.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Table of message attachments. A message holds each attachment id once, so an insert of the same
 * pair replaces the stored row.
 */
public class AttachmentsModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "ATTACHMENTS";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    public interface Columns extends BaseColumns {
        String MESSAGE_ID = "MESSAGE_ID";
        String ATTACHMENT_ID = "ATTACHMENT_ID";
        String MEMBER_ID = "MEMBER_ID";
        String FILE_NAME = "FILE_NAME";
        String CONTENT_TYPE = "CONTENT_TYPE";
        String SIZE = "SIZE";
    }

    public AttachmentsModel() {
        super(TABLE_NAME);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public long insert(SQLiteDatabase db, ContentValues values) {
        // On a clash SQLite deletes the old row and inserts the new one, so the row gets a fresh
        // _id and any column not in values is left NULL rather than kept.
        return db.insertWithOnConflict(mName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names are written here as literals, so they have to match the Columns constants.
        db.execSQL("create table if not exists " + TABLE_NAME +
                " (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"MESSAGE_ID\" TEXT NOT NULL, " +
                "\"ATTACHMENT_ID\" TEXT NOT NULL, " +
                "\"MEMBER_ID\" INTEGER, " +
                "\"FILE_NAME\" TEXT, " +
                "\"CONTENT_TYPE\" TEXT, " +
                "\"SIZE\" INTEGER, " +
                "UNIQUE (\"MESSAGE_ID\", \"ATTACHMENT_ID\"))");
    }
}
