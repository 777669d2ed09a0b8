/*
 * Defines SPECIFIC_SENDERS_TABLE, a list of sender entries per member, with column constants and
 * its provider URI.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class SpecificSenderModel extends SQLiteTableProvider {
    public static final String TABLE_NAME = "SPECIFIC_SENDERS_TABLE";

    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/"
            + TABLE_NAME);

    public SpecificSenderModel() {
        super(TABLE_NAME);
    }

    public interface Columns extends BaseColumns {

        public static final String SpecificSender = "specificSender";

        public static final String MemberID = "memberId";

    }

    @Override
    public void onCreate(SQLiteDatabase databaseConnection) {
        // Both data columns are optional and nothing is unique, so the same sender can be stored
        // more than once for a member.
        databaseConnection.execSQL("create table if not exists "
                + TABLE_NAME
                + "(\"_id\" INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
                + "\"specificSender\" TEXT , "
                + "\"memberId\" INTEGER )");
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

}
