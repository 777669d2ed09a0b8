/*
 * Opens the database file under a fixed name and version, and leaves all schema work to the table
 * models. onCreate and onUpgrade pass the call on to every model in
 * DataBaseContentProvider.SCHEMA, in that map's iteration order. Raising DB_VERSION makes
 * SQLiteOpenHelper call onUpgrade on the next open, with the old and new version numbers.
 */
package com.norlatra.ToolsAndConstants;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlatra.ContentProviders.DataBaseContentProvider;
import com.norlatra.db.model.SQLiteTableProvider;

/**
 * Opens the mail database. Every table is created and upgraded by its model in
 * DataBaseContentProvider.SCHEMA.
 */
public class ExternalDbOpenHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "mail.db";
    /**
     * Also the default AppSettings returns for the stored database version.
     */
    public static final int DB_VERSION = 1;

    public ExternalDbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (SQLiteTableProvider model : DataBaseContentProvider.SCHEMA.values()) {
            model.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (SQLiteTableProvider model : DataBaseContentProvider.SCHEMA.values()) {
            // Every model gets the same two numbers, 1 and 2 for a step from version 1 to 2, and
            // decides for itself what to change.
            model.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
