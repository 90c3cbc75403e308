/*
 * Lets an activity's content draw under the status bar, with the bar filled by a given color, and
 * can switch the bar's icons to dark. Both public setters that color the bar go through
 * drawUnderStatusBar.
 */
package com.briravio.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Status bar tinted black with the given alpha (0 = transparent); content draws under it. */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        // Alpha runs from 0 to 255; for example, 112 gives a black bar at about 44% opacity (112 /
        // 255).
        drawUnderStatusBar(activity, Color.argb(statusBarAlpha, 0, 0, 0));
    }

    public static void setTransparentForWindow(Activity activity) {
        drawUnderStatusBar(activity, Color.TRANSPARENT);
    }

    /** Dark status-bar icons. */
    public static void setLightMode(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; on older versions nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private static void drawUnderStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The translucent flag must be cleared and the background flag added, or setStatusBarColor
        // below has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }
}
