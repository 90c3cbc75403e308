/*
 * Robolectric tests of the splash screen's two ways on: tapping the opening ad and opening a
 * shared link. The ad test reads the expected link from the server's first `app_open` entry, taps
 * the splash image until a start is recorded, and checks the ad page. `openLink` resolves a VIEW
 * intent to `SplashActivity`, runs the splash, and follows the chain from splash to main to
 * detail. It returns the URL that the detail WebView last loaded.
 */
package com.briravio.qingyang.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.MainActivity;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void tapAd_opensTheAdPage_andClosesSplash() throws Exception {
        // Read before launch so that the expected link comes from the same server data the splash
        // will fetch.
        String outlinker = AppStart.server().data().getJSONArray("app_open").getJSONObject(0).getString("outlinker");
        Activity splash = AppStart.launch();
        AppStart.idle(Duration.ofSeconds(1));
        ImageView ad = splash.findViewById(R.id.ic_splash);
        // Retried because the ad image may not be set yet. `peek` leaves the recorded start in the
        // queue, so the extra can still be read and `AppStart.next` can still follow it.
        assertTrue(AppStart.waitUntil(() -> {
            ad.performClick();
            return shadowOf(splash).peekNextStartedActivity() != null;
        }));
        assertTrue(splash.isFinishing());
        // PARAM1 carries a JSON string whose `fromFlag` marks the page as opened from the ad.
        JSONObject extra = JSON.parseObject(shadowOf(splash).peekNextStartedActivity().getStringExtra("PARAM1"));
        assertEquals("restartad", extra.getString("fromFlag"));
        assertEquals(outlinker, Web.web(AppStart.next(splash)).getLastLoadedUrl());
    }

    @Test
    public void sharedLink_opensMainThenTheNewsOrVideoDetail() throws Exception {
        // `sign=news` leads to the details path and `sign=video` to the detailsVedio path, each
        // with the link's id.
        assertEquals("http://news.portal.example/#/details?id=3101", openLink("qingyang://share?id=3101&sign=news&title=庙会"));
        assertEquals("http://news.portal.example/#/detailsVedio?id=88", openLink("qingyang://share?id=88&sign=video&title=庙会"));
    }

    /** Opens the link as the system would and returns the URL of the detail page it ends on. */
    private static String openLink(String link) throws Exception {
        // Called before the splash starts; its return value is not needed here.
        AppStart.server();
        // `setPackage` limits resolution to this app, and the assertion checks that the manifest
        // routes such links to `SplashActivity`.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        // Idles 5 seconds of looper time so the splash can move on to the main screen.
        AppStart.idle(Duration.ofSeconds(5));
        Activity main = AppStart.next(splash);
        assertTrue(main instanceof MainActivity);
        shadowOf(main).getNextStartedActivity(); // the permission request MainActivity makes on start
        // The main screen then opens the detail page for the link.
        Activity detail = AppStart.next(main);
        assertTrue(detail instanceof NewsWebDetailActivity);
        // The title from the link is shown on the detail screen.
        assertTrue(Web.text(detail, "庙会") != null);
        return Web.web(detail).getLastLoadedUrl();
    }
}
