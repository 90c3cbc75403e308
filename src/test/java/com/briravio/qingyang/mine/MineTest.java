/*
 * Robolectric tests of the 我的 tab and MineActivity. Each test sets its own login state through
 * Mine.logIn, taps views with Mine.click, and then checks the texts, icons, toasts, share calls
 * and started screens that follow. Server replies arrive asynchronously, so every check on loaded
 * data goes through AppStart.waitUntil, which keeps polling and returns false if the condition
 * never holds. The sign-in test logs in a phone of its own, so its change in points stays apart
 * from the users the other tests read.
 */
package com.briravio.qingyang.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.LoginActivity;
import com.briravio.qingyang.activity.MineActivity;
import com.briravio.qingyang.activity.MyWalletActivity;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.activity.PointsDetailActivity;
import com.briravio.qingyang.activity.QRScanActivity;
import com.briravio.qingyang.activity.SettingActivity;
import com.briravio.qingyang.activity.UpdatePwdActivity;
import com.briravio.qingyang.activity.UserInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 page (VIPFragment): profile, daily sign-in, share, and where its items lead. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void profile_onTheMineTab_showsTheServersAliasAvatarAndPoints() throws Exception {
        Activity main = AppStart.start();
        // The main screen is already up when the login happens; the fifth tab is opened only
        // afterwards and must show the logged-in user.
        Mine.logIn("13800000001");
        Mine.click(main.findViewById(R.id.ll_tab5));
        assertEquals("青阳小李", Mine.text(main, R.id.tv_user_name));
        assertEquals("点击查看资料", Mine.text(main, R.id.tv_honor));
        assertEquals("40", Mine.text(main, R.id.tv_points));
        ImageView avatar = main.findViewById(R.id.civ_avatar);
        // A bitmap 64 pixels wide means the picture fetched for this user has replaced whatever
        // the view showed first. If it never arrives, waitUntil returns false and the assertion
        // fails.
        assertTrue(AppStart.waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 64));
        ImageView sign = main.findViewById(R.id.iv_to_sign);
        assertTrue(sign.isEnabled());
    }

    @Test
    public void signIn_addsPointsAndDisablesTheIcon_aSecondIsRefused_andPullRefreshShowsIt() throws Exception {
        Mine.logIn("13800000003");
        // Both screens are opened before any sign-in, so the second one still shows the icon
        // enabled and offers a sign-in that the server then refuses.
        MineActivity first = Mine.mine();
        MineActivity second = Mine.mine();

        Mine.click(first.findViewById(R.id.iv_to_sign));
        // The points reaching 5 and the success toast must both hold in the same poll, so a late
        // toast is still waited for.
        assertTrue(AppStart.waitUntil(() -> Mine.text(first, R.id.tv_points).equals("5")
                && "签到成功".equals(ShadowToast.getTextOfLatestToast())));
        ImageView signed = first.findViewById(R.id.iv_to_sign);
        assertFalse(signed.isEnabled());
        // getCreatedFromResId tells which resource the drawable was made from, proving the icon
        // was swapped to the signed picture and not only disabled.
        assertEquals(R.mipmap.icon_signed, shadowOf(signed.getDrawable()).getCreatedFromResId());

        // the second screen, opened before, still offers sign-in: the server refuses it
        Mine.click(second.findViewById(R.id.iv_to_sign));
        assertTrue(AppStart.waitUntil(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast())));
        ((SmartRefreshLayout) second.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue(AppStart.waitUntil(() -> Mine.text(second, R.id.tv_points).equals("5")));
        assertFalse(second.findViewById(R.id.iv_to_sign).isEnabled());
    }

    @Test
    public void share_eachButtonSharesToItsPlatform() throws Exception {
        // No login here: sharing is expected to work for a logged-out user.
        MineActivity mine = Mine.mine();
        int[] buttons = {R.id.iv_qq, R.id.iv_qzone, R.id.iv_wechat, R.id.iv_friends};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
        for (int i = 0; i < buttons.length; i++) {
            // the top bar's QR icon and the 二维码 item both open the share dialog
            Mine.click(i == 0 ? ((ViewGroup) mine.findViewById(R.id.ll_right)).getChildAt(0)
                    : mine.findViewById(R.id.iv_qrcode));
            // Cleared before each click so that a share left by the previous round cannot satisfy
            // this round's checks. If no share happens, reading platform below throws on null and
            // fails the test.
            ShareAction.last = null;
            Mine.click(Mine.inDialog(buttons[i]));
            assertEquals(platforms[i], ShareAction.last.platform);
            assertEquals("看青阳", ShareAction.last.text);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void items_openTheirPages_everyPinnedIdReachingItsCase() throws Exception {
        Mine.logIn("13800000001");
        MineActivity mine = Mine.mine();
        // Each row holds the clicked view id, the screen it must start, and the title passed to
        // web pages, or null where no title is checked. Several ids lead to the same screen.
        Object[][] items = {
                {R.id.tv_store, NewsWebDetailActivity.class, "我的收藏"},
                {R.id.ll_my_order, NewsWebDetailActivity.class, "我的收藏"},
                {R.id.ll_shop, NewsWebDetailActivity.class, "积分商城"},
                {R.id.tv_ysxy, NewsWebDetailActivity.class, "隐私协议"},
                {R.id.tv_yhxy, NewsWebDetailActivity.class, "用户协议"},
                {R.id.ll_code, NewsWebDetailActivity.class, "我的邀请码"},
                {R.id.tv_mine_invitationcode, NewsWebDetailActivity.class, "我的邀请码"},
                {R.id.tvd_about_us, WebviewActivity.class, "关于我们"},
                {R.id.civ_avatar, UserInfoActivity.class, null},
                {R.id.tv_user_name, UserInfoActivity.class, null},
                {R.id.ll_view_more, UserInfoActivity.class, null},
                {R.id.tv_pwd, UpdatePwdActivity.class, null},
                {R.id.tvd_reset_password, UpdatePwdActivity.class, null},
                {R.id.tv_qb, MyWalletActivity.class, null},
                {R.id.ll_to_detail, PointsDetailActivity.class, null},
                {R.id.ll_scan, QRScanActivity.class, null},
                {R.id.tvd_common_set, SettingActivity.class, null},
        };
        for (Object[] item : items) {
            Mine.click(mine.findViewById((Integer) item[0]));
            // Takes the intent this click started, so each row is checked against its own click.
            Intent next = Mine.started(mine);
            assertEquals(((Class<?>) item[1]).getName(), next.getComponent().getClassName());
            if (item[2] != null) assertEquals(item[2], Mine.startedTitle(next));
        }
    }

    @Test
    public void loggedOut_showsLoginPrompts_signInOffersThirdPartyLogin_collectionOpensLogin() throws Exception {
        // Nobody is logged in, so the profile shows prompts and the points are masked.
        MineActivity mine = Mine.mine();
        assertEquals("登录", Mine.text(mine, R.id.tv_user_name));
        assertEquals("登录后查看更多", Mine.text(mine, R.id.tv_honor));
        assertEquals("**", Mine.text(mine, R.id.tv_points));

        Mine.click(mine.findViewById(R.id.iv_to_sign));
        // Sign-in while logged out opens a dialog offering third-party login instead of a new
        // screen; the null next activity confirms no screen was started.
        Mine.inDialog(R.id.ll_wechat);
        Mine.inDialog(R.id.ll_qq);
        assertNull(shadowOf(mine).getNextStartedActivity());

        // Logged out, the collection item leads to the login screen rather than the web page it
        // opens for a logged-in user.
        Mine.click(mine.findViewById(R.id.tv_store));
        assertEquals(LoginActivity.class.getName(), Mine.started(mine).getComponent().getClassName());
    }
}
