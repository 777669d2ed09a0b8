/*
 * Chooses the REST base address for a login. It finds the account by email, using a cache, and
 * sends IMAP accounts to the IMAP endpoint and all others to the general REST endpoint. A system
 * property can override each endpoint.
 */
package com.norlatra.ToolsAndConstants;

import android.content.Context;

import com.norlatra.Model.Account;
import com.norlatra.Model.AppDataEngine.AccountEngine;
import com.norlatra.utils.Log;

import java.util.HashMap;

public class NetworkConstants {


    private static final String DEV_STABLE_NEW_BETADROID_REST_API_SERVER_ADDRESS = BuildConstants.RESTAPI;

    public static final String SERVER_ADDRESS_IMAP =  BuildConstants.IMAPRESTAPI;
    /**
     * Milliseconds: 180000 is 3 minutes for IMAP calls and 120000 is 2 minutes for other calls.
     */
    public static final int REQUEST_TIMEOUT_IMAP = 180000;
    public static final int REQUEST_TIMEOUT = 120000;

    /**
     * System properties that point the IMAP and REST addresses elsewhere, such as at a stand-in
     * server on this machine. Unset, the BuildConstants addresses apply.
     */
    public static final String IMAP_ADDRESS_PROPERTY = "norlatra.imapApi";
    public static final String REST_ADDRESS_PROPERTY = "norlatra.restApi";

    /**
     * Keyed by login string. Only accounts that were found are stored, so an unknown login queries
     * AccountEngine on every call. No entries are removed here.
     */
    private static HashMap<String, Account> accountCache = new HashMap<>();

    public static String getServerAddress(Context context, String actualLoginString) {

        Account account;
        if (accountCache.containsKey(actualLoginString)) {
            account = accountCache.get(actualLoginString);
        } else {
            account = new AccountEngine().getAccountByEmail(actualLoginString);
            if(account != null){
                accountCache.put(actualLoginString, account);
            }
        }


        // A missing account takes the general REST branch. For example, an unknown login with no
        // property set gets BuildConstants.RESTAPI.
        String serverAddress = account != null && account.getIsIMAPAccount()
                ? System.getProperty(IMAP_ADDRESS_PROPERTY, SERVER_ADDRESS_IMAP)
                : System.getProperty(REST_ADDRESS_PROPERTY, DEV_STABLE_NEW_BETADROID_REST_API_SERVER_ADDRESS);

        Log.d("REST_API", "getServerAddress -> " + actualLoginString + " -> " + serverAddress);
        return serverAddress;


    }


}
