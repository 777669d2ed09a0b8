/*
 * Sets IsFolderActive to 1 on FOLDERS rows that satisfy the caller's where clause and hold at
 * least one message whose IsMsgActive is 1, using one UPDATE with an IN sub-select.
 */
package com.norlatra.db.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.norlatra.ToolsAndConstants.DBConstants;

// Marks the folders matching the where clause as active when they contain active messages.
public class MakeFoldersFirstTimeOpenedWithActiveMessagesActiveModel extends SQLiteTableProvider {

    //content://com.shentel.ContentProviders.DataBaseContentProvider/MESSAGES/make_folders_with_active_message_is_first_time_false
    public static final String QUERY = "make_folders_with_active_message_is_first_time_false";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/MESSAGES/" + QUERY);

    public MakeFoldersFirstTimeOpenedWithActiveMessagesActiveModel() {
        super("");
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public int update(SQLiteDatabase database, final ContentValues values,
                      final String whereClause, final String[] whereArgs) {
        // Lists the folder id of each active message; repeated ids do no harm inside IN.
        String selectQuery = "Select " + DBConstants.MessageFields.MsgFolderId + " FROM MESSAGES" +
                " WHERE " + DBConstants.MessageFields.IsMsgActive + "=1";
        String updateQuery = "update " + FoldersModel.TABLE_NAME + " SET " + DBConstants.FolderFields.IsFolderActive + "=1" +
                " where " +whereClause + " AND " + DBConstants.FolderFields.FolderId +
                " IN (" + selectQuery + ")";
        // values and whereArgs are not used, so whereClause must hold its values inline; a null
        // whereClause becomes the text null, and null AND anything matches no folder.
        database.execSQL(updateQuery);

        // Returns 0 whatever the number of rows changed.
        return 0;
    }
}
