// Stand-in for AgentWebX5's LogUtils: writes to android.util.Log.
package com.just.agentwebX5;

import android.util.Log;

public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
