/*
 * Defines LOCAL_SYNC_EVENT_FOLDER_DATA and its URI; each row links an event id and time to a
 * folder id, its parent id, name and message counts for one member. onCreate creates the table
 * only when it does not exist.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Table of locally recorded folder sync events.
 */
public class LocalSyncEventFolderDataModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "LOCAL_SYNC_EVENT_FOLDER_DATA";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    public interface Columns extends BaseColumns {
        String NAME = "name";
    }

    public LocalSyncEventFolderDataModel() {
        super(TABLE_NAME);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create folder sync events table.
        db.execSQL("create table if not exists " + TABLE_NAME +
                " (\"_id\" INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE ," +
                "\n \"" +
                "FOLDER_ID" +
                "\" TEXT" +
                ", \"" +
                "EVENT_ID" +
                "\" INTEGER," +
                "\n \"" +
                "MESSAGE_COUNT" +
                "\" INTEGER," +
                "\n \"" +
                "NEW_MESSAGE_COUNT" +
                "\" INTEGER," +
                "\n \"" +
                "PARENT_FOLDER_ID" +
                "\" TEXT," +
                "\n \"" +
                "FOLDER_NAME" +
                "\" TEXT," +
                "\n \"" +
                "EVENT_TIME" +
                "\" INTEGER," +
                "\n \"" +
                "MEMBER_ID" +
                "\" INTEGER NOT NULL)\n");
    }


}
