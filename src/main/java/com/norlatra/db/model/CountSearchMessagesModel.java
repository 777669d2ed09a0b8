/*
 * Returns the number of SEARCH_MESSAGES rows that satisfy a caller's selection, as a one-row
 * cursor built by query.
 */
package com.norlatra.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

// Counts the search messages that match the given selection.
public class CountSearchMessagesModel extends SQLiteTableProvider {

    public static final String QUERY = "count_of_message_for_current_folder_from_message_id_for_search_messages";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/SEARCH_MESSAGES/" + QUERY);

    public CountSearchMessagesModel() {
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
        // Only selection and args are used: a selection of X = ? with args {"5"} runs the count
        // with X bound to 5, while an empty selection leaves a bare WHERE that SQLite rejects.
        return database.rawQuery("Select COUNT(*) from SEARCH_MESSAGES WHERE " + selection, args);
    }

}
