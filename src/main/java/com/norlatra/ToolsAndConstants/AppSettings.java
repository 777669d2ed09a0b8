/*
 * Wraps one private SharedPreferences file, with a typed getter and setter per setting, each under
 * its own key. Getters return a fixed default when the key was never written: 0, "", false, or
 * ExternalDbOpenHelper.DB_VERSION. Each setter opens its own editor and calls apply, so getters on
 * the same file see the value at once while the disk write happens later. Separate setter calls
 * are separate commits. Instances share their data through the file name, not through fields, so
 * any context reads the same values.
 */
package com.norlatra.ToolsAndConstants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings that are not the user's choices, kept in SharedPreferences.
 */
public class AppSettings {

    /**
     * Every instance, made from any context, opens this same file.
     */
    private static final String PREFERENCES_NAME = "app_settings";
    private static final String SYNC_CONTACTS_PERMISSION = "sync_contacts_permission";
    private static final String GCM_DEVICE_ID = "gcm_device_id";
    private static final String REGISTERED_GCM_DEVICE_ID = "registered_gcm_device_id";
    private static final String REGISTER_GCM_DEVICE_ID = "register_gcm_device_id";
    private static final String BADGE_COUNT = "badge_count";
    /**
     * Used both as a key and as the prefix of the numbered entries.
     */
    private static final String LOG = "log";
    private static final String NUM_LOG = "num_log";
    private static final String CURRENT_DB_VERSION = "current_db_version";
    private static final String LOGOUT_OCCURRED_EXTERNALLY = "logout_occurred_externally";

    private final SharedPreferences mPreferences;

    public AppSettings(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public int getSyncContactsPermissionState() {
        // 0 until a state is stored.
        return mPreferences.getInt(SYNC_CONTACTS_PERMISSION, 0);
    }

    public void setSyncContactsPermissionState(int state) {
        // apply writes in the background and reports no failure.
        mPreferences.edit().putInt(SYNC_CONTACTS_PERMISSION, state).apply();
    }

    public String getGCMDeviceId() {
        // "" until an id is stored.
        return mPreferences.getString(GCM_DEVICE_ID, "");
    }

    public void setGCMDeviceId(String deviceId) {
        mPreferences.edit().putString(GCM_DEVICE_ID, deviceId).apply();
    }

    public String getRegisteredGCMDeviceId() {
        return mPreferences.getString(REGISTERED_GCM_DEVICE_ID, "");
    }

    public void setRegisteredGCMDeviceId(String deviceId) {
        mPreferences.edit().putString(REGISTERED_GCM_DEVICE_ID, deviceId).apply();
    }

    public boolean getRegisterGCMDeviceId() {
        // A boolean key of its own, separate from the two id strings above.
        return mPreferences.getBoolean(REGISTER_GCM_DEVICE_ID, false);
    }

    public void setRegisterGCMDeviceId(boolean isRegistered) {
        mPreferences.edit().putBoolean(REGISTER_GCM_DEVICE_ID, isRegistered).apply();
    }

    public int getBadgeCount() {
        // 0 until a count is stored.
        return mPreferences.getInt(BADGE_COUNT, 0);
    }

    public void setBadgeCount(int count) {
        mPreferences.edit().putInt(BADGE_COUNT, count).apply();
    }

    /**
     * The current log.
     */
    public String getLog() {
        // "" until a log is stored.
        return mPreferences.getString(LOG, "");
    }

    public void setLog(String log) {
        mPreferences.edit().putString(LOG, log).apply();
    }

    /**
     * The log entry kept under the id.
     */
    public String getLog(long itemId) {
        // itemId 3 reads the key "log_3"; an id never written gives "".
        return mPreferences.getString(LOG + "_" + itemId, "");
    }

    public void setLog(String log, long itemId) {
        // Each id gets its own key, so entries under different ids do not overwrite each other.
        mPreferences.edit().putString(LOG + "_" + itemId, log).apply();
    }

    public long getNumLog() {
        // 0 until a value is stored.
        return mPreferences.getLong(NUM_LOG, 0);
    }

    public void setNumLog(long numLog) {
        mPreferences.edit().putLong(NUM_LOG, numLog).apply();
    }

    public long getCurrentDBVersion() {
        // Before anything is stored this returns DB_VERSION, so the stored version matches the
        // helper's version.
        return mPreferences.getLong(CURRENT_DB_VERSION, ExternalDbOpenHelper.DB_VERSION);
    }

    public void setCurrentDBVersion(long version) {
        mPreferences.edit().putLong(CURRENT_DB_VERSION, version).apply();
    }

    public int isLogoutOccurredExternally() {
        // An int, 0 until a value is stored.
        return mPreferences.getInt(LOGOUT_OCCURRED_EXTERNALLY, 0);
    }

    public void setIsLogoutOccurredExternally(int occurred) {
        mPreferences.edit().putInt(LOGOUT_OCCURRED_EXTERNALLY, occurred).apply();
    }
}
