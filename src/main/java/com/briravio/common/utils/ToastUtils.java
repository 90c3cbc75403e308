/*
 * Shows a short toast on the application context from any thread.
 */
package com.briravio.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        // Off the main thread, the toast is posted to the main looper, because Toast needs a
        // thread with a Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
