/*
 * Drives the 直播 tab of NewsFragment and the replay screens against the server object from
 * AppStart.server(). openLiveTab sets the activity field, and page() and the started checks read
 * it, so each test calls openLiveTab before either one. Tests that change the server's shared JSON
 * data (the share switch, the live token) put the old value back in a finally block, so later
 * tests see the same data. Screens that the code under test starts are read as intents, their
 * extras are checked, and then they are started through Screens.start.
 */
package com.briravio.qingyang.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.ChileCateZBActivity;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.activity.ZBCateActivity;
import com.briravio.qingyang.activity.ZBHFActivity;
import com.briravio.qingyang.fragment.ChildZBFragment;
import com.briravio.qingyang.fragment.LiveZBFragment;
import com.briravio.qingyang.fragment.NewsFragment;
import com.briravio.qingyang.news.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 直播 tab of NewsFragment (hosted in a FragmentActivity as the code hosts fragments) and the replay screens. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private FragmentActivity activity;

    /**
     * The pager's adapter is not set when the host first appears, so the method polls for it. Then
     * it taps the 直播 tab and returns whatever fragment the adapter gives for the current item.
     */
    private LiveZBFragment openLiveTab() throws Exception {
        activity = Screens.host(new NewsFragment());
        ViewPager pager = activity.findViewById(R.id.news_viewpager);
        assertTrue(AppStart.waitUntil(() -> pager.getAdapter() != null));
        Screens.tap(activity.findViewById(R.id.title_tab), "直播");
        return (LiveZBFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /**
     * Takes the next intent that Robolectric recorded as started from the activity. That removes
     * it from the queue, so a second call sees the next one. The method checks the target by
     * component class name and returns the intent so callers can read its extras or start it.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Compares icons by the resource id the drawable was built from, so a test checks against
     * R.mipmap ids instead of pixels.
     */
    private static int statusIcon(View list, String name) {
        ImageView icon = Screens.row(list, name).findViewById(R.id.iv_status);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Whether the watch page has had the share switch (C4) answered. */
    private static boolean shareAnswered(Activity page) throws Exception {
        // The field is private, so it is read by reflection. A null value means the answer to the
        // share switch has not arrived yet.
        java.lang.reflect.Field flags = NewsWebDetailActivity.class.getDeclaredField("shareListFlags");
        flags.setAccessible(true);
        return flags.get(page) != null;
    }

    @Test
    public void liveList_statusPagesAndWatchPageSharePerSwitch() throws Exception {
        // The list must show the live and replay entries and leave out both the offline activity
        // and the test entry. Each of the three status icons is checked against one known row.
        View list = openLiveTab().getView();
        assertTrue(Screens.shows(list, "九华山庙会开幕式直播"));
        List<String> shown = Screens.texts(list);
        assertTrue(shown.containsAll(asList("端午龙舟赛", "县人代会开幕式")));
        assertFalse(shown.contains("已下线活动"));
        assertFalse(shown.contains("直播测试"));
        assertEquals(R.mipmap.icon_status_playing, statusIcon(list, "九华山庙会开幕式直播"));
        assertEquals(R.mipmap.icon_status_jjbf, statusIcon(list, "端午龙舟赛"));
        assertEquals(R.mipmap.icon_status_hf, statusIcon(list, "县人代会开幕式"));
        ((LiveZBFragment) page()).mRefreshLayout.autoLoadMore();
        assertTrue(Screens.shows(list, "乡村振兴推进会"));

        Screens.tap(list, "九华山庙会开幕式直播");
        Intent watch = started(activity, NewsWebDetailActivity.class);
        // PARAM1 carries the watch page's settings as a JSON string, which holds both the url and
        // the fromFlag.
        JSONObject params = JSON.parseObject(watch.getStringExtra("PARAM1"));
        assertEquals("http://wm.app-host.example/#/live?id=380001", params.getString("url"));
        assertEquals("zhibofenxiang", params.getString("fromFlag"));
        Activity shared = Screens.start(watch);
        assertTrue(Screens.shows(shared.getWindow().getDecorView(), "分享"));

        // This changes the shared server data in place: the first closeshare entry is set to "1".
        // The finally block puts back "2", which is the value under which 分享 was shown above.
        JSONObject shareSwitch = AppStart.server().data().getJSONArray("closeshare").getJSONObject(0);
        shareSwitch.put("whethershare", "1");
        try {
            Activity unshared = Screens.start(watch);
            assertTrue(AppStart.waitUntil(() -> {
                try {
                    // A reflection failure is rethrown as unchecked, so a missing field fails the
                    // test instead of counting as "not answered yet".
                    return shareAnswered(unshared);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
            // This check runs only after the switch has been answered. Before that, the missing 分享
            // could just mean the page had not loaded yet.
            assertFalse(Screens.texts(unshared.getWindow().getDecorView()).contains("分享"));
        } finally {
            shareSwitch.put("whethershare", "2");
        }
    }

    /**
     * Resolves the fragment for the current pager item from the adapter. It needs the activity
     * that openLiveTab set.
     */
    private Fragment page() {
        ViewPager pager = activity.findViewById(R.id.news_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    @Test
    public void liveList_refusedToken_showsParseError() throws Exception {
        // Swaps the live token for another value and expects the list to fail with 数据解析错误 and show
        // no entries. The original token is put back in finally.
        JSONObject platform = AppStart.server().data().getJSONObject("live");
        String token = platform.getString("token");
        platform.put("token", "renewed-token");
        try {
            View list = openLiveTab().getView();
            assertTrue(AppStart.waitUntil(() -> "数据解析错误".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(Screens.texts(list).contains("九华山庙会开幕式直播"));
        } finally {
            platform.put("token", token);
        }
    }

    @Test
    public void replayCategories_gridAllListAndCategoryPages() throws Exception {
        openLiveTab().getView().findViewById(R.id.iv_to_hf).performClick();
        FragmentActivity categories = (FragmentActivity) Screens.start(started(activity, ZBCateActivity.class));
        View screen = categories.getWindow().getDecorView();
        assertTrue(Screens.shows(screen, "文体活动"));
        assertTrue(Screens.shows(screen, "县人代会开幕式"));
        assertTrue(Screens.texts(screen).containsAll(asList("直播回放", "会议直播")));
        // Every ChildZBFragment in the category screen loads its next page, because 广场舞大赛决赛 only
        // appears after one of those loads.
        for (Fragment f : categories.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChildZBFragment) ((ChildZBFragment) f).mRefreshLayout.autoLoadMore();
        }
        assertTrue(Screens.shows(screen, "广场舞大赛决赛"));

        Screens.tap(categories.findViewById(R.id.rv_lm), "会议直播");
        Activity category = Screens.start(started(categories, ChileCateZBActivity.class));
        View replays = category.getWindow().getDecorView();
        assertTrue(Screens.shows(replays, "防汛工作部署会"));
        // The category screen lists only 会议直播 items, so an entry from another category must not
        // appear.
        assertFalse(Screens.texts(replays).contains("端午龙舟赛"));
        Screens.tap(replays, "县人代会开幕式");
        JSONObject params = JSON.parseObject(started(category, NewsWebDetailActivity.class).getStringExtra("PARAM1"));
        assertEquals("http://wm.app-host.example/#/details?id=6101", params.getString("url"));
    }

    @Test
    public void replayScreen_showsItsCategoriesAndItems() throws Exception {
        // A bare Activity serves only as the starting point for actionStar. The intent it records
        // is then checked and started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ZBHFActivity.actionStar(from, "直播回放");
        Activity replay = Screens.start(started(from, ZBHFActivity.class));
        assertTrue(Screens.texts(replay.getWindow().getDecorView())
                .containsAll(asList("直播回放", "美食", "政务", "民生", "其他", "小明带你去吃小火锅")));
    }

    @Test
    public void replayCategory_turnedScreen_keepsOneList() throws Exception {
        openLiveTab().getView().findViewById(R.id.iv_to_hf).performClick();
        FragmentActivity categories = (FragmentActivity) Screens.start(started(activity, ZBCateActivity.class));
        assertTrue(Screens.shows(categories.getWindow().getDecorView(), "会议直播"));
        Screens.tap(categories.findViewById(R.id.rv_lm), "会议直播");
        // A controller is kept instead of the activity alone, so recreate() can imitate a
        // configuration change on the same screen.
        ActivityController<ChileCateZBActivity> category =
                Robolectric.buildActivity(ChileCateZBActivity.class, started(categories, ChileCateZBActivity.class)).setup();
        assertTrue(Screens.shows(category.get().getWindow().getDecorView(), "防汛工作部署会"));
        category.recreate();
        assertTrue(Screens.shows(category.get().getWindow().getDecorView(), "防汛工作部署会"));
        // Exactly one fragment after recreation means the restored fragment and a newly added one
        // did not both end up in the manager.
        assertEquals(1, category.get().getSupportFragmentManager().getFragments().size());
    }
}
