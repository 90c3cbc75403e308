/*
 * Robolectric tests of the JavaScript bridge that the web screens register as "javaInterface".
 * Each test fetches the `AndroidInterface` from the shadow WebView and calls it directly, as page
 * script would. It then idles the main looper so posted work has run before checking started
 * activities, the stored user, the last evaluated script or view text. The first test walks a
 * detail page through opening another detail, login, logout, a title change, reloads, the image
 * viewer and going back. The second test checks the release call on the main screen's web tab,
 * first without a stored user and then with one.
 */
package com.briravio.qingyang.web;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.briravio.common.utils.SpUtils;
import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.LoginActivity;
import com.briravio.qingyang.activity.MainActivity;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.activity.ShowBigImgActivity;
import com.briravio.qingyang.activity.UploadPaiKeActivity;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.AndroidInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void pageAsks_detail_login_user_logout_title_reload_bigImages() throws Exception {
        NewsWebDetailActivity page = Web.detail("url", "http://news.example/#/details?id=3101", "title", "青阳新闻");
        ShadowWebView web = Web.web(page);
        AndroidInterface bridge = (AndroidInterface) web.getJavascriptInterface("javaInterface");

        // The JSON's url is loaded by a newly started detail screen, which is checked through
        // `AppStart.next`.
        bridge.detailContent("{\"url\":\"http://news.example/#/details?id=3102\",\"title\":\"乡村振兴\"}");
        AppStart.idle(Duration.ZERO);
        Activity detail = AppStart.next(page);
        assertEquals("http://news.example/#/details?id=3102", Web.web(detail).getLastLoadedUrl());

        SpUtils.remove("user_info"); // here, as an answer to an earlier test could still store its user while the looper runs
        // With no stored user, the bridge reports an empty user string.
        assertEquals("", bridge.getUserInfo());
        bridge.toLogin();
        AppStart.idle(Duration.ZERO);
        Activity login = AppStart.next(page);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppStart.waitUntil(login::isFinishing));
        // After login, the bridge returns the member id and the page is told through `logInOrOut`
        // with that id.
        assertEquals("1001", bridge.getUserInfo());
        assertEquals("logInOrOut('1001')", web.getLastEvaluatedJavascript());

        bridge.toLogout();
        AppStart.idle(Duration.ZERO);
        assertEquals("", bridge.getUserInfo());
        // Logging out clears the stored user and calls `logInOrOut` with an empty string.
        assertEquals("logInOrOut('')", web.getLastEvaluatedJavascript());

        bridge.changeTitle("九华山庙会");
        AppStart.idle(Duration.ZERO);
        assertNotNull(Web.text(page, "九华山庙会"));

        int reloads = web.getReloadInvocations();
        bridge.toReload("part");
        AppStart.idle(Duration.ZERO);
        // "part" leaves the reload count unchanged, while "whole" reloads the WebView once.
        assertEquals(reloads, web.getReloadInvocations());
        bridge.toReload("whole");
        AppStart.idle(Duration.ZERO);
        assertEquals(reloads + 1, web.getReloadInvocations());

        bridge.toShowBigImg("{\"imgList\":[\"http://img.example/1.png\",\"http://img.example/2.png\"],\"position\":1}");
        AppStart.idle(Duration.ZERO);
        Intent big = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowBigImgActivity.class.getName(), big.getComponent().getClassName());
        // The JSON's position goes into PARAM1 and its image list into PARAM2, in the same order.
        assertEquals(1, big.getIntExtra("PARAM1", -1));
        assertEquals(Arrays.asList("http://img.example/1.png", "http://img.example/2.png"), big.getStringArrayListExtra("PARAM2"));

        bridge.goBack();
        AppStart.idle(Duration.ZERO);
        assertTrue(page.isFinishing());
    }

    @Test
    public void webTab_release_asksLoginThenOffersPublishChoices() throws Exception {
        MainActivity main = (MainActivity) AppStart.start();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        AndroidInterface bridge = (AndroidInterface) shadowOf(Web.webView(tab.getView())).getJavascriptInterface("javaInterface");

        // Cleared first so that `toRelease` finds no user and sends the reader to the login
        // screen.
        SpUtils.remove("user_info");
        bridge.toRelease();
        AppStart.idle(Duration.ZERO);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        VIPInfo user = new VIPInfo();
        user.setMemberId("1001");
        SpUtils.put("user_info", user);
        bridge.toRelease();
        AppStart.idle(Duration.ZERO);
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        ((DialogFragment) shown.get(shown.size() - 1)).getDialog().findViewById(R.id.ll_item2).performClick();
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadPaiKeActivity.class.getName(), publish.getComponent().getClassName());
        assertTrue(publish.getBooleanExtra("PARAM1", false));
        // Removed again so that later tests start without a signed-in user.
        SpUtils.remove("user_info");
    }
}
