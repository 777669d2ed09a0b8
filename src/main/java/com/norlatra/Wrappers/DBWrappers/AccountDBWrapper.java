/*
 * Both lookups build a one-argument selection and pass it to getAccount, which queries the
 * provider's USER_URI and turns the first row into an Account.
 */
package com.norlatra.Wrappers.DBWrappers;

import android.database.Cursor;

import com.norlatra.ContentProviders.DataBaseContentProvider;
import com.norlatra.Mail2WorldApplication;
import com.norlatra.Model.Account;
import com.norlatra.ToolsAndConstants.DBConstants.AccountsFields;

/**
 * Reads accounts from the ACCOUNTS table through the content resolver.
 */
public class AccountDBWrapper {

    public Account getByMemberId(long memberId) {
        return getAccount(AccountsFields.MemberId + "=?", String.valueOf(memberId));
    }

    public Account getByEmail(String email) {
        return getAccount(AccountsFields.UserEmail + "=?", email);
    }

    private Account getAccount(String selection, String arg) {
        Cursor cursor = Mail2WorldApplication.getAppContext().getContentResolver()
                .query(DataBaseContentProvider.USER_URI, null, selection, new String[]{arg}, null);
        if (cursor == null) return null;
        try {
            // Only the first matching row is used. No rows, or a null cursor, give null, and
            // finally closes the cursor even if the Account constructor throws.
            return cursor.moveToFirst() ? new Account(cursor) : null;
        } finally {
            cursor.close();
        }
    }
}
