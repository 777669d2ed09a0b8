/*
 * Holds one member's notification settings and turns them into ContentValues for the NOTIFICATION
 * table. setMemberID and setDefault fill the object before toContentValue reads it. Fields start
 * at the Java defaults, so calling toContentValue before setDefault writes null for the sound,
 * light and vibrate strings and 0 for every flag and time.
 */
package com.norlatra.Model;

import android.content.ContentValues;

import com.norlatra.db.model.NotificationModel.Columns;

/**
 * Notification settings of one member, as a NOTIFICATION row holds them.
 */
public class Notification {

    /**
     * Kept and written as a string.
     */
    private String mMemberID;
    private boolean mIsAllowNotification;
    private boolean mIsSound;
    private String mReceivedEmailsSound;
    private String mSentEmailsSound;
    private String mLight;
    private String mVibrate;
    private boolean mIsSmartNotification;
    private boolean mIsSpecificFolders;
    private boolean mIsSpecificSenders;
    private boolean mIsSpecificSounds;
    private boolean mIsDoNotDistrubMode;
    private long mDoNotDistrubFrom;
    private long mDoNotDistrubTo;
    private int mDoNotDistrubMode;

    public void setMemberID(String memberID) {
        mMemberID = memberID;
    }

    /**
     * The values the NOTIFICATION table's column defaults give.
     */
    public void setDefault() {
        // setDefault leaves the member id alone, so setMemberID may come before or after it.
        mIsAllowNotification = true;
        mIsSound = true;
        mReceivedEmailsSound = "Default";
        mSentEmailsSound = "None";
        mLight = "Default";
        mVibrate = "Default";
        mIsSmartNotification = false;
        mIsSpecificFolders = false;
        mIsSpecificSenders = false;
        mIsSpecificSounds = false;
        mIsDoNotDistrubMode = false;
        mDoNotDistrubFrom = 0;
        mDoNotDistrubTo = 0;
        // Times and mode all start at 0.
        mDoNotDistrubMode = 0;
    }

    /**
     * Every column, the member id included, is put, so an insert or update with these values
     * writes all of them.
     */
    public ContentValues toContentValue() {
        ContentValues values = new ContentValues();
        values.put(Columns.MemberID, mMemberID);
        // Booleans are stored as the integers 1 and 0.
        values.put(Columns.IsAllowNotification, mIsAllowNotification ? 1 : 0);
        values.put(Columns.IsSound, mIsSound ? 1 : 0);
        values.put(Columns.ReceivedEmailsSound, mReceivedEmailsSound);
        values.put(Columns.SentEmailsSound, mSentEmailsSound);
        values.put(Columns.Light, mLight);
        values.put(Columns.Vibrate, mVibrate);
        values.put(Columns.IsSmartNotification, mIsSmartNotification ? 1 : 0);
        values.put(Columns.IsSpecificFolders, mIsSpecificFolders ? 1 : 0);
        values.put(Columns.IsSpecificSenders, mIsSpecificSenders ? 1 : 0);
        values.put(Columns.IsSpecificSounds, mIsSpecificSounds ? 1 : 0);
        values.put(Columns.IsDoNotDistrubMode, mIsDoNotDistrubMode ? 1 : 0);
        // The long times are put as they are, with no conversion.
        values.put(Columns.DoNotDistrubFrom, mDoNotDistrubFrom);
        values.put(Columns.DoNotDistrubTo, mDoNotDistrubTo);
        values.put(Columns.DoNotDistrubMode, mDoNotDistrubMode);
        return values;
    }
}
