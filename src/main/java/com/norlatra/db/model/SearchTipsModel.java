/*
 * Defines the SEARCH_TIPS table of saved tip texts per member and its provider URI.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class SearchTipsModel extends SQLiteTableProvider {

    public final static String TABLE_NAME = "SEARCH_TIPS";

    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    public SearchTipsModel() {
        super(TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase databaseConnection) {
        // TIP_TEXT is UNIQUE across the whole table, not per member, so a plain insert of a text
        // already stored for any member fails; DATE is filled from CURRENT_TIMESTAMP when omitted.
        databaseConnection.execSQL("create table if not exists " + TABLE_NAME + "(\"_id\" INTEGER PRIMARY KEY " +
                " AUTOINCREMENT  NOT NULL , " +
                "\"TIP_TEXT\" TEXT UNIQUE , " +
                "\"DATE\" INTEGER DEFAULT CURRENT_TIMESTAMP, \"MEMBER_ID\" INTEGER NOT NULL)");
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    public interface Columns extends BaseColumns {
        public static final String NAME = "name";
    }

}
