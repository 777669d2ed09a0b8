/*
 * Holds one account row, read from a cursor in the constructor and not changed afterwards, since
 * only getters follow. The cursor must sit on a row and hold all five columns, because
 * getColumnIndexOrThrow throws IllegalArgumentException for any missing one.
 */
package com.norlatra.Model;

import android.database.Cursor;

import com.norlatra.ToolsAndConstants.DBConstants.AccountsFields;

/**
 * A mail account, as an ACCOUNTS row holds it.
 */
public class Account {

    private long mMemberId;
    private String mAccountEmail;
    private String mToken;
    private boolean mIsEnabled;
    private boolean mIsIMAPAccount;

    public Account(Cursor cursor) {
        mMemberId = cursor.getLong(cursor.getColumnIndexOrThrow(AccountsFields.MemberId.getColumnName()));
        mAccountEmail = cursor.getString(cursor.getColumnIndexOrThrow(AccountsFields.UserEmail.getColumnName()));
        mToken = cursor.getString(cursor.getColumnIndexOrThrow(AccountsFields.Token.getColumnName()));
        // Integer flag column: any nonzero value means true.
        mIsEnabled = cursor.getInt(cursor.getColumnIndexOrThrow(AccountsFields.IsEnabled.getColumnName())) != 0;
        mIsIMAPAccount = cursor.getInt(cursor.getColumnIndexOrThrow(AccountsFields.IsIMAPAccount.getColumnName())) != 0;
    }

    public long getMemberId() {
        return mMemberId;
    }

    public String getAccountEmail() {
        return mAccountEmail;
    }

    public String getToken() {
        return mToken;
    }

    public boolean getIsEnabled() {
        return mIsEnabled;
    }

    public boolean getIsIMAPAccount() {
        return mIsIMAPAccount;
    }
}
