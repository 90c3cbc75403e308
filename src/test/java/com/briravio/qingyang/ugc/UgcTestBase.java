/*
 * Shared steps for the UGC tests: sign-in through the login screen, opening the 随手拍 tab, finding
 * dialogs, shown text, list rows and child fragments, and querying the server directly. Most
 * helpers either poll with `AppStart.waitUntil` or idle the main looper, because the screens load
 * data in the background and post their UI changes. `server` is set before each subclass @Before
 * runs and gives the base URL used by `openLt` and `call`.
 */
package com.briravio.qingyang.ugc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListFragment;
import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.CreateWMActivity;
import com.briravio.qingyang.activity.LoginActivity;
import com.briravio.qingyang.fragment.LTFragment;
import com.briravio.standin.StandInServer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.briravio.qingyang.AppStart.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the interaction and publishing tests. */
abstract class UgcTestBase {
    /**
     * Set before each test from `AppStart.server()`; `openLt` and `call` build their URLs from it.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppStart.server();
    }

    /** Signs in the seed user through LoginActivity. */
    static void login() throws Exception {
        // Signs in the default seed account.
        login("13800000001");
    }

    static void login(String phone) throws Exception {
        // Fills in the phone and a fixed password, then clicks login. The login screen finishing
        // is taken as the sign-in having succeeded.
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_password)).setText("abc12345");
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(AppStart.waitUntil(a::isFinishing));
    }

    /** Adds the fragment to an activity's content, as the app's hosts add theirs. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // `commitNow` attaches the fragment synchronously, so its views exist when `host` returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
        // `cast` throws `ClassCastException` when the next started activity is of another type,
        // which fails the test at this point.
        return type.cast(AppStart.next(from));
    }

    /** The shown TextView (inside root) whose text contains the words, or null. */
    static TextView text(View root, String words) {
        // Views that are not shown, either themselves or through a hidden ancestor, are skipped
        // together with their subtree, so hidden text never matches.
        if (root == null || !root.isShown()) {
            return null;
        }
        // Matches on substring, and the first match in depth-first order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(words)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(View root, String words) {
        return text(root, words) != null;
    }

    /** Waits until the text shows in the activity. */
    static void waitFor(Activity a, String words) throws Exception {
        assertTrue("not shown: " + words, AppStart.waitUntil(() -> shows(a.getWindow().getDecorView(), words)));
    }

    /** Scrolls the list to the row that shows the words and returns it. */
    static View row(RecyclerView rv, String words) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Positions without a laid-out view are scrolled to and the main looper is idled so
            // that layout runs. After that, the view is looked up once more.
            View item = rv.getLayoutManager().findViewByPosition(i);
            if (item == null) {
                rv.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                item = rv.getLayoutManager().findViewByPosition(i);
            }
            if (item != null && shows(item, words)) {
                return item;
            }
        }
        // Returns null when no position shows the words, including when the adapter is empty.
        return null;
    }

    static Dialog dialog() {
        // Idling first lets dialogs posted by an earlier click be shown. The latest dialog is
        // returned, and it can be an older one when nothing new opened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the comment box that the screens open and sends it. */
    static void comment(String words) {
        // Uses whichever dialog is latest, so a comment box must have been opened just before this
        // call.
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edit_input)).setText(words);
        d.findViewById(R.id.tv_fs).performClick();
    }

    /** CreateWMActivity's 随手拍 tab: LTFragment with 最新 (all posts) and 我的. */
    LTFragment openLt() throws Exception {
        // PARAM1 points at the server's creation page and PARAM2 is the screen title.
        Intent intent = new Intent().putExtra("PARAM1", server.url() + "/apps/index.php?id=chuangjian").putExtra("PARAM2", "创建");
        CreateWMActivity a = Robolectric.buildActivity(CreateWMActivity.class, intent).setup().get();
        RecyclerView tabs = a.findViewById(R.id.rv_head);
        // The three tabs arrive from the server, so the test waits for them before touching
        // position 2.
        assertTrue(waitUntil(() -> tabs.getAdapter().getItemCount() == 3));
        // Scrolling first makes sure position 2 has a view to click, and the short idles let the
        // layout and then the fragment switch complete.
        tabs.scrollToPosition(2);
        AppStart.idle(java.time.Duration.ofMillis(100));
        tabs.getLayoutManager().findViewByPosition(2).performClick(); // 随手拍
        AppStart.idle(java.time.Duration.ofMillis(100));
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof LTFragment) {
                return (LTFragment) f;
            }
        }
        // Fails the test when clicking the tab did not add an `LTFragment`.
        throw new AssertionError("no LTFragment");
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) throws Exception {
        // The lookup is polled until the child is attached, then repeated to return the fragment,
        // since the polling lambda keeps no result.
        assertTrue(waitUntil(() -> find(parent, type) != null));
        return find(parent, type);
    }

    static <T extends Fragment> T find(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static View loadedRow(RecyclerView rv, String words) throws Exception {
        // Waits for the first page to load, since `row` returns null at once on an empty list.
        assertTrue(waitUntil(() -> rv.getAdapter().getItemCount() > 0));
        return row(rv, words);
    }

    /** The post's row in the list, loading further pages until it shows. */
    static View post(ListFragment list, String words) throws Exception {
        View found = loadedRow(list.mRvData, words);
        while (found == null) {
            int count = list.mRvData.getAdapter().getItemCount();
            // Each round requests one more page. The assertion that the count grows ends the loop
            // with a failure once no page adds rows.
            list.mRefreshLayout.autoLoadMore();
            assertTrue("no post " + words, waitUntil(() -> list.mRvData.getAdapter().getItemCount() > count));
            found = row(list.mRvData, words);
        }
        return found;
    }

    static int icon(View row, int id) {
        // Returns the resource id that the row's image drawable was created from, so tests can
        // compare against an R.drawable id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** What the server answers to a request of another client (JSON body). */
    JSONObject call(String path, JSONObject body) throws Exception {
        Request request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        // Uses a new OkHttpClient rather than the app's client, so the request goes out apart from
        // the app and its calls. The try block closes the response after the body has been parsed.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
