/*
 * Defines the NOTIFICATION table holding notification preferences per member id, with column-name
 * constants in Columns that match the create statement. onCreate builds the table with a default
 * for every column and then inserts one starting row for member id "0", built by the Notification
 * model and written straight through the given connection.
 */
package com.norlatra.db.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.norlatra.Model.Notification;

/**
 * Class Name: NotificationModel.java
 * Description: This class contains table name and corresponding column names.
 */
public class NotificationModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "NOTIFICATION";
    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    public NotificationModel() {
        super(TABLE_NAME);
    }

    /**
     * Each constant is the exact quoted column name used in onCreate; ReceivedEmailsSound and
     * SentEmailsSound map to the columns ReceivedEmails and SentEmails, without the Sound suffix.
     */
    public interface Columns extends BaseColumns {

        public static final String MemberID = "memberId";

        public static final String IsAllowNotification = "IsAllowNotification";

        public static final String IsSound = "IsSound";

        public static final String ReceivedEmailsSound = "ReceivedEmails";

        public static final String SentEmailsSound = "SentEmails";

        public static final String Light = "Light";

        public static final String Vibrate="Vibrate";

        public static final String IsSmartNotification = "IsSmartNotification";

        public static final String IsSpecificFolders = "IsSpecificFolders";

        public static final String IsSpecificSenders = "IsSpecificSenders";

        public static final String IsSpecificSounds = "IsSpecificSounds";

        public static final String IsDoNotDistrubMode = "IsDoNotDistrubMode";

        public static final String DoNotDistrubFrom = "DoNotDistrubFrom";

        public static final String DoNotDistrubTo = "DoNotDistrubTo";

        public static final String DoNotDistrubMode = "DoNotDistrubMode";

    }

    @Override
    public void onCreate(SQLiteDatabase databaseConnection) {
        // The defaults let a row be inserted with only memberId: notifications and sound on (1),
        // received and sent sounds "Default" and "None", light and vibrate "Default", every other
        // Is* switch off (0), and the do-not-disturb bounds and mode 0.
        databaseConnection
                .execSQL("create table if not exists "+TABLE_NAME+"(\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , "
                        + "\"memberId\" INTEGER DEFAULT 0, "
                        + "\"IsAllowNotification\" INTEGER DEFAULT 1, "
                        + "\"IsSound\" INTEGER DEFAULT 1, "
                        + "\"ReceivedEmails\" TEXT DEFAULT \"Default\", "
                        + "\"SentEmails\" TEXT DEFAULT \"None\", "
                        + "\"Light\" TEXT DEFAULT \"Default\", "
                        + "\"Vibrate\" TEXT DEFAULT \"Default\", "
                        + "\"IsSmartNotification\" INTEGER DEFAULT 0, "
                        + "\"IsSpecificFolders\" INTEGER DEFAULT 0, "
                        + "\"IsSpecificSenders\" INTEGER DEFAULT 0, "
                        + "\"IsSpecificSounds\" INTEGER DEFAULT 0, "
                        + "\"IsDoNotDistrubMode\" INTEGER DEFAULT 0, "
                        + "\"DoNotDistrubFrom\" LONG DEFAULT 0, "
                        + "\"DoNotDistrubTo\" LONG DEFAULT 0, "
                        + "\"DoNotDistrubMode\" INTEGER DEFAULT 0)");

        // The seed row is inserted after the create on every onCreate call; with if not exists and
        // no unique key on memberId, each call adds one more member-0 row. Its values are whatever
        // setDefault and toContentValue produce, written through insert on this connection rather
        // than through a URI.
        Notification defaultNotification = new Notification();
        defaultNotification.setMemberID("0");
        defaultNotification.setDefault();
        ContentValues values = defaultNotification.toContentValue();
        databaseConnection.insert(TABLE_NAME, null, values);
    }

    @Override
    public Uri getBaseUri() {
        return null;
    }
}
