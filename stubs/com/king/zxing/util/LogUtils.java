// Stand-in for ZXingLite's LogUtils (com.king.zxing): logs to android.util.Log.
package com.king.zxing.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ZXingLite";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
