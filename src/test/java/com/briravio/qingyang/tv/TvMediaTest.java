/*
 * Robolectric tests that drive the TV and media screens end to end against the server that setUp
 * starts, asserting on views, players, toasts and started activities. The private helpers build on
 * each other: tvPage hosts the media fragment and waits for its channels, column opens a programme
 * column from that page, details opens the column's first programme, and commentList opens that
 * programme's comments. Screens are reached the way a user reaches them, by clicking rows that
 * item first scrolls into view and binds. login signs in through the login screen and must run
 * before any step that needs a signed-in user, such as commentDialog.
 */
package com.briravio.qingyang.tv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.widget.BarChartView;
import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.CommentListActivity;
import com.briravio.qingyang.activity.DYActivity;
import com.briravio.qingyang.activity.LoginActivity;
import com.briravio.qingyang.activity.TVColumnActivity;
import com.briravio.qingyang.activity.TvDetailsActivity;
import com.briravio.qingyang.activity.VideoPlayingActivity;
import com.briravio.qingyang.fragment.RmFragment;
import com.briravio.qingyang.fragment.TvFragment;
import com.dueeeke.videoplayer.player.VideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.nicedialog.NiceDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.briravio.qingyang.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 融媒: TV channels and broadcast, programme columns, programme details with comments, short clips, full-screen video. */
@RunWith(RobolectricTestRunner.class)
public class TvMediaTest {

    /**
     * Runs before every test, so each test's screens can load their data as soon as they are set
     * up.
     */
    @Before
    public void setUp() throws Exception {
        // Must come before any screen is built, because the fragments and activities below request
        // their lists as soon as they are created.
        AppStart.server();
    }

    // ---- jobs ----

    @Test
    public void tvPage_showsColumnsAndChannels_playsNetworkTvAndBroadcast() throws Exception {
        // Channel 0 is network TV, channel 1 is broadcast and channel 2 has no stream URL, which
        // is the order the clicks below rely on.
        TvFragment tv = tvPage();
        RecyclerView channels = tv.getView().findViewById(R.id.recyclerView);
        VideoView player = tv.getView().findViewById(R.id.video_player);
        View broadcast = tv.getView().findViewById(R.id.fl_gb);
        BarChartView bars = tv.getView().findViewById(R.id.myRealMapView);
        assertEquals("青阳综合频道", text(item(channels, 0), R.id.tv_channel_name));
        // rv_data holds the programme columns; the column helper opens position 1, so position 2
        // here is a different column from the one opened there.
        assertEquals("九华风采", text(item(tv.getView().findViewById(R.id.rv_data), 2), R.id.tv_channel_name));

        item(channels, 0).performClick(); // network TV: the stream plays, no turntable
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, broadcast.getVisibility());

        item(channels, 1).performClick(); // broadcast: turntable and bars
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, broadcast.getVisibility());
        assertTrue(bars.getIsStartAnimtor());

        // Clicking the turntable toggles playback, and the bar animation follows the player each
        // time: the first click stops both and the second starts both again.
        tv.getView().findViewById(R.id.rl_cd).performClick(); // the turntable stops it ...
        assertFalse(player.isPlaying());
        assertFalse(bars.getIsStartAnimtor());
        tv.getView().findViewById(R.id.rl_cd).performClick(); // ... and plays it again
        assertTrue(player.isPlaying());
        assertTrue(bars.getIsStartAnimtor());

        // Resetting first means the count below covers only the third click, so zero shows that
        // the channel without a stream raised no error toast.
        ShadowToast.reset();
        item(channels, 2).performClick(); // a channel without stream URL: passed over, the broadcast plays on
        assertTrue(player.isPlaying());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void column_pagesProgrammes_onlyVideosOpen() throws Exception {
        TVColumnActivity column = column();
        RecyclerView list = column.findViewById(R.id.rv_data);
        assertEquals("青阳新闻", text(column.mTopBar, R.id.tv_title));
        // The first page holds 5 programmes; one load-more adds a single row to make 6, and the
        // next load-more finds nothing and shows the end toast instead.
        assertEquals(5, list.getAdapter().getItemCount());

        ((SmartRefreshLayout) column.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 6));
        ((SmartRefreshLayout) column.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // Position 5 is the row that load-more added; getNextStartedActivity returning null shows
        // that clicking it started nothing.
        item(list, 5).performClick(); // 节目预告 has no video
        assertNull(shadowOf(column).getNextStartedActivity());
        item(list, 1).performClick();
        Intent details = shadowOf(column).getNextStartedActivity();
        assertEquals(TvDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void details_playsShowsHitsAndComments_postsCommentAndShares() throws Exception {
        // Sign in first, because commentDialog below only returns the comment box for a signed-in
        // user.
        login();
        TvDetailsActivity details = details();
        assertTrue(((VideoView) details.findViewById(R.id.video_player)).isPlaying());
        assertEquals("青阳新闻 6月17日", text(details.getWindow().getDecorView(), R.id.tv_news_title));
        assertTrue(waitUntil(() -> text(details.getWindow().getDecorView(), R.id.tv_hits).endsWith("阅")));
        // The hits text ends in 阅, so stripping it leaves the number: for example "130阅" becomes
        // 130, which passes the check below.
        int hits = Integer.parseInt(text(details.getWindow().getDecorView(), R.id.tv_hits).replace("阅", ""));
        assertTrue(hits > 128);
        // The comment count is waited on by itself because it is filled in separately from the
        // title and hits.
        assertTrue(waitUntil(() -> text(details.getWindow().getDecorView(), R.id.tv_comment_num).matches("\\d+")));

        View dialog = commentDialog(details);
        ((EditText) dialog.findViewById(R.id.edit_input)).setText("节目很好看");
        dialog.findViewById(R.id.tv_fs).performClick();
        assertTrue(waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        // The list is opened only after the success toast, so the new comment is already stored
        // and appears as the first row.
        CommentListActivity list = commentList(details);
        assertEquals("节目很好看", text(item(list.findViewById(R.id.rv_data), 0), R.id.tv_comment_content));

        details.findViewById(R.id.ll_share_friends).performClick();
        // Success is seen in the log under the tag MyOkHttp, and ShareAction.last keeps the
        // platform and link of the latest share for the checks that follow.
        assertTrue(waitUntil(() -> ShadowLog.getLogsForTag("MyOkHttp").stream().anyMatch(l -> l.msg.equals("分享成功"))));
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.last.platform);
        assertEquals("http://news.portal.example/#/detailsVedio?id=5101", ShareAction.last.media.url);
    }

    @Test
    public void details_commentNeedsUserAndText() throws Exception {
        TvDetailsActivity details = details();
        // Nobody is signed in yet, so the comment button shows the sign-in dialog instead of the
        // comment box; the short idle lets the dialog fragment attach.
        details.findViewById(R.id.ll_comment_edit).performClick(); // logged out: the sign-in dialog
        AppStart.idle(java.time.Duration.ofMillis(100));
        NiceDialog signIn = (NiceDialog) details.getSupportFragmentManager().findFragmentByTag("NiceDialog");
        assertNotNull(signIn.getView().findViewById(R.id.ll_wechat));
        signIn.dismiss();

        // The same details screen is reused after signing in; sending the empty box is refused
        // with a toast.
        login();
        View dialog = commentDialog(details);
        dialog.findViewById(R.id.tv_fs).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentList_pagesToTheEnd() throws Exception {
        CommentListActivity list = commentList(details());
        RecyclerView rows = list.findViewById(R.id.rv_data);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // The comment list starts with 5 rows, and the second load-more must reach the end and
        // show the no-more-data toast.
        assertEquals(5, rows.getAdapter().getItemCount());
        refresh.autoLoadMore();
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() > 5));
        refresh.autoLoadMore();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clips_pageByPage_onePerScreen() throws Exception {
        FragmentActivity host = host(new RmFragment());
        // The clips entry is found by its label, and clicking it only starts an activity, which is
        // then built from the started intent.
        withText(host.getWindow().getDecorView(), "抖音").performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DYActivity.class.getName(), started.getComponent().getClassName());
        Activity dy = Robolectric.buildActivity(DYActivity.class, started).setup().get();
        RecyclerView clips = dy.findViewById(R.id.rv_data);
        assertTrue(waitUntil(() -> clips.getAdapter().getItemCount() == 5));
        AppStart.idle(java.time.Duration.ofMillis(100));
        assertEquals("九华山云海", text(item(clips, 0), R.id.tv_video_title));
        assertEquals("青阳文旅", text(item(clips, 0), R.id.tv_user_name));
        // Each clip is laid out as tall as the list and only one child exists, so exactly one clip
        // fills the screen at a time.
        assertEquals(clips.getHeight(), item(clips, 0).getHeight());
        assertEquals(1, clips.getChildCount());

        SmartRefreshLayout refresh = dy.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        assertTrue(waitUntil(() -> clips.getAdapter().getItemCount() == 6));
        // The second load-more finds no more clips, so the count stays at 6 and the end toast is
        // shown.
        refresh.autoLoadMore();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(6, clips.getAdapter().getItemCount());
    }

    @Test
    public void videoPlaying_playsItsUrlFullScreen() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens the full-screen player from a plain host screen; AppStart.next returns the
        // activity that this call started.
        VideoPlayingActivity.actionStart(host, "随手拍视频", "http://video.example/a.mp4", "");
        Activity playing = AppStart.next(host);
        VideoView player = playing.findViewById(R.id.video_player);
        assertTrue(player.isPlaying());
        // The title passed in is searched for anywhere inside the player's own view tree.
        assertNotNull(withText(player, "随手拍视频"));
        playing.onBackPressed();
        assertTrue(playing.isFinishing());
    }

    @Test
    public void tvPage_closed_releasesItsStream() throws Exception {
        TvFragment tv = tvPage();
        VideoView player = tv.getView().findViewById(R.id.video_player);
        item(tv.getView().findViewById(R.id.recyclerView), 0).performClick();
        assertTrue(player.isPlaying());
        Fragment rm = tv.getParentFragment();
        // Removing the parent media fragment also tears down the TV page inside it.
        rm.getParentFragmentManager().beginTransaction().remove(rm).commitNow();
        assertFalse(player.isPlaying());
        // Calling resume checks that the stream was released and not just paused: a paused player
        // would start again here.
        player.resume(); // a player only paused still holds its stream and plays on
        assertFalse(player.isPlaying());
    }

    @Test
    public void smallVideos_headerShowsAboveTheVideos() throws Exception {
        // A video fragment is hosted alone, and a header view is attached straight to its adapter.
        FragmentActivity host = host(new com.briravio.qingyang.fragment.SmallVideoFragment());
        RecyclerView list = host.findViewById(R.id.rv_data);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() > 0));
        com.briravio.qingyang.adapter.SmallVedioAdapter videos = (com.briravio.qingyang.adapter.SmallVedioAdapter) list.getAdapter();
        int count = videos.getItemCount();
        TextView header = new TextView(host);
        header.setText("本周热门");
        // Setting mHeaderView and notifying adds one to the item count, for example 5 videos
        // become 6 items, and the header text appears in the list above the videos.
        videos.mHeaderView = header;
        videos.notifyDataSetChanged();
        assertEquals(count + 1, videos.getItemCount());
        assertTrue(com.briravio.qingyang.news.Screens.shows(list, "本周热门"));
        assertTrue(com.briravio.qingyang.news.Screens.texts(list).contains("九华山日出延时"));
    }

    // ---- helpers ----

    /** A screen hosting the fragment the way the code hosts fragments. */
    private static FragmentActivity host(Fragment fragment) {
        // A bare FragmentActivity hosts the fragment in android.R.id.content; commitNow attaches
        // it at once, and the idle gives its first loads time to finish.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppStart.idle(java.time.Duration.ofMillis(100));
        return host;
    }

    /** 融媒 → 电视, its columns and channels loaded. */
    private static TvFragment tvPage() throws Exception {
        RmFragment rm = new RmFragment();
        host(rm);
        TvFragment tv = null;
        // Scans the media fragment's child fragments and keeps the last TvFragment found; if there
        // is none, tv stays null and the getView call below fails the test.
        for (Fragment f : rm.getChildFragmentManager().getFragments()) {
            if (f instanceof TvFragment) tv = (TvFragment) f;
        }
        View page = tv.getView();
        // The lambda looks the list up on every poll because it may not exist until the page shows
        // its content; exactly 3 channels must load.
        assertTrue(waitUntil(() -> { // the channel list is laid out once the page shows its content
            RecyclerView channels = page.findViewById(R.id.recyclerView);
            return channels != null && channels.getAdapter().getItemCount() == 3;
        }));
        AppStart.idle(java.time.Duration.ofMillis(100));
        return tv;
    }

    /** The TV page's first column (青阳新闻), its first page loaded. */
    private static TVColumnActivity column() throws Exception {
        TvFragment tv = tvPage();
        // Position 1 of the column list is the 青阳新闻 column, and the activity it starts is returned
        // once its first page has rows.
        item(tv.getView().findViewById(R.id.rv_data), 1).performClick();
        TVColumnActivity column = (TVColumnActivity) AppStart.next(tv.getActivity());
        RecyclerView list = column.findViewById(R.id.rv_data);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() > 0));
        AppStart.idle(java.time.Duration.ofMillis(100));
        return column;
    }

    /** The detail of the column's first programme. */
    private static TvDetailsActivity details() throws Exception {
        TVColumnActivity column = column();
        // Position 0 of the column is its first programme, which has a video, so clicking it
        // starts the details screen.
        item(column.findViewById(R.id.rv_data), 0).performClick();
        return (TvDetailsActivity) AppStart.next(column);
    }

    private static CommentListActivity commentList(TvDetailsActivity details) throws Exception {
        // The bottom comment bar opens the full comment list, which is returned only after it
        // shows at least one row.
        details.findViewById(R.id.ll_comment_bottom).performClick();
        CommentListActivity list = (CommentListActivity) AppStart.next(details);
        RecyclerView rows = list.findViewById(R.id.rv_data);
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() > 0));
        AppStart.idle(java.time.Duration.ofMillis(100));
        return list;
    }

    /** Opens the comment box of a logged-in user and returns its view. */
    private static View commentDialog(TvDetailsActivity details) {
        details.findViewById(R.id.ll_comment_edit).performClick();
        AppStart.idle(java.time.Duration.ofMillis(100));
        // The dialog is looked up by its tag; findFragmentByTag returns null when no dialog was
        // shown, so calling this while signed out fails with an exception.
        return details.getSupportFragmentManager().findFragmentByTag("NiceDialog").getView();
    }

    /** Logs in the seed user through the login screen. */
    private static void login() throws Exception {
        // A fresh login screen is filled and submitted; the screen finishing is taken as the sign
        // that the login worked, and later screens in the same test run as that user.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitUntil(login::isFinishing));
    }

    private static View item(RecyclerView list, int position) {
        // Scrolls the row into view and idles briefly so its view holder is bound; a position that
        // is still not laid out gives null and fails on itemView.
        list.scrollToPosition(position);
        AppStart.idle(java.time.Duration.ofMillis(10));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        // The view found by the id must be a TextView, otherwise the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View withText(View root, String text) {
        // Searches depth first, parent before children, and returns the first view whose whole
        // text equals the given text, or null when none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
