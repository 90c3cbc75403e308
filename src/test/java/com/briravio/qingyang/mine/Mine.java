package com.briravio.qingyang.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.LoginActivity;
import com.briravio.qingyang.activity.MineActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the 我的 tests: log in through the login screen, open screens from 我的, read what they show. */
final class Mine {

    private Mine() {
    }

    /** Logs in through LoginActivity with the seed password (13800000001 is member 1001). */
    static void logIn(String phone) throws Exception {
        AppStart.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppStart.waitUntil(login::isFinishing));
    }

    /** The 我的 page as its own screen (NewsFragment's head icon opens it). */
    static MineActivity mine() throws Exception {
        AppStart.server();
        return Robolectric.buildActivity(MineActivity.class).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) throws Exception {
        AppStart.server();
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Drags a finger over the middle of the view by dy pixels (down, four moves, up), dispatched to the screen. */
    static void drag(Activity screen, View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 5; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 20, action, x, y + dy * Math.min(step, 4) / 4f, 0);
            screen.dispatchTouchEvent(event);
            event.recycle();
        }
        AppStart.idle(Duration.ZERO);
    }

    /** Opens 我的, clicks the item and shows the screen it starts. */
    static Activity fromMine(int item) throws Exception {
        MineActivity mine = mine();
        click(mine.findViewById(item));
        return AppStart.next(mine);
    }

    /** Clicks the view as a user would and lets the click's own posts run. */
    static void click(View view) {
        assertTrue(view.performClick());
        AppStart.idle(Duration.ZERO);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A shown TextView under the root with this text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** A view of the dialog shown last. */
    static View inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View view = dialog.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** The title of the screen the activity started last: a web page's JSON extra, or the plain "title" extra. */
    static String startedTitle(Intent next) {
        String page = next.getStringExtra("PARAM1");
        return page != null ? JSON.parseObject(page).getString("title") : next.getStringExtra("title");
    }

    static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
