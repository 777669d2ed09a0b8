package com.norlatra.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.norlatra.ToolsAndConstants.DBConstants;

// Selects up to 250 inactive messages received no earlier than the oldest active message matching the selection.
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
     * where and whereArgs filter only the inner query that finds the oldest active message. The
     * outer select takes inactive messages from the whole table. projection and sortOrder are
     * ignored.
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
                " FROM MESSAGES WHERE " + DBConstants.MessageFields.IsMsgActive + "=0 AND " + DBConstants.MessageFields.DateReceived +
                " >= (" + outGoingDateOfCenterOfMessageInFolderQuery + ") LIMIT 250";


        return db.rawQuery(selectQuery, whereArgs);
    }

}
