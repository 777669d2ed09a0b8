/*
 * Defines FILE_EXTENSION_COLOR, a table pairing a file extension with an integer color, and its
 * URI.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Table of colors per file extension.
 */
public class FileExtensionColorModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "FILE_EXTENSION_COLOR";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    public interface Columns extends BaseColumns {
        String NAME = "name";
    }

    public FileExtensionColorModel() {
        super(TABLE_NAME);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create extension colors table.
        db.execSQL("create table if not exists " + TABLE_NAME +
                " (\"_id\" INTEGER PRIMARY KEY  NOT NULL , " +
                "\"EXTENSION\" TEXT, \"EXTENSION_COLOR\" INTEGER" +
                ")");
    }

}
