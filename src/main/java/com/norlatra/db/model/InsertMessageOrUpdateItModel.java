/*
 * Inserts or replaces one MESSAGES row from a ContentValues, carrying over the body, draft,
 * original-content and content-loaded columns and the local id from a row already stored under the
 * same message id. insert builds one INSERT OR REPLACE whose first nine values are scalar
 * sub-selects made by createSubQueryFor, followed by a ? for each given column, and runs it with
 * the values bound in the same order.
 */
package com.norlatra.db.model;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.norlatra.ToolsAndConstants.DBConstants.MessageFields;
import com.norlatra.Wrappers.DBWrappers.Field;
import com.norlatra.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class InsertMessageOrUpdateItModel extends SQLiteTableProvider {
    public static final String QUERY = "insert_message_or_update_it";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/MESSAGES/" + QUERY);
    /**
     * Opens the column list with the nine carried-over columns; their order must match the order
     * of the sub-selects appended after VALUES( below.
     */
    public static final String MAIN_INSERT_QUERY  = "Insert or replace into messages(_id, " + MessageFields.BodyHTML + ',' +
            MessageFields.BodyText + ',' + MessageFields.BodyTextLowerCase + ',' + MessageFields.Draft
            + ',' + MessageFields.DraftHTML +',' + MessageFields.OriginalText+ ',' + MessageFields.OriginalHTML + ',' + MessageFields.IsContentLoaded;
    private static final String TAG = InsertMessageOrUpdateItModel.class.getCanonicalName();

    public InsertMessageOrUpdateItModel() {
        super("");
    }


    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    // Keeps the stored content columns of an existing message while replacing the given values.
    @Override
    public long insert(final SQLiteDatabase database, final ContentValues values) {
        // Each pass adds a column name, a ? and that column's value in step, so the n-th ? binds
        // the n-th value whatever order keySet yields.
        Set<String> columns = values.keySet();
        StringBuilder queryBuilder = new StringBuilder();
        StringBuilder placeholdersBuilder = new StringBuilder();
        List<Object> bindArgs = new ArrayList<>();
        queryBuilder.append(MAIN_INSERT_QUERY);

        for (String column : columns) {
            queryBuilder.append(',');
            queryBuilder.append(column);

            placeholdersBuilder.append(',');
            placeholdersBuilder.append('?');
            bindArgs.add(values.get(column));
        }
        queryBuilder.append(')');
        // A missing MessageId makes this null, which String.valueOf turns into the text null, so
        // the sub-selects look for a message id like 'null'.
        final String message_id = values.getAsString(MessageFields.MessageId.getColumnName());
        String localIdSub = createSubQueryFor(message_id, MessageFields.LocalId);
        String originalHtmlSub = createSubQueryFor(message_id, MessageFields.OriginalHTML);
        String bodyHtmlSub = createSubQueryFor(message_id, MessageFields.BodyHTML);
        String bodyTextSub = createSubQueryFor(message_id, MessageFields.BodyText);
        String bodyTextLowerCaseSub = createSubQueryFor(message_id, MessageFields.BodyTextLowerCase);
        String draftHtmlSub = createSubQueryFor(message_id, MessageFields.DraftHTML);
        String draftSub = createSubQueryFor(message_id, MessageFields.Draft);
        String originalTextSub = createSubQueryFor(message_id, MessageFields.OriginalText);
        String isContentLoadedSub = createSubQueryFor(message_id, MessageFields.IsContentLoaded);
        // When no stored row matches, each sub-select yields NULL; when LIKE matches several rows,
        // SQLite takes the first row the sub-select returns.
        queryBuilder.append("VALUES(");
        queryBuilder.append(localIdSub);
        queryBuilder.append(',');
        queryBuilder.append(bodyHtmlSub);
        queryBuilder.append(',');
        queryBuilder.append(bodyTextSub);
        queryBuilder.append(',');
        queryBuilder.append(bodyTextLowerCaseSub);
        queryBuilder.append(',');
        queryBuilder.append(draftSub);
        queryBuilder.append(',');
        queryBuilder.append(draftHtmlSub);
        queryBuilder.append(',');
        queryBuilder.append(originalTextSub);
        queryBuilder.append(',');
        queryBuilder.append(originalHtmlSub);
        queryBuilder.append(',');
        queryBuilder.append(isContentLoadedSub);
        queryBuilder.append(placeholdersBuilder);
        queryBuilder.append(')');
        Log.d(TAG, queryBuilder.toString());
        // The given values travel as bind arguments, so only the message id is written into the
        // SQL text; the log above shows ? marks, not values. Returns 0, not the row id.
        database.execSQL(queryBuilder.toString(), bindArgs.toArray());
        return 0;
    }

    /**
     * Uses LIKE, so % and _ in the id act as wildcards and ASCII case is ignored. sqlEscapeString
     * quotes the id and doubles inner quotes: a'b becomes 'a''b'. The sub-select is wrapped in
     * parentheses, as SQLite takes it in a VALUES list only so.
     */
    private String createSubQueryFor(String messageId, Field whichField){
        return "(Select " + whichField.getColumnName() + " FROM MESSAGES" +
                " WHERE " + MessageFields.MessageId + " LIKE " + DatabaseUtils.sqlEscapeString(String.valueOf(messageId)) + ")";

    }

}
