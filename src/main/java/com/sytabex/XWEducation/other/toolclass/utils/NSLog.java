/*
 * Short-hand logging under one tag, so the app's own messages are easy to find in logcat.
 */
package com.sytabex.XWEducation.other.toolclass.utils;

import android.util.Log;

/**
 * NSLog:
 * 日志输出
 */
public class NSLog {

    private static final String TAG = "XWEducation";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
