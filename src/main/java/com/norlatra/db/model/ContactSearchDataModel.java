/*
 * Creates the CONTACTS_SEARCH_DATA table and its Uri, using the inherited operations unchanged.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Search text kept for each contact.
 */
public class ContactSearchDataModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "CONTACTS_SEARCH_DATA";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    public ContactSearchDataModel() {
        super(TABLE_NAME);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CONTACT_ID has no key or uniqueness constraint, so one contact may own several search
        // rows; the column names appear only as literals here.
        db.execSQL("create table if not exists " + TABLE_NAME +
                " (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"CONTACT_ID\" INTEGER, " +
                "\"SEARCH_DATA\" TEXT)");
    }
}
