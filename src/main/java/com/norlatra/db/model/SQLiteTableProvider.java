/*
 * Each model holds one table name and forwards query, insert, update and delete to SQLiteDatabase
 * against it. Subclasses supply the content Uri and the CREATE statement and may override any
 * operation, as AttachmentsModel does for insert.
 */
package com.norlatra.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Base of every table and operation model. The plain operations work on the table mName; the
 * operation models override what they serve.
 */
public abstract class SQLiteTableProvider {

    protected final String mName;

    public SQLiteTableProvider(String name) {
        mName = name;
    }

    public abstract Uri getBaseUri();

    public abstract void onCreate(SQLiteDatabase db);

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String selection, String[] args, String sortOrder) {
        return db.query(mName, columns, selection, args, null, null, sortOrder);
    }

    public long insert(SQLiteDatabase db, ContentValues values) {
        // db.insert returns the new row id, or -1 when the insert fails, for example on a NOT NULL
        // or UNIQUE conflict.
        return db.insert(mName, null, values);
    }

    public int update(SQLiteDatabase db, ContentValues values, String selection, String[] args) {
        return db.update(mName, values, selection, args);
    }

    public int delete(SQLiteDatabase db, String selection, String[] args) {
        return db.delete(mName, selection, args);
    }
}
