/*
 * Defines SPECIFIC_SOUNDS_TABLE, which links a sender entry of a member to a sound given by a URI
 * string and a display name, and exposes its URI to the provider.
 */
package com.norlatra.db.model;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Class Name: SpecificSoundModel.java
 * Description: This class contains table name and corresponding column names.
 */
public class SpecificSoundModel extends SQLiteTableProvider {

    public static final String TABLE_NAME = "SPECIFIC_SOUNDS_TABLE";

    public static final Uri URI = Uri.parse("content://com.shentel.ContentProviders.DataBaseContentProvider/"
            + TABLE_NAME);

    public SpecificSoundModel() {
        super(TABLE_NAME);
    }

    public interface Columns extends BaseColumns {

        public static final String SpecificSender = "specificSender";

        /**
         * The Java constant Sound names the soundUri column, not a column called sound.
         */
        public static final String Sound = "soundUri";

        public static final String SoundName = "soundName";

        public static final String MemberID = "memberId";

    }

    @Override
    public void onCreate(SQLiteDatabase databaseConnection) {
        // All columns besides _id are optional and none is unique, so one sender can hold several
        // sound rows for the same member.
        databaseConnection
                .execSQL("create table if not exists "
                        + TABLE_NAME
                        + "(\"_id\" INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "
                        + "\"specificSender\" TEXT , "
                        + "\"soundUri\" TEXT , "
                        + "\"soundName\" TEXT , "
                        + "\"memberId\" INTEGER )");
    }

    @Override
    public Uri getBaseUri() {
        return URI;
    }

}
