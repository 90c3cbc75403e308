// Stand-in for LogUtils (com.apkfuns.logutils): logs to android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(Object message) {
        // Logs plain String.valueOf text, without the library's object formatting.
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(Object message) {
        if (message instanceof Throwable) {
            Log.e(TAG, String.valueOf(message), (Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
