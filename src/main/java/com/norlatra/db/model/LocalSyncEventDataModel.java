/*
 * Defines the LOCAL_SYNC_EVENT_DATA table, whose rows hold a message id, an event id, value and
 * time, and a member id, and its URI; onCreate creates it when absent.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Table of locally recorded message sync events.
 */
public class LocalSyncEventDataModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "LOCAL_SYNC_EVENT_DATA";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    public interface Columns extends BaseColumns {
        String NAME = "name";
    }

    public LocalSyncEventDataModel() {
        super(TABLE_NAME);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create message sync events table.
        db.execSQL("create table if not exists " + TABLE_NAME +
                " (\"_id\" INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , \n \"" +
                "MESSAGE_ID" +
                "\" TEXT DEFAULT \"\",\n \"" +
                "EVENT_ID" +
                "\" INTEGER DEFAULT -1,\n \"" +
                "EVENT_VALUE" +
                "\" TEXT DEFAULT \"\",\n \"" +
                "EVENT_TIME" +
                "\" INTEGER DEFAULT -1,\n \"" +
                "MEMBER_ID" +
                "\" INTEGER NOT NULL)\n");
    }

}
