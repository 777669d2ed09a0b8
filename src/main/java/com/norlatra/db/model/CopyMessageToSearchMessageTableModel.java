/*
 * Fills the search table from the message table with one INSERT ... SELECT statement that runs
 * inside SQLite, so rows never pass through Java. The table name is empty and onCreate does
 * nothing. Of the operations, only update is overridden; it reads the selection and its arguments
 * and builds the SQL afresh from the DBConstants field lists on every call.
 */
package com.norlatra.db.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import com.norlatra.ToolsAndConstants.DBConstants;
import com.norlatra.Wrappers.DBWrappers.Field;

import java.util.ArrayList;
import java.util.List;

// Copies the messages matching the selection from MESSAGES into SEARCH_MESSAGES.
public class CopyMessageToSearchMessageTableModel extends SQLiteTableProvider {

    public static final String QUERY = "copy_message_from_message_table_to_search";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/SEARCH_MESSAGES/" + QUERY);

    public CopyMessageToSearchMessageTableModel() {
        // With no table of its own, the inherited query, insert and delete would run against an
        // empty table name.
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
     * values are ignored. The copy takes every column both tables have except _id, which
     * SEARCH_MESSAGES assigns itself; a message already there is replaced on MESSAGE_ID. Returns
     * the number of rows copied.
     */
    @Override
    public int update(SQLiteDatabase database, ContentValues values, String selection, String[] selectionArgs) {
        List<String> messageColumns = new ArrayList<>();
        for (Field field : DBConstants.MessageFields.getAllFields()) {
            messageColumns.add(field.getColumnName());
        }
        // Columns follow the search table's field order, and the same list is written on both
        // sides of the SQL, so each value lands in the column of the same name. Message fields
        // _id, MESSAGE_ID, SUBJECT against search fields _id, MESSAGE_ID, SUBJECT,
        // FROM_EMAIL_LOWER_CASE give MESSAGE_ID,SUBJECT; columns only the search table has keep
        // their defaults.
        List<String> columns = new ArrayList<>();
        for (Field field : DBConstants.SearchMessageFields.getAllSearchMessageFields()) {
            if (messageColumns.contains(field.getColumnName())
                    && !DBConstants.MessageFields.LocalId.getColumnName().equals(field.getColumnName())) {
                columns.add(field.getColumnName());
            }
        }
        String columnList = TextUtils.join(",", columns);
        String sql = "INSERT OR REPLACE INTO SEARCH_MESSAGES (" + columnList + ") SELECT " + columnList + " FROM MESSAGES";
        // An empty or null selection copies every message.
        if (!TextUtils.isEmpty(selection)) {
            sql += " WHERE " + selection;
        }
        SQLiteStatement statement = database.compileStatement(sql);
        if (selectionArgs != null) {
            statement.bindAllArgsAsStrings(selectionArgs);
        }
        return statement.executeUpdateDelete();
    }
}
