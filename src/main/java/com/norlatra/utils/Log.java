/*
 * Debug and error logging through android.util.Log, with String.valueOf turning a null message
 * into the text "null" before it is passed on.
 */
package com.norlatra.utils;

/**
 * The app's log: hands every call on to android.util.Log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        android.util.Log.d(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }
}
