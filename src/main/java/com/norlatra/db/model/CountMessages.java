/*
 * Answers a count request for MESSAGES: query wraps the caller's selection in a SELECT COUNT(*)
 * and returns the one-row, one-column cursor SQLite gives back.
 */
package com.norlatra.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

// Counts the messages that match the given selection.
public class CountMessages  extends SQLiteTableProvider {

    public static final String QUERY = "count_of_message_for_current_folder_from_message_id";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/MESSAGES/" + QUERY);

    public CountMessages() {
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
    public Cursor query(final SQLiteDatabase database, final String[] columns,
                        final String selection, final String[] args, final String sortOrder) {
        // columns and sortOrder are ignored and args bind the ? marks in selection; a null
        // selection becomes the text null, so the count comes back as 0.
        return database.rawQuery("Select COUNT(*) from MESSAGES WHERE " + selection, args);
    }

}
