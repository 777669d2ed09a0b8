/*
 * Defines the EMAIL_ALIASES table and the URI it is reached by; onCreate creates the table when it
 * is absent.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Table of e-mail aliases.
 */
public class EmailAliasesModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "EMAIL_ALIASES";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    public interface Columns extends BaseColumns {
        String NAME = "name";
    }

    public EmailAliasesModel() {
        super(TABLE_NAME);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create aliases table.
        db.execSQL("create table if not exists " + TABLE_NAME +
                " (\"ALIAS_ID\" INTEGER NOT NULL UNIQUE, " +
                "\"USER_MEMBER_ID\" INTEGER, " +
                "\"ALIAS_MEMBER_ID\" INTEGER, " +
                "\"ALIAS_NAME\" TEXT, " +
                "\"ALIAS_ADDRESS\" TEXT, " +
                "\"REPLY_TO_NAME\" TEXT, " +
                "\"REPLY_ALIAS_ADDRESS\" TEXT, " +
                "\"ISSUED\" TEXT, " +
                "\"UPDATED\" TEXT)");
    }
}
