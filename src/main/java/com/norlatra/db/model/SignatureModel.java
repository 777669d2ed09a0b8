/*
 * Defines the SIGNATURE table of e-mail signatures per member, the matching column constants, and
 * ACTION_* codes that record which server operation, if any, a row still waits for.
 * SignaturesDataForSendModel reads this table joined with ACCOUNTS.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Class Name: SignatureModel
 * Description: This class contains table name and corresponding column names.
 */
public class SignatureModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "SIGNATURE";

    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/" + TABLE_NAME);

    /**
     * The ACTION_* values 0 to 3 are what gets stored in the action column; ACTION_NONE marks a
     * row with nothing pending.
     */
    public static final int ACTION_NONE = 0;

    public static final int ACTION_WAIT_FOR_UPLOAD = 1;

    public static final int ACTION_WAIT_FOR_UPDATE = 2;

    public static final int ACTION_WAIT_FOR_DELETE = 3;

    public SignatureModel() {
        super(TABLE_NAME);
    }

    public interface Columns extends BaseColumns {

        public static final String MemberID = "memberId";

        public static final String Name = "name";

        public static final String Text = "text";

        public static final String AccName = "AccName";

        public static final String ServerSignatureId = "ServerSignatureId";

        public static final String Action = "action";
        public static final String IsRich = "IsRich";
        public static final String IsDefault = "IsDefault";
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

    @Override
    public void onCreate(SQLiteDatabase databaseConnection) {
        // No column besides _id is NOT NULL and none is unique, so duplicates and partly filled
        // rows are accepted; action, IsRich and IsDefault are INTEGER flags or codes.
        databaseConnection.execSQL("create table if not exists " + TABLE_NAME + "(\"_id\" INTEGER PRIMARY" +
                " KEY  AUTOINCREMENT  NOT NULL , \"name\" TEXT , " +
                "\"text\" TEXT , \"AccName\" TEXT , \"ServerSignatureId\" TEXT , \"memberId\" " +
                "INTEGER , \"action\" INTEGER , \"IsRich\" INTEGER , \"IsDefault\" INTEGER )");
    }

}
