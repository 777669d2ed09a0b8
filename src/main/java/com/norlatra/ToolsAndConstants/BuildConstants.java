/*
 * Fixed build settings: feature switches, server endpoints, content-provider authorities, account
 * type and client identifiers. There are also two helpers for the contact-us intent and the unread
 * filter label.
 */
package com.norlatra.ToolsAndConstants;

import android.content.Context;
import android.content.Intent;

import com.norlatra.Activities.ComposerActivity;
import com.norlatra.R;
import com.norlatra.utils.Log;

public class BuildConstants {
    public static final String PREFIX_DEVICE_ID = "stl-";


    public static final UserAppSettings.AppLanguage DEFAULT_VALUE_SET_LANGUAGE = UserAppSettings.AppLanguage.ENGLISH;

    public static final boolean IS_ACCES_M2W_CLOUD = false;
    public static final boolean IS_ALL_FILTER_MODE = true;
    /**
     * Login is tied to the cloud-access switch, so with the values shown here both are false.
     */
    public static final boolean IS_ALLOW_LOGIN = IS_ACCES_M2W_CLOUD;

    public static final boolean IS_TELMEX_BUILD = true;

    public static final String SAMPLE_GROUP_NAME = "Mailco";

    /**
     * Content URIs built from these resolve only if they match the authorities declared for the
     * providers.
     */
    public static final String APP_SETTINGS_AUTHORITY = "com.shentel.ContentProviders.AppSettingsContentProvider";
    public static final String DATA_BASE_AUTHORITY = "com.shentel.ContentProviders.DataBaseContentProvider";
    public static final String USER_SETTINGS_AUTHORITY = "com.shentel.ContentProviders.UserSettingsContentProvider";

    public static final String ACCOUNT_TYPE = "com.shentel";
    /**
     * The recipient of the contact-us composer.
     */
    public static final String SUPPORT_EMAIL = "support@mailco.example";
    /**
     * NetworkConstants reads the IMAP and general REST bases and chooses one per account.
     */
    public static final String IMAPRESTAPI = "https://api.mailco.example/stlimaprestapiv8/imap";
    public static final String RESTAPI = "https://api.mailco.example/stlrestapiv8";
    public static final String SYNCAPI = "https://api.mailco.example/stlsyncrestapiv8";

    public static final String SERVER_CLIENT_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID";
    public static final String OUTLOOK_CLIENT_ID = "YOUR_OUTLOOK_CLIENT_ID";

    public static final String VERSION_FOR_SERVER = "30";
    public static final String O_AUTH_APP_ID = "YOUR_OAUTH_APP_ID";
    public static final String COMPANY_NAME = "MAILCO";
    public static final String LOCALE = "en";
    public static final String COUNTRY = "US";
    public static final String DATE_STORE_RELEASE = "10-04-2017";
    public static final String O_AUTH_APP_ID_OUTLOOK = "YOUR_OAUTH_APP_ID";
    public static final String MEDIA_FILE_CONTRACT_AUTHORITY = "com.shentel.content.media";
    public static final String MEDIA_FILE_CONTRACT_CONTENT_TYPE = "/vnd.com.shentel.content.media";
    public static final String MEDIA_FILE_CONTRACT_MEDIA_COLUMNS_CONTENT_TYPE = "/vnd.com.shentel.content.media_files";
    public static final String MEDIA_FILE_CONTRACT_MEDIA_COLUMNS_CONTENT_ITEM_TYPE = "/vnd.com.shentel.content.media_files";

    static {
        // This runs on class initialization. Reading the compile-time String and boolean constants
        // is inlined and does not trigger it, but reading DEFAULT_VALUE_SET_LANGUAGE or calling a
        // method does.
        Log.d("dev", "IS_BIZMAIL_BUILD");
    }

    public static Intent prepareContactUsIntent(Context context) {
        // Delegates to the composer's FAQ intent; SUPPORT_EMAIL is not used here.
        return ComposerActivity.prepareIntentForFAQ(context);
    }

    public static String getUnreadSceleton(Context context) {
        return context.getString(R.string.quickview_filter_unread);
    }
}
