/*
 * Robolectric tests of app start-up: the splash countdown, its ad picture and skip button, the
 * agreement dialog on the main screen, tab switching, the double-back exit and the update offer.
 * AppStart.launch gives the splash screen and AppStart.start the main screen, while AppStart.idle
 * advances the clock so timers fire without real waiting. The helpers at the end search the main
 * screen's fragment manager and view tree for the agreement dialog, the tab fragment being shown
 * and its web view.
 */
package com.briravio.qingyang.start;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {


    @Test
    public void splash_countsDownThenOpensMainAndCloses() throws Exception {
        Activity splash = AppStart.launch();
        TextView jump = splash.findViewById(R.id.tv_jump);
        // The countdown starts at 4 seconds and drops by one for each second of idle time.
        assertEquals("4s 跳过", jump.getText().toString());
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals("3s 跳过", jump.getText().toString());
        // Five seconds in all pass the end of the countdown, which starts the main screen and
        // finishes the splash.
        AppStart.idle(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splash_showsTheServersAdImage() throws Exception {
        Activity splash = AppStart.launch();
        ImageView image = splash.findViewById(R.id.ic_splash);
        // A second of idle time passes before the wait, giving the ad request and image load a
        // turn.
        AppStart.idle(Duration.ofSeconds(1));
        // the fetched ad picture is cropped to the view (the description of a Robolectric bitmap says so); the
        // default splash picture, Glide's placeholder and its error picture are shown as they are
        assertTrue(AppStart.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription().contains("transformed")));
    }

    @Test
    public void splash_skipOpensMainAtOnce() throws Exception {
        Activity splash = AppStart.launch();
        // Skipping starts the main screen at once, with no idle time in between.
        splash.findViewById(R.id.tv_jump).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreement_agreeIsStoredAndNotAskedAgain() throws Exception {
        FragmentActivity main = (FragmentActivity) AppStart.start();
        DialogFragment dialog = agreement(main);
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.tv_sure).performClick();
        // A short idle lets the dismissal finish before the dialog is looked for again.
        AppStart.idle(Duration.ofMillis(100));
        assertNull(agreement(main));
        // A fresh main screen does not ask again, so the choice was stored and is read at start.
        assertNull(agreement((FragmentActivity) AppStart.start()));
    }

    @Test
    public void agreement_disagreeClosesTheApp() throws Exception {
        FragmentActivity main = (FragmentActivity) AppStart.start();
        agreement(main).getDialog().findViewById(R.id.tv_cancel).performClick();
        // Declining finishes the main screen, which closes the app.
        assertTrue(main.isFinishing());
    }

    @Test
    public void main_switchesTabs() throws Exception {
        FragmentActivity main = (FragmentActivity) AppStart.start();
        // The first four tabs are web pages whose expected addresses end with these routes; the
        // fifth is the 我的 page.
        String[] urls = {"#/news", "#/mediaConvergence", "#/convenientPeople", "#/matrix"};
        int[] tabs = {R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4, R.id.ll_tab5};
        int[] texts = {R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4, R.id.tv_tab5};
        for (int i = 0; i < 5; i++) {
            main.findViewById(tabs[i]).performClick();
            AppStart.idle(Duration.ofMillis(100));
            for (int j = 0; j < 5; j++) {
                int color = ((TextView) main.findViewById(texts[j])).getCurrentTextColor();
                // Only the tab just clicked has its label in the theme red; every other label has
                // some other color.
                assertEquals(i == j, color == main.getResources().getColor(R.color.themeRed));
            }
            Fragment shown = shownFragment(main);
            if (i < 4) {
                // The tab's web view must have loaded its route under the portal address.
                assertEquals("http://web.portal.example/" + urls[i], shadowOf(webView(shown.getView())).getLastLoadedUrl());
            } else {
                // No one is logged in here, so the 我的 tab shows the login prompts.
                assertEquals("登录", ((TextView) shown.getView().findViewById(R.id.tv_user_name)).getText().toString());
                assertEquals("登录后查看更多", ((TextView) shown.getView().findViewById(R.id.tv_honor)).getText().toString());
            }
        }
    }

    @Test
    public void main_doubleBackLeaves() throws Exception {
        Activity main = AppStart.start();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The toast is shown through a posted step, so a brief idle lets it appear.
        AppStart.idle(Duration.ofMillis(10));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second back right after the first finishes the main screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void main_offersUpdateOnlyWhenServerVersionIsNewer() throws Exception {
        JSONObject version = AppStart.server().data().getJSONArray("version").getJSONObject(0);
        AppStart.start();
        String offer = version.getString("version_name");
        // With the seed version the app sees nothing newer, so no toast naming the version
        // appears; waitUntil returns false after its time runs out.
        assertFalse(AppStart.waitUntil(() -> toastContains(offer)));
        // Raising the server's version number above the seed makes it newer, so a fresh start
        // offers the update with the version name and description.
        version.put("version_no", "2");
        try {
            AppStart.start();
            assertTrue(AppStart.waitUntil(() -> toastContains(offer) && toastContains(version.getString("version_desc"))));
        } finally {
            // Restored in finally so later starts see no newer version.
            version.put("version_no", "1");
        }
    }

    private static boolean toastContains(String text) {
        // No toast may have been shown yet, in which case the text is null and the check is false.
        String toast = ShadowToast.getTextOfLatestToast();
        return toast != null && toast.contains(text);
    }

    /**
     * The agreement is the DialogFragment whose dialog holds the confirm button; after dismissal
     * getDialog is null, so null is returned once it has been answered.
     */
    private static DialogFragment agreement(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().findViewById(R.id.tv_sure) != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /**
     * The first visible fragment that is not a dialog is the tab content currently shown.
     */
    private static Fragment shownFragment(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DialogFragment) && f.isVisible()) return f;
        }
        return null;
    }

    /**
     * Depth-first search of the view tree, returning the first WebView found or null.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
