/*
 * Process-wide helpers built around an application context kept by init: a device id, the app
 * version from the package manager, and display cutout queries. getUniqueId prefers ANDROID_ID.
 * Otherwise it uses a random id stored under "unique_id" in SpUtils, created on first need. The
 * cutout helpers find the Activity behind a context and read its window insets. They return
 * nothing before Android P or without an attached activity window.
 */
package com.briravio.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.UUID;

public class AppUtils {

    private static Context appContext;

    /** Called by the app's Application.onCreate. */
    public static void init(Context context) {
        // The application context is kept, so the static field never holds an activity.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        // Null until init has run.
        return appContext;
    }

    /** ANDROID_ID, or a UUID kept for this install when there is none. */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty id and one fixed value are both treated as no id.
        if (!StringUtils.isEmpty(id) && !"9774d56d682e549c".equals(id)) {
            return id;
        }
        id = SpUtils.getString("unique_id");
        if (StringUtils.isEmpty(id)) {
            // 32 hex characters, the UUID without its four dashes. It is stored so later calls
            // return the same id.
            id = UUID.randomUUID().toString().replace("-", "");
            SpUtils.put("unique_id", id);
        }
        return id;
    }

    public static int getAppVersionNo(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives 0, and an empty name below, when the package can't be found.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean hasNotchInScreen(Context context) {
        return cutout(context) != null;
    }

    /** Notch height in px, 0 without one. */
    public static int getNotchSizeHight(Context context) {
        DisplayCutout cutout = cutout(context);
        // Only the top safe inset is reported.
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    private static DisplayCutout cutout(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        // Unwraps ContextWrapper layers, such as a themed wrapper around an activity, until an
        // Activity or a non-wrapper context is reached.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return null;
        }
        // getRootWindowInsets is null while the decor view is not attached, such as before the
        // window is shown.
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
