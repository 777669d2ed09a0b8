/*
 * Defines the GROUPS table, with columns named by the GroupsFields constants, and its URI;
 * onUpgrade rebuilds it empty.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.norlatra.ToolsAndConstants.DBConstants.GroupsFields;

public class GroupModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "GROUPS";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    public GroupModel() {
        super(TABLE_NAME);
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // There is no key or UNIQUE constraint, so the same GROUP_ID can be stored more than once;
        // LONG columns get NUMERIC affinity.
        db.execSQL("create table if not exists " + TABLE_NAME + "("
                + "\"" + GroupsFields.GROUP_ID.toString() + "\" LONG ,\n"
                + "\"" + GroupsFields.GROUP_TYPE.toString() + "\" INTEGER ,\n"
                + "\"" + GroupsFields.GROUP_NAME.toString() + "\" TEXT ,\n"
                + "\"" + GroupsFields.MEMBER_ID.toString() + "\" LONG )\n");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Dropping the table deletes all groups on any version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

}
