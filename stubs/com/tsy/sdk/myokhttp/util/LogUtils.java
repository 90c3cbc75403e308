// Stand-in for MyOkHttp's LogUtils (com.tsy.sdk.myokhttp): logs to android.util.Log.
package com.tsy.sdk.myokhttp.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "MyOkHttp";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
