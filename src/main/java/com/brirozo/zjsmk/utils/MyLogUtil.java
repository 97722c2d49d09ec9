/*
 * Writes debug messages to Logcat under one shared tag.
 */
package com.brirozo.zjsmk.utils;

import android.util.Log;

public class MyLogUtil {

    private static final String TAG = "zjsmk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
