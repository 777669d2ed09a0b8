/*
 * Creates the AVATARS_INFO table, keyed by a unique address, and exposes its content Uri; reads
 * and writes use the base class operations.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.norlatra.ToolsAndConstants.DBConstants.AvatarColorsFields;

/**
 * Avatar colour per address. The message queries join it on the sender's address.
 */
public class AvatarsInfoModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "AVATARS_INFO";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    public AvatarsInfoModel() {
        super(TABLE_NAME);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A second row for the same address breaks UNIQUE, so the inherited insert returns -1;
        // SQLite still lets several NULL addresses coexist.
        db.execSQL("create table if not exists " + TABLE_NAME + " (\"" +
                AvatarColorsFields.Email + "\" TEXT UNIQUE, \"" +
                AvatarColorsFields.Color + "\" INTEGER)");
    }
}
