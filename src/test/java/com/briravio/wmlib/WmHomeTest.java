/*
 * Exercises the member home: four web tabs plus a native mine tab, logging in from that tab, the
 * location and phone checks on login, daily sign-in, token refresh and the JavaScript bridge.
 * Pages are observed through ShadowWebView: the last URL loaded, the object registered as
 * javaInterface, and the last script evaluated. Login and logout reach pages as logInOrOut calls
 * carrying the member JSON, with an empty id once logged out. Bridge methods are called directly,
 * as page script would, and AppStart.idle with zero duration lets posted work run before the next
 * started activity or toast is read. The token-lifetime test restores the server's values in
 * finally.
 */
package com.briravio.wmlib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briravio.qingyang.AppStart;
import com.briravio.wmlib.activity.WMHomeActivity;
import com.briravio.wmlib.activity.WmLoginActivity;
import com.briravio.wmlib.activity.WmNewsWebDetailActivity;
import com.briravio.wmlib.activity.WmPointsDetailActivity;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.WmAndroidInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WmHomeTest extends WmTestBase {

    @Test
    public void home_fourWebTabsWithBridge_mineLoggedOut_recreatedOnce() throws Exception {
        // The controller is kept so the same activity can be recreated later, as a rotation would.
        ActivityController<WMHomeActivity> controller = Robolectric.buildActivity(WMHomeActivity.class);
        WMHomeActivity home = open(controller);
        int[] tabs = {R.id.rl_tab1, R.id.rl_tab2, R.id.rl_tab3, R.id.rl_tab4};
        String[] pages = {"#/home", "#/massorder", "#/punchtheclock", "#/paihangbang"};
        for (int i = 0; i < tabs.length; i++) {
            click(home, tabs[i]);
            // tab(home, i) indexes the frame's children in the order first shown. Clicking tabs 1
            // to 4 in order makes index i match tab i.
            assertEquals("http://civic-portal.example/" + pages[i], web(tab(home, i)).getLastLoadedUrl());
            assertTrue(web(tab(home, i)).getJavascriptInterface("javaInterface") instanceof WmAndroidInterface);
        }
        // Tab 5 is the native mine tab. While logged out it invites login and shows the register
        // icon.
        click(home, R.id.rl_tab5);
        assertEquals("登录", text(home, R.id.tv_user_name));
        assertEquals("登录后您可享受更多特权", text(home, R.id.tv_leave_points));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_to_register).getVisibility());

        // a rotation brings the five tabs back once, the first one alone showing (find 50)
        ViewGroup frame = controller.recreate().get().findViewById(R.id.framelayout);
        // Five tab views after recreation, so the tabs were not added a second time.
        assertEquals(5, frame.getChildCount());
        int shown = 0;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        }
        // Exactly one tab is visible after recreation, and it is the first.
        assertEquals(1, shown);
        assertEquals(View.VISIBLE, tab(controller.get(), 0).getVisibility());
    }

    @Test
    public void login_fromMine_showsCardAndTellsPages() throws Exception {
        ActivityController<WMHomeActivity> controller = Robolectric.buildActivity(WMHomeActivity.class);
        WMHomeActivity home = open(controller);
        click(home, R.id.rl_tab5);
        click(home, R.id.rl_head);
        // Tapping the head while logged out starts the member login screen.
        Activity login = next(home);
        assertTrue(login instanceof WmLoginActivity);
        type(login, R.id.et_mobile, PHONE);
        type(login, R.id.et_password, PWD);
        click(login, R.id.tv_login);
        waitToast("登录成功");
        assertTrue(login.isFinishing());
        // After login, the home tab's page is sent logInOrOut with the member's id 2001.
        String js = web(tab(home, 0)).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("logInOrOut(") && js.contains("\"id\":\"2001\""));

        // The card is read after a pause and resume of the home, so the tab shows the member's
        // name.
        controller.pause().resume();
        assertEquals("志愿者小张", text(home, R.id.tv_user_name));
        ImageView stars = home.findViewById(R.id.iv_star_num);
        assertEquals(View.GONE, stars.getVisibility());
        ImageView avatar = home.findViewById(R.id.iv_head);
        // Polled until the avatar is no longer the default head, that is, once the member's image
        // has loaded.
        assertTrue(AppStart.waitUntil(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.wm_icon_default_head));
    }

    @Test
    public void login_refusedWithoutLocationOrPhone() throws Exception {
        WmLoginActivity login = open(WmLoginActivity.class);
        click(login, R.id.tv_login);
        // An empty phone is refused before anything else is checked.
        assertEquals("请输入登录手机号", toast());
        // Clearing the location property makes login fail for lack of a fix. setUpMember sets it
        // again before the next test.
        System.clearProperty("amap.location");
        type(login, R.id.et_mobile, PHONE);
        type(login, R.id.et_password, PWD);
        click(login, R.id.tv_login);
        assertEquals("请打开定位权限和定位位置信息", toast());
        assertFalse(PartyUserUtil.isMemberLogin());
    }

    @Test
    public void signIn_fromMineAndFromHomeHeader() throws Exception {
        // The second seeded member signs in from the mine tab, then again from the home header the
        // same day.
        login("13900000002", PWD);
        WMHomeActivity home = open(WMHomeActivity.class);
        click(home, R.id.rl_tab5);
        // Index 1 is the mine tab here, because it was shown second, after the home tab.
        click(tab(home, 1), R.id.iv_to_sign);
        waitToast("签到成功，积分+5");
        click(home, R.id.rl_tab1);
        click(tab(home, 0), R.id.iv_to_sign);
        waitToast("今天已经签到过了，明天再来吧");
    }

    @Test
    public void tokenExpiry_refreshesThenReplays_refusedRefreshLogsOut() throws Exception {
        // The server's lifetimes are saved first, so finally can put them back for later tests.
        long ttl = server.data().getLongValue("member_token_ttl_ms");
        long refreshTtl = server.data().getLongValue("member_refresh_ttl_ms");
        try {
            // With a 3-second token, the points request goes through a refresh. A changed token
            // and a filled list show that the refresh happened and the call was replayed.
            server.data().put("member_token_ttl_ms", 3000);
            login(PHONE, PWD);
            String oldToken = PartyUserUtil.getMember().getToken();
            WmPointsDetailActivity points = open(WmPointsDetailActivity.class);
            assertTrue(AppStart.waitUntil(() -> points.mRvData.getAdapter().getItemCount() > 1));
            assertNotEquals(oldToken, PartyUserUtil.getMember().getToken());

            // A refresh lifetime of 1 ms makes the refresh fail. The member is then logged out,
            // and the home page is told with an empty id.
            server.data().put("member_refresh_ttl_ms", 1);
            login(PHONE, PWD);
            WMHomeActivity home = open(WMHomeActivity.class);
            open(WmPointsDetailActivity.class);
            assertTrue(AppStart.waitUntil(() -> !PartyUserUtil.isMemberLogin()));
            assertTrue(web(tab(home, 0)).getLastEvaluatedJavascript().contains("\"id\":\"\""));
        } finally {
            server.data().put("member_token_ttl_ms", ttl);
            server.data().put("member_refresh_ttl_ms", refreshTtl);
        }
    }

    @Test
    public void bridge_memberLoginTokensDetailPhoneMapLogout() throws Exception {
        login(PHONE, PWD);
        WMHomeActivity home = open(WMHomeActivity.class);
        WmAndroidInterface page = bridge(home);
        // getUserInfo returns JSON that carries the member's current token.
        assertTrue(page.getUserInfo().contains("\"token\":\"" + PartyUserUtil.getMember().getToken() + "\""));

        page.toLogin();
        AppStart.idle(java.time.Duration.ZERO);
        assertEquals(WmLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        String tokens = page.getUserInfo();
        // The tokens are replaced through the page. An expireTime of Long.MAX_VALUE keeps them
        // from being treated as expired. The saved JSON then restores the real tokens for later
        // calls.
        page.updateUserinfo("{\"token\":\"t2\",\"refreshToken\":\"r2\",\"expireTime\":" + Long.MAX_VALUE + "}");
        AppStart.idle(java.time.Duration.ZERO);
        assertEquals("t2", PartyUserUtil.getMember().getToken());
        page.updateUserinfo(tokens);

        // detailContent opens the web detail screen. With isToLocation set, it later sends the
        // location through toH5LocationValue.
        page.detailContent("{\"url\":\"http://civic-portal.example/#/detail?id=5\",\"title\":\"活动\",\"isToLocation\":true}");
        AppStart.idle(java.time.Duration.ZERO);
        Activity detail = next(home);
        assertTrue(detail instanceof WmNewsWebDetailActivity);
        ShadowWebView detailPage = web(detail.getWindow().getDecorView());
        assertEquals("http://civic-portal.example/#/detail?id=5", detailPage.getLastLoadedUrl());
        assertTrue(AppStart.waitUntil(() -> String.valueOf(detailPage.getLastEvaluatedJavascript()).startsWith("toH5LocationValue(")));
        // the back arrow goes back one page of the page's history (find 32)
        for (int id = 5; id <= 7; id++) detailPage.pushEntryToHistory("http://civic-portal.example/#/detail?id=" + id);
        // With history entries pushed, the back arrow steps the page back once and leaves the
        // screen open.
        click(detail, R.id.rl_left);
        assertEquals(1, detailPage.getGoBackInvocations());
        assertFalse(detail.isFinishing());

        // An empty number is refused with a toast. A valid one starts ACTION_DIAL with a tel: URI.
        page.callPhone("{\"number\":\"\"}");
        AppStart.idle(java.time.Duration.ZERO);
        assertEquals("电话号码不能为空", toast());
        page.callPhone("{\"number\":\"05661234567\"}");
        AppStart.idle(java.time.Duration.ZERO);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:05661234567", dial.getDataString());

        // Installing a package with this name makes the map app look present, so openMap sends a
        // route URI to it.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        page.openMap("{\"latitude\":\"30.64\",\"longitude\":\"117.86\",\"address\":\"青阳县\"}");
        AppStart.idle(java.time.Duration.ZERO);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("androidamap://route?"));
        // a place without coordinates is refused, the app stays (find 49)
        page.openMap("{\"address\":\"青阳县\"}");
        // A place without coordinates only toasts, and no activity is started.
        AppStart.idle(java.time.Duration.ZERO);
        assertEquals("位置信息不能为空", toast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // toLogout clears the member, and the home page is told with an empty id.
        page.toLogout();
        assertTrue(AppStart.waitUntil(() -> !PartyUserUtil.isMemberLogin()));
        assertTrue(web(tab(home, 0)).getLastEvaluatedJavascript().contains("\"id\":\"\""));
        assertNull(PartyUserUtil.getMember());
    }
}
