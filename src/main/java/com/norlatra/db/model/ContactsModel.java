/*
 * Creates the CONTACTS table with its Uri and column names, relying on the base class for every
 * operation.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contacts of each account, offered as recipients.
 */
public class ContactsModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "CONTACTS";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    /**
     * The constant names drop the CONTACT_ prefix that the stored columns carry, so NAME stands
     * for the column CONTACT_NAME.
     */
    public interface Columns extends BaseColumns {
        String MEMBER_ID = "MEMBER_ID";
        String NAME = "CONTACT_NAME";
        String EMAIL = "CONTACT_EMAIL";
        String AVATAR_URI = "CONTACT_AVATAR_URI";
    }

    public ContactsModel() {
        super(TABLE_NAME);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only MEMBER_ID is required, and nothing but _id is unique, so the same address can be
        // stored twice for one member.
        db.execSQL("create table if not exists " + TABLE_NAME +
                " (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"MEMBER_ID\" INTEGER NOT NULL, " +
                "\"CONTACT_NAME\" TEXT, " +
                "\"CONTACT_EMAIL\" TEXT, " +
                "\"CONTACT_AVATAR_URI\" TEXT)");
    }
}
