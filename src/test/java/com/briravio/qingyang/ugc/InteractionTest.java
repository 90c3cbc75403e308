/*
 * Robolectric tests for user posts and their interactions: browsing posts by type, likes, comments
 * and replies, likers, the user's own posts, short videos, images, sharing, and load-more that
 * fails while offline. They drive the fragments and activities the way a user does, and run some
 * steps once signed in and some signed out to check that a sign-in prompt appears. A few private
 * helpers work on a hosted list: bean finds a post's data by its text, likedBy polls until a row
 * shows the like state and loads more pages until the row appears, and likedElsewhere sends the
 * like-changed message on the event bus. ShareAction.last holds the latest share, which share and
 * the sharing checks read back.
 */
package com.briravio.qingyang.ugc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListFragment;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.CommentListActivity;
import com.briravio.qingyang.activity.LoginActivity;
import com.briravio.qingyang.activity.PlayVideoListActivity;
import com.briravio.qingyang.activity.ShowBigImgActivity;
import com.briravio.qingyang.activity.UGCCommentListActivity;
import com.briravio.qingyang.activity.VideoCommentListActivity;
import com.briravio.qingyang.activity.VideoPlayingActivity;
import com.briravio.qingyang.activity.ZanListActivity;
import com.briravio.qingyang.adapter.UGCListAdapter;
import com.briravio.qingyang.bean.NewsBean;
import com.briravio.qingyang.bean.UGCEntity;
import com.briravio.qingyang.bean.UGCListBean;
import com.briravio.qingyang.fragment.ChildLtHdFragment;
import com.briravio.qingyang.fragment.ChildUGCFragment;
import com.briravio.qingyang.fragment.HDFragment;
import com.briravio.qingyang.fragment.LTFragment;
import com.briravio.qingyang.fragment.MyLtHdFragment;
import com.briravio.qingyang.fragment.SmallVideoFragment;
import com.dueeeke.videoplayer.player.VideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static com.briravio.qingyang.AppStart.offline;
import static com.briravio.qingyang.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InteractionTest extends UgcTestBase {

    /**
     * Returns null while the page at that position is not laid out, so waitUntil conditions that
     * compare the count stay false instead of throwing.
     */
    private static String count(RecyclerView pages, int position) {
        View page = pages.getLayoutManager().findViewByPosition(position);
        return page == null ? null : ((android.widget.TextView) page.findViewById(R.id.tv_zan_num)).getText().toString();
    }

    @Test
    public void browsePostsOfATypePageByPage() throws Exception {
        HDFragment hd = new HDFragment();
        FragmentActivity a = host(hd);
        ChildUGCFragment posts = child(hd, ChildUGCFragment.class);
        assertTrue(waitUntil(() -> posts.mRvData.getAdapter().getItemCount() == 10));
        assertTrue(shows(a.getWindow().getDecorView(), "随手拍"));
        View withImages = post(posts, "社区志愿者在帮老人理发");
        assertEquals(2, ((GridView) withImages.findViewById(R.id.gv)).getAdapter().getCount());
        assertTrue(shows(withImages, "#随手拍#"));

        posts.mRefreshLayout.autoLoadMore();
        assertTrue(waitUntil(() -> posts.mRvData.getAdapter().getItemCount() > 10));
        View oldest = row(posts.mRvData, "蓉城镇口袋公园的月季开了");
        assertTrue(shows(oldest, "陵阳镇王姐,九华山下"));
        assertTrue(shows(oldest, "第11条评论"));
        assertFalse(shows(oldest, "第6条评论"));
    }

    /** Whether the post's row shows the user among its likers; the list reloads its first page after a like, so it loads on until it holds the post. */
    private static BooleanSupplier likedBy(ListFragment list, String text, boolean liked) {
        // Each poll where the row is missing asks for another page, so one waitUntil can load
        // several pages until the post is back in the list after the reload.
        return () -> {
            View row = row(list.mRvData, text);
            if (row == null) {
                list.mRefreshLayout.autoLoadMore();
            }
            return row != null && shows(row, "青阳小李") == liked;
        };
    }

    @Test
    public void likeAndUnlikeAPost() throws Exception {
        // Signed out, the like button opens the sign-in dialog, which is closed before signing in.
        ChildLtHdFragment all = child(openLt(), ChildLtHdFragment.class);
        post(all, "公交站台加了遮阳棚").findViewById(R.id.iv_zan).performClick();
        assertNotNull(dialog().findViewById(R.id.ll_wechat));
        dialog().dismiss();

        login();
        post(all, "公交站台加了遮阳棚").findViewById(R.id.iv_zan).performClick();
        // A like is confirmed by the user's name among the row's likers and then by the red icon;
        // the second click below turns both back.
        assertTrue(waitUntil(likedBy(all, "公交站台加了遮阳棚", true)));
        assertEquals(R.mipmap.icon_red_zan, icon(post(all, "公交站台加了遮阳棚"), R.id.iv_zan));

        post(all, "公交站台加了遮阳棚").findViewById(R.id.iv_zan).performClick();
        assertTrue(waitUntil(likedBy(all, "公交站台加了遮阳棚", false)));
        assertEquals(R.mipmap.icon_gray_zan, icon(post(all, "公交站台加了遮阳棚"), R.id.iv_zan));
    }

    @Test
    public void commentOnAPost() throws Exception {
        login();
        LTFragment lt = openLt();
        ChildLtHdFragment all = child(lt, ChildLtHdFragment.class);
        post(all, "陵阳古镇的石板路").findViewById(R.id.ll_to_comment).performClick();
        // An empty comment is refused with a toast before anything is sent.
        comment("");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        comment("石板路很有味道");
        assertTrue(waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));

        post(all, "陵阳古镇的石板路").findViewById(R.id.iv_comment).performClick();
        Activity comments = started(lt.getActivity(), UGCCommentListActivity.class);
        waitFor(comments, "石板路很有味道");
    }

    @Test
    public void replyToAComment() throws Exception {
        login();
        // PARAM1 is the post id whose comments are listed, and the first reply below is given to
        // the comment 第11条评论.
        Intent open = new Intent().putExtra("PARAM1", 101);
        UGCCommentListActivity list = Robolectric.buildActivity(UGCCommentListActivity.class, open).setup().get();
        waitFor(list, "第11条评论");
        View first = row(list.mRvData, "第11条评论");
        first.findViewById(R.id.tv_hf).performClick();
        comment("同意楼上");
        assertTrue(waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast())));

        // A second, fresh comment list shows that the reply was stored and is listed under its
        // comment.
        UGCCommentListActivity again = Robolectric.buildActivity(UGCCommentListActivity.class, open).setup().get();
        waitFor(again, "第11条评论");
        assertTrue(shows(row(again.mRvData, "第11条评论"), "同意楼上"));
    }

    @Test
    public void seeWhoLikedAPost() throws Exception {
        HDFragment hd = new HDFragment();
        host(hd);
        ChildUGCFragment posts = child(hd, ChildUGCFragment.class);
        // Clicking a post's like count opens the list of its likers.
        post(posts, "学校门口的斑马线重新画了").findViewById(R.id.tv_zan_num).performClick();
        Activity likers = started(hd.getActivity(), ZanListActivity.class);
        waitFor(likers, "九华山下");
        waitFor(likers, "陵阳镇王姐");
    }

    @Test
    public void seeMyOwnPosts() throws Exception {
        LTFragment lt = openLt();
        // ll_mine switches to the user's own posts; signed out, that page offers 去登录, which opens
        // the sign-in dialog.
        lt.getView().findViewById(R.id.ll_mine).performClick();
        MyLtHdFragment mine = child(lt, MyLtHdFragment.class);
        waitFor(lt.getActivity(), "去登录");
        text(lt.getView(), "去登录").performClick();
        assertNotNull(dialog().findViewById(R.id.ll_qq));
        dialog().dismiss();

        // After signing in, the same page lists this user's posts only: their own post appears and
        // another user's does not.
        login();
        assertNotNull(post(mine, "九华山的云海"));
        assertTrue(row(mine.mRvData, "夜市很热闹") == null);
    }

    @Test
    public void myPostsEmptyOffersPublishing() throws Exception {
        // This account has no posts, so the mine page offers 去发布, which opens the chooser that
        // includes 图文.
        login("13899990004");
        LTFragment lt = openLt();
        lt.getView().findViewById(R.id.ll_mine).performClick();
        waitFor(lt.getActivity(), "去发布");
        text(lt.getView(), "去发布").performClick();
        assertTrue(shows(dialog().getWindow().getDecorView(), "图文"));
    }

    @Test
    public void shortVideosSwipeLikeCommentShare() throws Exception {
        login();
        HDFragment hd = new HDFragment();
        host(hd);
        androidx.viewpager.widget.ViewPager pager = hd.getView().findViewById(R.id.vp_hd);
        // The pager needs more than 3 pages before page 3, the short videos, can be selected.
        assertTrue(waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 3));
        pager.setCurrentItem(3);
        SmallVideoFragment videos = child(hd, SmallVideoFragment.class);
        View cover = loadedRow(videos.mRvData, "古村晨雾");
        // The player list uses the same positions as the cover list, so p is the opened clip and p
        // + 1 is the clip after it.
        int p = videos.mRvData.getChildAdapterPosition(cover);
        cover.performClick();
        PlayVideoListActivity play = started(hd.getActivity(), PlayVideoListActivity.class);
        RecyclerView pages = play.findViewById(R.id.rv_list);
        assertTrue(waitUntil(() -> shows(pages.getLayoutManager().findViewByPosition(p), "古村晨雾")));

        pages.smoothScrollToPosition(p + 1);
        // Waits until the next page is bound and shows the user's like with a count of 1; clicking
        // the heart then unlikes it and the count drops to 0.
        assertTrue(waitUntil(() -> pages.getLayoutManager().findViewByPosition(p + 1) != null
                && icon(pages.getLayoutManager().findViewByPosition(p + 1), R.id.iv_xin_zan) == R.mipmap.icon_red_xin
                && "1".equals(count(pages, p + 1))));
        View page = pages.getLayoutManager().findViewByPosition(p + 1);
        assertTrue(shows(page, "龙舟赛冲刺瞬间"));
        page.findViewById(R.id.iv_xin_zan).performClick();
        assertTrue(waitUntil(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitUntil(() -> "0".equals(count(pages, p + 1))));

        page.findViewById(R.id.iv_comment).performClick();
        Activity comments = started(play, VideoCommentListActivity.class);
        comments.findViewById(R.id.ll_comment_edit).performClick();
        comment("很壮观");
        assertTrue(waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));

        // Choosing the first item on the share board shares the clip's video file link.
        page.findViewById(R.id.iv_share).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(0);
        assertTrue(ShareAction.last.media.url.endsWith("/static/video/ugc202.mp4"));
    }

    @Test
    public void openImagesFullSizeAndPlayAVideo() throws Exception {
        ChildLtHdFragment all = child(openLt(), ChildLtHdFragment.class);
        GridView grid = post(all, "社区志愿者在帮老人理发").findViewById(R.id.gv);
        // The second image opens the full-size viewer at 2/2, and the save button must end in the
        // saved toast.
        grid.getChildAt(1).findViewById(R.id.imageView1).performClick();
        ShowBigImgActivity big = started(all.getActivity(), ShowBigImgActivity.class);
        waitFor(big, "2/2");
        big.findViewById(R.id.tv_to_save).performClick();
        // The latest toast text is the failure message, so a different toast is shown if the wait
        // fails.
        assertTrue(ShadowToast.getTextOfLatestToast(), waitUntil(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast())));

        post(all, "九华山日出延时").findViewById(R.id.iv_video_bg).performClick();
        VideoPlayingActivity player = started(all.getActivity(), VideoPlayingActivity.class);
        assertTrue(((VideoView) player.findViewById(R.id.video_player)).isPlaying());
    }

    /** The post of the list with this text. */
    private static UGCListBean bean(ListFragment list, String text) {
        // Walks the adapter's posts in order and returns the first one whose text equals the given
        // text, or null when none matches.
        for (UGCEntity e : ((UGCListAdapter) list.mRvData.getAdapter()).getData()) {
            if (text.equals(e.getUgcListBean().getTextContent())) {
                return e.getUgcListBean();
            }
        }
        return null;
    }

    @Test
    public void newsComments_failedLoadMoreLoadsThatPageNext_andWithoutANewsItemRefreshEnds() throws Exception {
        // The comment list is opened with a news item carrying only an id and a title, and its
        // first page holds 5 rows.
        NewsBean news = new NewsBean();
        news.setId("5101");
        news.setTitle("青阳新闻");
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("PARAM1", news)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_data);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() == 5));
        // While offline, load-more fails with a toast; the next load-more online must then load
        // that same page and add rows.
        offline(() -> {
            assertTrue(refresh.autoLoadMore());
            assertTrue(waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast())));
        });
        assertTrue(refresh.autoLoadMore());
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() > 5));

        CommentListActivity none = Robolectric.buildActivity(CommentListActivity.class).setup().get();
        SmartRefreshLayout pull = none.findViewById(R.id.refreshLayout);
        // Without a news item, refresh must still end: autoRefresh returns true only when the
        // layout is idle, so the second true shows the first refresh finished.
        assertTrue(pull.autoRefresh());
        assertTrue(pull.autoRefresh());
    }

    @Test
    public void postsFailedLoadMoreStopsAndLoadsThatPageNext() throws Exception {
        ChildLtHdFragment all = child(openLt(), ChildLtHdFragment.class);
        assertTrue(waitUntil(() -> all.mRvData.getAdapter().getItemCount() == 10));
        // Posts behave the same: a failed load-more is followed by one that brings the next page,
        // including 黄石溪的茶园.
        offline(() -> {
            assertTrue(all.mRefreshLayout.autoLoadMore());
            assertTrue(waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast())));
        });
        assertTrue(all.mRefreshLayout.autoLoadMore());
        assertTrue(waitUntil(() -> all.mRvData.getAdapter().getItemCount() > 10));
        assertNotNull(bean(all, "黄石溪的茶园")); // the 11th post before any new one; 10 new ones at most in a run
    }

    /** Opens the post's comments, where its like is given, and the list shows the like on coming back. */
    private static void likedElsewhere(ListFragment list, String text) throws Exception {
        post(list, text).findViewById(R.id.iv_comment).performClick();
        // Sends PARAM1 as the post's id and PARAM2 as true on the refresh_ugc_item bus, and the
        // row must switch to the red like icon without a reload.
        LiveDataBus.get().with("refresh_ugc_item").postValue("{\"PARAM1\":" + bean(list, text).getUgcId() + ",\"PARAM2\":true}");
        assertTrue(waitUntil(() -> icon(row(list.mRvData, text), R.id.iv_zan) == R.mipmap.icon_red_zan));
    }

    @Test
    public void likeStateChangedElsewhereShowsInTheLists() throws Exception {
        login();
        LTFragment lt = openLt();
        // The like message is checked on the all-posts list first and then on the user's own list
        // after switching with ll_mine.
        likedElsewhere(child(lt, ChildLtHdFragment.class), "九华河边的早晨");
        lt.getView().findViewById(R.id.ll_mine).performClick();
        likedElsewhere(child(lt, MyLtHdFragment.class), "九华山的云海");
    }

    private static void share(View row) {
        row.findViewById(R.id.iv_share).performClick();
        // Opens the post's share board and picks its first item.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void sharingAPicturePostWithoutPictures() throws Exception {
        // A picture post with an empty picture list is created directly through the API, and the
        // call's code must be 10000.
        JSONObject post = new JSONObject();
        post.put("memberId", "1001");
        post.put("textContent", "图片还没传上来");
        post.put("picUrl", "[]");
        post.put("ugcTypeId", 3);
        assertEquals(10000, call("/api/contribution/ugc/app/add", post).getIntValue("code"));
        login();
        LTFragment lt = openLt();
        ChildLtHdFragment all = child(lt, ChildLtHdFragment.class);
        share(post(all, "图片还没传上来"));
        // The share link is built from the post's id, and the same link is expected from the
        // all-posts list and from the user's own list.
        String link = "http://share.example/#/InteractionShare?id=" + bean(all, "图片还没传上来").getUgcId();
        assertEquals(link, ShareAction.last.media.url);

        // Clearing the last share means the second check reads only the share made from the user's
        // own list.
        ShareAction.last = null;
        lt.getView().findViewById(R.id.ll_mine).performClick();
        share(post(child(lt, MyLtHdFragment.class), "图片还没传上来"));
        assertEquals(link, ShareAction.last.media.url);
    }

    @Test
    public void loggedOutRepliesAndVideoActionsAskToSignIn() throws Exception {
        // Signed out, replying to a comment opens the sign-in dialog, while the video comment box
        // starts the login screen instead.
        UGCCommentListActivity list = Robolectric.buildActivity(UGCCommentListActivity.class, new Intent().putExtra("PARAM1", 101)).setup().get();
        waitFor(list, "第11条评论");
        row(list.mRvData, "第11条评论").findViewById(R.id.tv_hf).performClick();
        assertNotNull(dialog().findViewById(R.id.ll_wechat));

        Intent videoComments = new Intent().putExtra("PARAM1", "201");
        Activity comments = Robolectric.buildActivity(VideoCommentListActivity.class, videoComments).setup().get();
        waitFor(comments, "太美了");
        comments.findViewById(R.id.ll_comment_edit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
    }
}
