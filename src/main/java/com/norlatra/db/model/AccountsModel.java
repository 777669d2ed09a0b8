package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.norlatra.ToolsAndConstants.DBConstants.AccountsFields;

/**
 * Table of the user's mail accounts, one row per member. It is joined with the message tables and
 * SIGNATURE, so its column names stay apart from theirs.
 */
public class AccountsModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "ACCOUNTS";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    public AccountsModel() {
        super(TABLE_NAME);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + TABLE_NAME + " (\"" +
                AccountsFields.MemberId + "\" INTEGER NOT NULL UNIQUE, \"" +
                AccountsFields.UserEmail + "\" TEXT, \"" +
                AccountsFields.Token + "\" TEXT, \"" +
                AccountsFields.IsEnabled + "\" INTEGER DEFAULT 1, \"" +
                AccountsFields.IsIMAPAccount + "\" INTEGER DEFAULT 0)");
    }
}
