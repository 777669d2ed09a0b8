/*
 * Creates and upgrades the one SQLite table of media file records through a single
 * SQLiteOpenHelper shared by the whole process. getInstance builds the helper on its first call.
 * SQLiteOpenHelper then runs onCreate when the database file is first opened, and onUpgrade when
 * DB_VERSION is above the version stored in the file.
 */
package com.norlatra.ToolsAndConstants;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlatra.ContentProviders.MediaFilesContract.MediaColumns;

/**
 * The media files database, one helper for the process. FILE_ID is unique, so an insert of a
 * known file replaces its row.
 */
public class OpenDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "media_files.db";
    /**
     * Raising this number makes the next open run onUpgrade, which wipes the table.
     */
    private static final int DB_VERSION = 1;

    private static OpenDBHelper sInstance;

    private OpenDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that two threads making the first call at the same time can't build two
     * helpers. The application context is kept so that the static field does not hold on to an
     * activity.
     */
    public static synchronized OpenDBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OpenDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + MediaColumns.TABLE_NAME + " (" +
                MediaColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                MediaColumns.FILE_ID + " TEXT NOT NULL UNIQUE, " +
                MediaColumns.TITLE + " TEXT, " +
                MediaColumns.MIME_TYPE + " TEXT, " +
                MediaColumns.CONTENT + " TEXT, " +
                MediaColumns.LINK + " TEXT, " +
                MediaColumns.SIZE + " INTEGER, " +
                MediaColumns.ISSUED + " TEXT, " +
                MediaColumns.UPDATED + " TEXT, " +
                MediaColumns.SUMMARY + " TEXT, " +
                MediaColumns.OWNER_ACCOUNT + " TEXT, " +
                MediaColumns.FOLDER + " TEXT, " +
                MediaColumns.FOLDER_ID + " TEXT, " +
                MediaColumns.ID_LINK + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored row is dropped and the table is rebuilt from onCreate's schema, whatever
        // the old and new versions are.
        db.execSQL("DROP TABLE IF EXISTS " + MediaColumns.TABLE_NAME);
        onCreate(db);
    }
}
