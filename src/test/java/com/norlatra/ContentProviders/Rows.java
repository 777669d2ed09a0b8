/*
 * Test helper that turns alternating key/value arguments into ContentValues and reads query
 * results back as strings. values builds the row, insert sends it through the application's
 * resolver, and column and first run a query with the provider's default projection. An empty
 * argument array is passed to the provider as null selection arguments.
 */
package com.norlatra.ContentProviders;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.norlatra.Mail2WorldApplication;

import java.util.ArrayList;
import java.util.List;

/** Test helper: rows in and out through the app's ContentResolver. */
final class Rows {

    static ContentResolver resolver() {
        return Mail2WorldApplication.getAppContext().getContentResolver();
    }

    /**
     * Arguments alternate key, value, so an odd count makes pairs[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = pairs[i].toString();
            Object value = pairs[i + 1];
            // Anything that is not an Integer or a Long is cast to String, so a Boolean would
            // throw ClassCastException. A null value passes the cast and is stored as a null
            // column.
            if (value instanceof Integer) values.put(key, (Integer) value);
            else if (value instanceof Long) values.put(key, (Long) value);
            else values.put(key, (String) value);
        }
        return values;
    }

    static Uri insert(Uri uri, Object... pairs) {
        return resolver().insert(uri, values(pairs));
    }

    /** The given column of every row the query returns, as strings. */
    static List<String> column(Uri uri, String column, String selection, String... args) {
        List<String> out = new ArrayList<>();
        // The projection is null, so every column comes back and the named one is looked up by
        // name; a missing column name throws.
        try (Cursor c = resolver().query(uri, null, selection, args.length == 0 ? null : args, null)) {
            while (c.moveToNext()) out.add(c.getString(c.getColumnIndexOrThrow(column)));
        }
        return out;
    }

    /** The first column of the query's first row. */
    static String first(Uri uri, String selection, String... args) {
        try (Cursor c = resolver().query(uri, null, selection, args.length == 0 ? null : args, null)) {
            // Gives null when the query returns no row; "column 0" is whatever the provider puts
            // first in its default projection.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
