/*
 * Provides a read-only joined view rather than a table: onCreate does nothing and the query
 * override returns signatures with the token and e-mail of their account.
 */
package com.norlatra.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.norlatra.ToolsAndConstants.DBConstants;
import com.norlatra.utils.Log;

public class SignaturesDataForSendModel extends SQLiteTableProvider {

    public static final String QUERY = "sync_data";

    /**
     * Ends in /SIGNATURE/sync_data, a sub-path of the signature table's URI.
     */
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + SignatureModel.TABLE_NAME + '/' + QUERY);

    public SignaturesDataForSendModel() {
        super("");
    }

    @Override
    public void onCreate(SQLiteDatabase databaseConnection) {
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    /**
     * The columns and sortOrder arguments are ignored; the fixed column list is used and selection
     * is appended after where, so it must be a non-empty condition. Its ? placeholders are bound
     * from selectionArgs, e.g. selection "SIGNATURE.memberId = ?" with {"5"}. The LEFT JOIN keeps
     * signatures with no matching account, giving null token and e-mail, and SIGNATURE._id is
     * aliased to _id.
     */
    @Override
    public Cursor query(SQLiteDatabase databaseConnection, String[] columns, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Signatures joined with the owning account's token and e-mail
        String select = "Select " + SignatureModel.Columns.MemberID + ',' + SignatureModel.Columns.ServerSignatureId + ',' + SignatureModel.Columns.Text + ',' + SignatureModel.Columns.Name + ',' + SignatureModel.Columns.Action + ',' + DBConstants.AccountsFields.Token + ',' + DBConstants.AccountsFields.UserEmail + ",SIGNATURE._id as _id from SIGNATURE LEFT JOIN ACCOUNTS ON SIGNATURE." + SignatureModel.Columns.MemberID + "=ACCOUNTS." + DBConstants.AccountsFields.MemberId + " where " + selection;
        Log.d("TAG", "Select = " + select);
        return databaseConnection.rawQuery(select, selectionArgs);
    }


}
