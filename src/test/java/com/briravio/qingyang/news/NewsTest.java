/*
 * Robolectric tests of the news area. NewsFragment is hosted in a plain FragmentActivity through
 * Screens.host, its channel tabs are tapped, and the lists, detail intents, topic and service
 * screens, follow feed, weather, sign calendar and creation screens it leads to are checked.
 * openTab creates the host lazily into the activity and pager fields and reuses it for later taps
 * in the same test; setting activity back to null forces a fresh NewsFragment. Some tests edit the
 * server's seed data through AppStart.server().data() and put it back in a finally block, so later
 * tests see the seed unchanged. Loads are asynchronous, so checks go through Screens.shows or
 * AppStart.waitUntil.
 */
package com.briravio.qingyang.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.WebviewActivity;
import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.CreateWMActivity;
import com.briravio.qingyang.activity.LoginActivity;
import com.briravio.qingyang.activity.MineActivity;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.activity.SignActivity;
import com.briravio.qingyang.activity.ZTListActivity;
import com.briravio.qingyang.fragment.ChildNewsFragment;
import com.briravio.qingyang.fragment.FocusFragment;
import com.briravio.qingyang.fragment.FwFragment;
import com.briravio.qingyang.fragment.LiveZBFragment;
import com.briravio.qingyang.fragment.NewsFragment;
import com.briravio.qingyang.fragment.RecommendNewsFragment;
import com.briravio.qingyang.fragment.ZTFragment;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NewsFragment and its pages, hosted in a FragmentActivity as the code hosts fragments, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Null until the first openTab in a test; it then holds the host of the NewsFragment.
     */
    private FragmentActivity activity;
    /**
     * The channel pager inside the hosted NewsFragment, set together with activity.
     */
    private ViewPager pager;

    /**
     * Only the weather test sets a location fix, and this clears it so the fix cannot reach the
     * next test's location lookup.
     */
    @After
    public void noFix() {
        System.clearProperty("amap.location");
    }

    /** Shows NewsFragment (once) and taps the tab; returns the tab's page. */
    private Fragment openTab(String title) throws Exception {
        // The pager's adapter is set only after the channel list loads, so the first call waits
        // for it before any tab can be tapped.
        if (activity == null) {
            activity = Screens.host(new NewsFragment());
            pager = activity.findViewById(R.id.news_viewpager);
            assertTrue(AppStart.waitUntil(() -> pager.getAdapter() != null));
        }
        Screens.tap(activity.findViewById(R.id.title_tab), title);
        return page(pager.getCurrentItem());
    }

    /**
     * Callers read the returned fragment's view, so this relies on the adapter's getItem handing
     * back the page it holds for that position.
     */
    private Fragment page(int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call checks the
     * next screen started. If nothing was started, reading the component throws and fails the
     * test.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static JSONObject detail(Activity from) {
        // The detail screen gets its arguments as one JSON string in PARAM1, read here for url and
        // needToShare.
        return JSON.parseObject(started(from, NewsWebDetailActivity.class).getStringExtra("PARAM1"));
    }

    @Test
    public void channelTabs_eachShowsItsKindOfPage() throws Exception {
        openTab("推荐");
        assertEquals(asList("推荐", "关注", "本地", "融媒中心", "专题", "直播", "服务"), Screens.texts(activity.findViewById(R.id.title_tab)));
        List<Class<?>> kinds = new ArrayList<>();
        // Collects the class of every page so the expected order of kinds can be compared in one
        // assertion.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) kinds.add(page(i).getClass());
        // 本地 and 融媒中心 share one page class but read their lists differently, as the note below
        // says.
        assertEquals(asList(RecommendNewsFragment.class, FocusFragment.class, ChildNewsFragment.class, ChildNewsFragment.class,
                ZTFragment.class, LiveZBFragment.class, FwFragment.class), kinds);
        assertTrue(Screens.shows(openTab("本地").getView(), "陵阳镇古村落修缮完工"));
        // 融媒中心 reads its list under "newslist"
        assertTrue(Screens.shows(openTab("融媒中心").getView(), "融媒中心记者走基层"));
        // The head icon in the top bar opens the user's MineActivity.
        activity.findViewById(R.id.iv_head).performClick();
        started(activity, MineActivity.class);
    }

    @Test
    public void newsChannel_bannerPinnedPagesAndDetails() throws Exception {
        // The cast requires RecommendNewsFragment to be a ChildNewsFragment, which gives access to
        // its refresh layout.
        ChildNewsFragment channel = (ChildNewsFragment) openTab("推荐");
        View list = channel.getView();
        assertTrue(Screens.shows(list, "蓉城镇新建口袋公园开放"));
        List<String> first = Screens.texts(list);
        // The first page holds the banner item and a pinned row marked 置顶, but not the item that
        // belongs to the next page.
        assertTrue(first.containsAll(asList("九华山庙会今日开幕", "置顶", "置顶：2024年青阳县民生实事公布")));
        assertFalse(first.contains("九华山景区推出惠民门票"));
        // The first load-more brings the second page; the second one finds nothing more and only
        // shows a toast, so the seed channel has exactly two pages.
        channel.mRefreshLayout.autoLoadMore();
        assertTrue(Screens.shows(list, "九华山景区推出惠民门票"));
        channel.mRefreshLayout.autoLoadMore();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        Screens.tap(list, "蓉城镇新建口袋公园开放");
        // A plain row opens the detail screen with sharing off.
        JSONObject plain = detail(activity);
        assertEquals("http://news.example/#/details?id=3104", plain.getString("url"));
        assertFalse(plain.getBooleanValue("needToShare"));
        Screens.tap(list, "九华山景区推出惠民门票");
        // A row carrying its own link opens that address instead, with sharing on.
        JSONObject linked = detail(activity);
        assertEquals("http://news.portal.example/#/details?id=3110", linked.getString("url"));
        assertTrue(linked.getBooleanValue("needToShare"));
    }

    @Test
    public void newsChannel_failedLoad_showsErrorAndRetryLoads() throws Exception {
        JSONObject channels = AppStart.server().data().getJSONObject("news");
        // Removing the channel's data makes the 本地 load fail. It is put back in the finally block
        // whether or not the check passes, so the retry below and later tests find it again.
        Object local = channels.remove("bendi");
        View list;
        try {
            list = openTab("本地").getView();
            assertTrue(Screens.shows(list, "加载失败，点击重试"));
        } finally {
            channels.put("bendi", local);
        }
        // Tapping the error row reloads the channel, which now succeeds with the restored data.
        Screens.tap(list, "加载失败，点击重试");
        assertTrue(Screens.shows(list, "陵阳镇古村落修缮完工"));
    }

    @Test
    public void recommendedTopicsAndServices() throws Exception {
        // The recommended list is waited for first, so the later tab switches start from a loaded
        // pager.
        assertTrue(Screens.shows(openTab("推荐").getView(), "蓉城镇新建口袋公园开放"));

        View topics = openTab("专题").getView();
        assertTrue(Screens.shows(topics, "乡村振兴在青阳"));
        Screens.tap(topics, "九华山庙会");
        // The topic's intent is started as its own activity; its top bar shows the topic title and
        // its list shows the topic's articles.
        Activity topic = Screens.start(started(activity, ZTListActivity.class));
        assertTrue(Screens.texts(topic.findViewById(R.id.top_bar)).contains("九华山庙会"));
        assertTrue(Screens.shows(topic.getWindow().getDecorView(), "庙会第一天：香客云集"));

        View services = openTab("服务").getView();
        assertTrue(Screens.shows(services, "社保查询"));
        // Service group titles and entries appear together on the 服务 page.
        assertTrue(Screens.texts(services).containsAll(asList("政务服务", "公积金", "生活服务", "挂号")));
        Screens.tap(services, "社保查询");
        // A service entry opens the general web screen with the service address in the url extra.
        assertEquals("http://civic-portal.example/#/home", started(activity, WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void followFeed_offersSignInThenShowsMatrixAndArticles() throws Exception {
        View feed = openTab("关注").getView();
        // Without a login, the follow feed offers 去登录 instead of content.
        assertTrue(Screens.shows(feed, "去登录"));
        Screens.tap(feed, "去登录");
        // Tapping 去登录 opens the third-party login dialog; its WeChat row identifies it.
        assertTrue(AppStart.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.findViewById(R.id.ll_wechat) != null;
        }));
        // After the login the same feed view, without reopening the tab, shows the matrix accounts
        // and their articles.
        Screens.logIn("13800000001");
        assertTrue(Screens.shows(feed, "青阳发布：端午假期出行提示"));
        assertTrue(Screens.texts(feed).containsAll(asList("青阳发布", "青阳融媒", "青阳文旅")));
        assertEquals(3, ((RecyclerView) Screens.row(feed, "青阳发布").getParent()).getChildCount()); // side by side on one screen
    }

    @Test
    public void weather_fromTheLocationFix_elseAsksForLocation() throws Exception {
        openTab("推荐");
        // Without a location fix, the news page asks the user to turn location on.
        assertTrue(AppStart.waitUntil(() -> "请打开定位权限和定位位置信息".equals(ShadowToast.getTextOfLatestToast())));

        // A fix is supplied through the amap.location property and read on the next location
        // request.
        System.setProperty("amap.location", "30.64,117.85,青阳县,341723,青阳县蓉城镇");
        // Dropping the host makes openTab build a new NewsFragment, which asks for location again
        // and gets the fix.
        activity = null;
        openTab("推荐");
        TextView degrees = activity.findViewById(R.id.tv_weather_du);
        // Weather for the fix arrives asynchronously, so the temperature is waited for before the
        // type is read.
        assertTrue(AppStart.waitUntil(() -> "26℃".contentEquals(degrees.getText())));
        assertEquals("多云", ((TextView) activity.findViewById(R.id.tv_weather_type)).getText().toString());
    }

    @Test
    public void signCalendar_showsLunarDate_signsInWhenLoggedIn() throws Exception {
        openTab("推荐");
        activity.findViewById(R.id.iv_calendar).performClick();
        // The calendar icon opens SignActivity; the intent is kept so the screen can be opened a
        // second time below.
        Intent signScreen = started(activity, SignActivity.class);
        Activity sign = Screens.start(signScreen);
        Calendar today = Calendar.getInstance(); // the phone's own day (Solar.fromDate takes China's)
        // The lunar date is built from the device calendar's year, month and day; Calendar months
        // count from 0, hence the +1.
        Lunar lunar = Solar.fromYmd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)).getLunar();
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), ((TextView) sign.findViewById(R.id.tv_data)).getText().toString());
        assertTrue(((TextView) sign.findViewById(R.id.tv_desc)).getText().toString()
                .endsWith(lunar.getMonthInChinese() + "月" + lunar.getDayInChinese()));

        View signButton = sign.findViewById(R.id.iv_sign);
        // Logged out, the sign button opens the login screen instead of signing in.
        signButton.performClick();
        started(sign, LoginActivity.class);
        // a user of its own: signing in changes the points other tests read
        Screens.logIn("13800000004");
        // After the login the same button signs in, shows the success toast and then disables
        // itself.
        signButton.performClick();
        assertTrue(AppStart.waitUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(signButton.isEnabled());
        // opened again, the screen asks whether today is signed
        View again = Screens.start(signScreen).findViewById(R.id.iv_sign);
        assertTrue(AppStart.waitUntil(() -> !again.isEnabled()));
    }

    @Test
    public void creationNews_tabsShowNewsAndPosts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateWMActivity.class)
                .putExtra("PARAM1", AppStart.server().url() + "/apps/index.php?id=chuangjian")
                .putExtra("PARAM2", "文明创建");
        Activity create = Screens.start(intent);
        View screen = create.getWindow().getDecorView();
        assertTrue(Screens.shows(screen, "文明城市创建推进会召开"));
        // the tabs are pictures: 创建动态, 创建宝典, 随手拍
        RecyclerView tabs = create.findViewById(R.id.rv_head);
        assertEquals(3, tabs.getAdapter().getItemCount());
        // A drawable that came from a resource has a resource id other than -1, so every tab still
        // showing the built-in picture keeps the wait going.
        assertTrue(AppStart.waitUntil(() -> { // each tab shows its own picture from the server, none the default
            for (int i = 0; i < 3; i++) {
                ImageView picture = tabs.getLayoutManager().findViewByPosition(i).findViewById(R.id.iv);
                if (shadowOf(picture.getDrawable()).getCreatedFromResId() != -1) return false;
            }
            return true;
        }));
        // The second tab replaces the first tab's news with its own list, so the first article is
        // gone.
        Screens.tapRow(tabs, 1);
        assertTrue(Screens.shows(screen, "文明出行小贴士"));
        assertFalse(Screens.texts(screen).contains("文明城市创建推进会召开"));
        Screens.tapRow(tabs, 2); // the posts (LTFragment: 最新 and 我的; its lists are the ugc tests')
        assertTrue(Screens.shows(screen, "最新") && Screens.shows(screen, "我的"));
    }

    @Test
    public void newsRowWithoutTime_showsWithEmptyTime() throws Exception {
        JSONObject item = AppStart.server().data().getJSONObject("news").getJSONObject("bendi").getJSONArray("rs_lists").getJSONObject(0);
        // The removed time is restored in finally so other tests keep the full seed row.
        Object dateline = item.remove("dateline"); // 陵阳镇古村落修缮完工: a picture row, its time missing
        try {
            View list = openTab("本地").getView();
            assertTrue(Screens.shows(list, "陵阳镇古村落修缮完工"));
            // The row still shows, with an empty time, and the list goes on to the next article,
            // so one missing field does not stop the list.
            assertEquals("", ((TextView) Screens.row(list, "陵阳镇古村落修缮完工").findViewById(R.id.tv_time)).getText().toString());
            assertTrue(Screens.texts(list).contains("杜村乡举办农民丰收节"));
        } finally {
            item.put("dateline", dateline);
        }
    }

    @Test
    public void location_stopsWhenTheNewsPageCloses() throws Exception {
        openTab("推荐");
        // The location toast proves the location client has started before the page is removed.
        assertTrue(AppStart.waitUntil(() -> "请打开定位权限和定位位置信息".equals(ShadowToast.getTextOfLatestToast())));
        // The host's own manager holds the NewsFragment that Screens.host added, at index 0.
        Fragment news = activity.getSupportFragmentManager().getFragments().get(0);
        activity.getSupportFragmentManager().beginTransaction().remove(news).commitNow();
        // Toasts are cleared so that only those shown after the removal are counted.
        ShadowToast.reset();
        AppStart.idle(Duration.ofMinutes(3)); // the client asks every minute while it runs
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void topicList_turnedScreen_keepsOneList() throws Exception {
        View topics = openTab("专题").getView();
        assertTrue(Screens.shows(topics, "九华山庙会"));
        Screens.tap(topics, "九华山庙会");
        // Built with a controller rather than Screens.start, so that the screen can be recreated
        // below as on a turned screen.
        ActivityController<ZTListActivity> topic = Robolectric.buildActivity(ZTListActivity.class, started(activity, ZTListActivity.class)).setup();
        assertTrue(Screens.shows(topic.get().getWindow().getDecorView(), "庙会第一天：香客云集"));
        topic.recreate();
        View screen = topic.get().getWindow().getDecorView();
        assertTrue(Screens.shows(screen, "庙会第一天：香客云集"));
        // After recreation there must be one list fragment and one view in its container; a second
        // list added on top of the restored one would fail these counts.
        assertEquals(1, topic.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((android.view.ViewGroup) topic.get().findViewById(R.id.framelayout)).getChildCount());
    }

    @Test
    public void creationNews_tabsArriveWhileInBackground_showOnReturn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateWMActivity.class)
                .putExtra("PARAM1", AppStart.server().url() + "/apps/index.php?id=chuangjian")
                .putExtra("PARAM2", "文明创建");
        // the tabs are asked for at once; the user leaves before they arrive
        ActivityController<CreateWMActivity> create = Robolectric.buildActivity(CreateWMActivity.class, intent)
                .create().start().resume().visible().pause().saveInstanceState(new Bundle()).stop();
        RecyclerView tabs = create.get().findViewById(R.id.rv_head);
        // The tabs arrive while the screen is stopped.
        assertTrue(AppStart.waitUntil(() -> tabs.getAdapter().getItemCount() == 3));
        // A short idle lets work the arrival posted run before the screen comes back.
        AppStart.idle(Duration.ofMillis(100));
        create.restart().resume();
        // On return the first tab's news is shown, so the tabs that arrived in the background
        // still took effect.
        assertTrue(Screens.shows(create.get().getWindow().getDecorView(), "文明城市创建推进会召开"));
    }
}
