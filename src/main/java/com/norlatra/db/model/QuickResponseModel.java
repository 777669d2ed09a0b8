/*
 * Defines the quick_response table, whose rows hold a text CONTENT, an optional SERVER_ID and the
 * owning MEMBER_ID, with matching constants in Columns and the table URI for the provider.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Class Name: QuickResponseModel
 * Description: This class contains table name and corresponding column names.
 */
public class QuickResponseModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "quick_response";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    public QuickResponseModel() {
        super(TABLE_NAME);
    }

    public interface Columns extends BaseColumns {
        public static final String SERVER_ID = "SERVER_ID";

        public static final String CONTENT = "CONTENT";

        public static final String MEMBER_ID = "MEMBER_ID";
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase databaseConnection) {
        // Only MEMBER_ID is required; there is no unique key, so the same content can be stored
        // any number of times for a member.
        databaseConnection.execSQL("create table if not exists " + TABLE_NAME + "(\"_id\" INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL " +
                ", \"CONTENT\" TEXT , \"SERVER_ID\" TEXT , \"MEMBER_ID\" INTEGER NOT NULL)");
    }
}
