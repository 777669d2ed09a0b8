package com.norlatra.Model.AppDataEngine;

import android.text.TextUtils;

import com.norlatra.Mail2WorldApplication;
import com.norlatra.Model.Account;
import com.norlatra.ToolsAndConstants.UserAppSettings;
import com.norlatra.Wrappers.DBWrappers.AccountDBWrapper;

/**
 * Finds the user's accounts.
 */
public class AccountEngine {

    public Account getAccountByEmail(String email) {
        return email == null ? null : new AccountDBWrapper().getByEmail(email);
    }

    /**
     * The account the user works in: the one the default-account setting names, or null.
     */
    public Account getCurrentAccount() {
        String email = new UserAppSettings(Mail2WorldApplication.getAppContext()).getDefaultAccountEmail();
        return TextUtils.isEmpty(email) ? null : getAccountByEmail(email);
    }
}
