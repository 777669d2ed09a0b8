/*
 * Creates the FILTER table, whose column names come from the FiltersFields constants, and gives
 * its URI.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.norlatra.ToolsAndConstants.DBConstants.FiltersFields;

public class FilterModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "FILTER";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    public FilterModel() {
        super(TABLE_NAME);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // LONG matches none of SQLite's type-name rules for INTEGER, TEXT, BLOB or REAL, so those
        // columns get NUMERIC affinity. LAST_UPDATE_OF_MESSAGES stays -1 until a row sets it.
        // There is no key, so identical rows can coexist.
        db.execSQL("create table if not exists " + TABLE_NAME + "("
                + "\"" + FiltersFields.FOLDER_ID.toString() + "\" TEXT ,\n"
                + "\"" + FiltersFields.FILTER_TYPE.toString() + "\" INTEGER ,\n"
                + "\"" + FiltersFields.FILTER_STRING.toString() + "\" INTEGER ,\n"
                + "\"" + FiltersFields.MEMBER_ID.toString() + "\" LONG ,\n"
                + "\"" + FiltersFields.LAST_UPDATE_OF_MESSAGES.toString() + "\" LONG DEFAULT -1) \n");
    }


}
