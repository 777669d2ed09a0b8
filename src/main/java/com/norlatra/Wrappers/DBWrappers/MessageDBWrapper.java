/*
 * Both queries go through readMessages, which runs a content resolver query and builds one Message
 * per row, so the provider behind each URI decides which rows and columns come back.
 */
package com.norlatra.Wrappers.DBWrappers;

import android.database.Cursor;
import android.net.Uri;

import com.norlatra.ContentProviders.DataBaseContentProvider;
import com.norlatra.Mail2WorldApplication;
import com.norlatra.Model.Message;
import com.norlatra.ToolsAndConstants.DBConstants.MessageFields;
import com.norlatra.db.model.GetNotActiveMessagesInCenterOfFolderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads messages through the content resolver.
 */
public class MessageDBWrapper {

    /**
     * Every row the provider returns for this folder id comes back, in the provider's default
     * order, since no sort is given.
     */
    public List<Message> getNotActiveMessagesInFolderWhichAboveLastActive(String folderId) {
        return readMessages(GetNotActiveMessagesInCenterOfFolderModel.URI, null,
                MessageFields.MsgFolderId + "=?", new String[]{folderId}, null);
    }

    /**
     * The newest active message of the folder, or null when it has none.
     */
    public Message getLastActiveReceivedMessageFor(String folderId) {
        Uri uri = DataBaseContentProvider.MESSAGE_CONTENT_URI.buildUpon().appendQueryParameter("count", "1").build();
        // The rows are sorted newest DateReceived first and only index 0 is kept, so the result is
        // the latest active message even if more rows come back.
        List<Message> messages = readMessages(uri, new String[]{},
                MessageFields.MsgFolderId + "=? AND " + MessageFields.IsMsgActive + "=1", new String[]{folderId},
                MessageFields.DateReceived + " DESC");
        return messages.isEmpty() ? null : messages.get(0);
    }

    private List<Message> readMessages(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<Message> messages = new ArrayList<>();
        Cursor cursor = Mail2WorldApplication.getAppContext().getContentResolver()
                .query(uri, projection, selection, args, sortOrder);
        // A null cursor gives an empty list, so callers never get null from readMessages.
        if (cursor == null) return messages;
        try {
            while (cursor.moveToNext()) {
                messages.add(new Message(cursor));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }
}
