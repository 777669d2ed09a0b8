/*
 * Removes inactive folders that satisfy a caller's selection, together with the messages filed in
 * them, inside one transaction. delete builds a sub-select of those folder ids, uses it in two
 * DELETE statements, then marks MESSAGES rows that satisfy the same selection inactive.
 */
package com.norlatra.db.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.norlatra.ToolsAndConstants.DBConstants.FolderFields;
import com.norlatra.ToolsAndConstants.DBConstants.MessageFields;
import com.norlatra.utils.Log;

// this will remove the folders that are not active together with their messages
public class DeleteNotActiveFolderAndTheirMessagesModel extends SQLiteTableProvider {

    public static final String QUERY = "delete_not_activefolder_and_its_messages";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + FoldersModel.TABLE_NAME + '/' + QUERY);

    public DeleteNotActiveFolderAndTheirMessagesModel() {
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
    public int delete(
            SQLiteDatabase database,
            String selection,
            String[] selectArgs) {

        // Picks folder ids whose IsFolderActive is 0 and that satisfy selection; selectArgs is
        // never bound, so selection must hold its values inline.
        String selectFolderIds = "Select " + FolderFields.FolderId + " from " + FoldersModel.TABLE_NAME + " where "
                + FolderFields.IsFolderActive + " = 0 AND " + selection;

        String deleteMessages = "DELETE from MESSAGES WHERE " + MessageFields.MsgFolderId + " IN(" + selectFolderIds + ")";
        String deleteFolder = "DELETE from " + FoldersModel.TABLE_NAME + " WHERE " + FolderFields.FolderId + " IN(" + selectFolderIds + ")";

        database.beginTransaction();
        try {
            Log.d("deleteMessages",deleteMessages);
            Log.d("deleteFolder",deleteFolder);
            // Messages go first because their DELETE finds folder ids through FOLDERS; deleting
            // the folders first would leave their messages behind.
            database.execSQL(deleteMessages);
            database.execSQL(deleteFolder);
            ContentValues args = new ContentValues();
            args.put(MessageFields.IsMsgActive.toString(), 0);
            database.update("MESSAGES", args, selection, null);

            // Without this call endTransaction rolls back, so a failure in any statement undoes
            // both deletions and the update.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // Returns 0 whatever the number of rows removed.
        return 0;
    }

}
