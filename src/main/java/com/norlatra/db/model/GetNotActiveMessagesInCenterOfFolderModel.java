package com.norlatra.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.norlatra.ToolsAndConstants.DBConstants;

import java.util.Arrays;

// Selects up to 250 inactive messages matching the selection, received no earlier than the oldest active message matching it.
public class GetNotActiveMessagesInCenterOfFolderModel extends SQLiteTableProvider {

    public static final String QUERY = "GetNotActiveMessagesInCenterOfFolderModel";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/MESSAGES/" + QUERY);

    public GetNotActiveMessagesInCenterOfFolderModel() {
        super("");
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * where and whereArgs filter both the outer select of inactive messages and the inner query
     * that finds the oldest active message. projection and sortOrder are ignored.
     */
    @Override
    public Cursor query(final SQLiteDatabase db, final String[] projection,
                        final String where, final String[] whereArgs, final String sortOrder) {

        String outGoingDateOfCenterOfMessageInFolderQuery = "Select " + DBConstants.MessageFields.DateReceived +
                " FROM MESSAGES WHERE " + DBConstants.MessageFields.IsMsgActive + "=1" + " AND " + where +
                " ORDER BY " + DBConstants.MessageFields.DateReceived + " ASC LIMIT 1";
        // If no active message matches, the bound is NULL and the cursor is empty. Example: oldest
        // active at 100 and inactive at 90, 100 and 150 returns the last two. Which 250 rows
        // return is unordered.
        String selectQuery = "Select " + DBConstants.MessageFields.MessageId + "," + DBConstants.MessageFields.IsRead + "," +
                DBConstants.MessageFields.IsReplied + "," + DBConstants.MessageFields.IsForwarded + "," + DBConstants.MessageFields.IsFlagged +
                "," + DBConstants.MessageFields.ColorFlag + "," + DBConstants.MessageFields.MsgFolderId +
                "," + DBConstants.MessageFields.DateReceived +
                " FROM MESSAGES WHERE " + DBConstants.MessageFields.IsMsgActive + "=0 AND (" + where + ") AND " + DBConstants.MessageFields.DateReceived +
                " >= (" + outGoingDateOfCenterOfMessageInFolderQuery + ") LIMIT 250";


        // The selection stands twice, so its arguments are bound twice: outer select first.
        String[] args = whereArgs == null ? null : Arrays.copyOf(whereArgs, whereArgs.length * 2);
        if (args != null) System.arraycopy(whereArgs, 0, args, whereArgs.length, whereArgs.length);
        return db.rawQuery(selectQuery, args);
    }

}
