/*
 * Helpers to start activities from any Context. A non-activity context gets
 * FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity from outside an activity. A
 * result request falls back to a plain start when no activity can receive the result.
 */
package com.briravio.common.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

public class ActivityUtils {

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, new Intent(context, clazz));
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // No result comes back in this case.
            startActivity(context, intent);
        }
    }

    public static void startActivityForResult(Context context, Class<?> clazz, int requestCode) {
        startActivityForResult(context, new Intent(context, clazz), requestCode);
    }

    @SafeVarargs
    public static void startActivityTransition(Activity activity, Intent intent, Pair<View, String>... pairs) {
        // The scene transition shares each paired view, under its name, with the started activity.
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, pairs).toBundle());
    }
}
