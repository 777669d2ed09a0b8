/*
 * Defines the OFFLINE_LOGOUT table, which keeps one row per member with a token, an e-mail and a
 * device id, and exposes its URI for the provider.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class OfflineLogoutModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "OFFLINE_LOGOUT";

    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/"
            + TABLE_NAME);

    public OfflineLogoutModel() {
        super(TABLE_NAME);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // MEMBER_ID is UNIQUE, so a second plain insert for the same member fails; TOKEN, EMAIL
        // and DEVICE_ID are all NOT NULL and must be present.
        db.execSQL("create table if not exists " + TABLE_NAME + " (\"_id\" INTEGER PRIMARY KEY " +
                " AUTOINCREMENT  NOT NULL  UNIQUE , \"MEMBER_ID\" INTEGER NOT NULL  UNIQUE, " +
                "\"TOKEN\" TEXT NOT NULL, \"EMAIL\" TEXT NOT NULL, \"DEVICE_ID\" TEXT NOT NULL" +
                ")");
    }

    public interface Columns extends BaseColumns {
        public static final String NAME = "name";
    }
}
