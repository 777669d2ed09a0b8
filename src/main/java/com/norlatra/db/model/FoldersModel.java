/*
 * Defines the FOLDERS table and its URI. onCreate creates the table when it is absent, and
 * onUpgrade throws it away and builds it again.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.norlatra.ToolsAndConstants.DBConstants;

/**
 * Table of mail folders.
 */
public class FoldersModel extends SQLiteTableProvider {

    /**
     * The inactive-folder delete and the folder activation update in this package build their SQL
     * from this name, so renaming it changes their statements too.
     */
    public static final String TABLE_NAME = "FOLDERS";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    /**
     * Inherits _ID and _COUNT from BaseColumns.
     */
    public interface Columns extends BaseColumns {
        String NAME = "name";
    }

    public FoldersModel() {
        super(TABLE_NAME);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create folders table.
        db.execSQL("create table if not exists " + TABLE_NAME + " (\"" +
                "MEMBER_ID" +
                "\" INTEGER NOT NULL ,\n \"" +
                "FOLDER_ID" +
                "\" TEXT PRIMARY KEY  NOT NULL  UNIQUE ,\n \"" +
                "FOLDER_NAME" +
                "\" TEXT,\n \"" +
                "PARENT_ID" +
                "\" TEXT,\n \"" +
                "HIERARCHY_LEVEL" +
                "\" INTEGER,\n \"" +
                "IS_SYSTEM" +
                "\" BOOL,\n \"" +
                "IS_SPECIFIC" +
                "\" BOOL,\n \"" +
                "MESSAGE_COUNT" +
                "\" INTEGER,\n \"" +
                "NEW_MESSAGE_COUNT" +
                "\" INTEGER,\n \"" +
                "LINK" +
                "\" TEXT,\n \"" +
                "CREATE_DATE" +
                "\" TEXT,\n \"" +
                "ISSUED" +
                "\" TEXT,\n \"" +
                "UPDATED" +
                "\" TEXT,\n \"" +
                "SIZE" +
                "\" INTEGER,\n \"" +
                "SORT" +
                "\" INTEGER,\n \"" +
                "CONTENT" +
                "\" TEXT,\n \"" +
                "SUMMARY" +
                "\" TEXT,\n \"" +
                "IS_FIRST_TIME_IN_FOLDER" +
                "\" INTEGER, \"" +
                "FOLDER_TYPE" +
                "\" INTEGER,\"" +
                 DBConstants.FolderFields.IsFolderActive.toString() +
                "\" INTEGER DEFAULT 1,\n \"" +
                "FOLDER_ORDER" + "\" INTEGER DEFAULT 0)\n");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Deletes every stored folder on any version change, whatever oldVersion and newVersion
        // are; onCreate then builds an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

}
