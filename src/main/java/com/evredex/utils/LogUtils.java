/*
 * Sends error messages to Android's log under one fixed tag.
 */
package com.evredex.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "evredex";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
