/*
 * Shows a full-screen, vertically paged list of short videos passed in through the launching
 * Intent. It opens at a chosen index and appends further pages from the server when the user pulls
 * up. The paging layout manager reports when its first page is ready and when a page is selected,
 * and both events call playVideo, which reads the visible item view and sends two requests that
 * fill in that item's like icon and like count. Taps on share, comment and like are routed by view
 * id. A like goes through clickZan, which keeps each bean's isParse flag matched to its icon. The
 * listeners and network callbacks share currentPosition, currentPage and dataList, and initClick
 * relies on initView having already created the adapter and layout manager.
 */
package com.briravio.qingyang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.common.widget.douyin.OnViewPagerListener;
import com.briravio.common.widget.douyin.ViewPagerLayoutManager;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.VedioListAdapter;
import com.briravio.qingyang.bean.SmallVideoBean;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;
import com.briravio.qingyang.util.TopSmoothScroller;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.shehuan.nicedialog.NiceDialog;
import com.tsy.sdk.myokhttp.util.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PlayVideoListActivity extends BaseActivity {

    /**
     * Pages the list one item per screen and sends init, release and selection events to the
     * listener set in initClick.
     */
    private ViewPagerLayoutManager mLayoutManager;
    private VedioListAdapter mAdapter;
    /**
     * Backing list shared with the adapter, so adapter positions index it directly; it starts with
     * the launched videos and load-more pages are appended to it.
     */
    private List<SmallVideoBean> dataList = new ArrayList<>();
    /**
     * Set from the launch index, then from each page selection; onInitComplete plays it only while
     * it is below dataList.size().
     */
    private int currentPosition = 0;//当前正在播放的视频
    /**
     * currentPage starts from the caller's page, so the first load-more asks for the page after
     * it; totalPage comes from the last response.
     */
    private int totalPage = 0, currentPage = 1;
    /**
     * Scroller aimed at the launch index, so the list opens on the tapped video rather than the
     * first one.
     */
    private TopSmoothScroller topSmoothScroller;
    private NiceDialog niceDialog;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Cover view shown only while the list scrolls to a non-zero start index.
     */
    @BindView(R.id.view_loading)
    View viewCover;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.top_bar)
    TopBar topBar;


    /**
     * @param dataList 数据
     * @param position 当前位置
     */
    public static void actionStar(Context mContext, List<SmallVideoBean> dataList, int position, int currentPage) {
        // The list is cast to Serializable for the Intent, so the caller must pass a Serializable
        // implementation such as ArrayList, or the cast throws; initView reads PARAM1 to PARAM3
        // back.
        Intent intent = new Intent(mContext, PlayVideoListActivity.class);
        intent.putExtra("PARAM1", (Serializable) dataList);
        intent.putExtra("PARAM2", position);
        intent.putExtra("PARAM3", currentPage);

        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(this);
        topBar.setLeftImage(R.mipmap.icon_white_cancel).hideSpace().setBgIvVisible(false).addStatusBarHeight()
                .setTitle("");

        niceDialog = new NiceDialog();

        // Defaults to page 1 when the extra is missing, and the next load-more then requests page
        // 2.
        currentPage = getIntent().getIntExtra("PARAM3", 1);
        //传过来的数据
        dataList.addAll((List<SmallVideoBean>) getIntent().getSerializableExtra("PARAM1"));
        currentPosition = getIntent().getIntExtra("PARAM2", 0);
        // The adapter wraps dataList itself, so a later addAll followed by notifyDataSetChanged
        // shows the new items.
        mAdapter = new VedioListAdapter(mContext, dataList);
        rvList.setAdapter(mAdapter);
        mLayoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);

        topSmoothScroller = new TopSmoothScroller(mContext);
        topSmoothScroller.setTargetPosition(currentPosition);
        rvList.setLayoutManager(mLayoutManager);

        // Index 0 is already at the top, so only a later index needs the cover and the scroll; the
        // next page selection hides the cover.
        if (currentPosition != 0){
            viewCover.setVisibility(View.VISIBLE);    //点击封面图进入
            mLayoutManager.startSmoothScroll(topSmoothScroller);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; getDataList's failure path steps it
                // back, and its success path overwrites it with the server's page number.
                currentPage++;
                getDataList();
            }
        });
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                //初次进入加载
                if (!dataList.isEmpty() && dataList.size() > currentPosition){
                    // Plays the start item once the first layout is done; the size check keeps an
                    // out-of-range launch index from reaching the list lookup.
                    playVideo(currentPosition);
                    LogUtils.d("播放视频1");
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                int index = currentPosition;
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                viewCover.setVisibility(View.GONE);
                // Records the selected page so later reads of currentPosition agree on which item
                // is current.
                currentPosition = position;
                //滑动加载
                playVideo(position);
                LogUtils.d("播放视频2");
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the adapter position of the tapped child and indexes dataList
                // directly.
                SmallVideoBean smallVideoBean = dataList.get(position);
                switch (view.getId()) {
                    case R.id.iv_share:
                        // Shares the video URL with its text as the title; the empty image URL
                        // makes toShare fall back to the launcher icon.
                        toShare(smallVideoBean.getVideoUrl(), smallVideoBean.getTextContent(), "", "");
                        break;
                    case R.id.iv_comment:
                        // ugcId is turned into a String by concatenation before it is passed as
                        // the comment list id.
                        VideoCommentListActivity.actionStar(mContext, smallVideoBean.getUgcId()+"");
                        break;
                    case R.id.iv_xin_zan:
                        // A stored bean under user_info counts as a logged-in user; without one,
                        // the tap opens LoginActivity instead of liking.
                        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
                        if (vipInfo != null) {
                            // Looks up the item's icon and count views so clickZan can update them
                            // when its request returns.
                            View itemView = rvList.getLayoutManager().findViewByPosition(position);
                            TextView tvZanNum = itemView.findViewById(R.id.tv_zan_num);
                            ImageView iv = itemView.findViewById(R.id.iv_xin_zan);
                            // isParse true means this video is already liked, so the tap removes
                            // the like; false gives one.
                            if (dataList.get(position).isParse()) {
                                clickZan(smallVideoBean.getUgcId() +"", true, position, iv, vipInfo.getMemberId(), tvZanNum);
                            } else {
                                clickZan(dataList.get(position).getUgcId() +"", false, position, iv, vipInfo.getMemberId(), tvZanNum);
                            }
                        } else {
                            ActivityUtils.startActivity(mContext, LoginActivity.class);
                        }
                        break;
                }
            }

        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video_list;
    }


    /**
     * 播放当前视频
     *
     * @param position
     */
    private void playVideo(int position) {
        View itemView = rvList.getLayoutManager().findViewByPosition(position);
        //播放对应item的布局
        View itemView2 = rvList.getLayoutManager().findViewByPosition(position);
        if (itemView2 != null) {
            ImageView ivZan = itemView2.findViewById(R.id.iv_xin_zan);
            TextView tvZanNum = itemView2.findViewById(R.id.tv_zan_num);
            // Two independent requests: one sets the heart icon and isParse flag, the other sets
            // the count text.
            isZan(mAdapter.getData().get(position).getUgcId()+"", ivZan, position);
            getZanNum(mAdapter.getData().get(position).getUgcId() +"", tvZanNum);
        }

    }

    /**
     * 是否点赞
     *
     * @param id
     * @param ivZan
     */
    private void isZan(String id, ImageView ivZan, int position) {
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        // A logged-out user is sent with an empty memberId rather than the request being skipped.
        String userId = "";
        if (user != null) {
            userId = user.getMemberId();
        }


        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("memberId", userId);
        paramMap.put("contributionId", id);
        Call<JSONObject> call =
                RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/memberIsPraiseUGC", paramMap);

        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // data holds whether this member liked the item; the flag stored here is what the
                // like tap later reads to choose between remove and give.
                if (object.getBoolean("data")) {
                    ivZan.setImageResource(R.mipmap.icon_red_xin);
                    mAdapter.getData().get(position).setParse(true);
                } else {
                    ivZan.setImageResource(R.mipmap.icon_white_xin);
                    mAdapter.getData().get(position).setParse(false);
                }
            }

            // On failure the icon and flag keep their previous values.
            @Override
            protected void onFail(String errorMsg) {

            }
        });

    }

    /**
     * 获取点赞数目
     *
     * @param id
     * @param tvZanNum
     */
    private void getZanNum(String id, TextView tvZanNum) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("contributionId", id);
        Call<JSONObject> call =
                RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/getPraisCountbyIdUGC", paramMap);

        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // getIntValue yields 0 when data is absent, so the text then shows 0.
                int zanNum = object.getIntValue("data");
                tvZanNum.setText(zanNum + "");
            }

            @Override
            protected void onFail(String errorMsg) {

            }
        });
    }

    private void clickZan(String tid, boolean isCancel, final int position, final ImageView iv, String userId, final TextView tvZanNum) {
        // The loading dialog is dismissed in both callbacks, so every outcome closes it.
        showLoadingDialog();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("memberId", userId);
        paramMap.put("contributionId", tid);

        Call<JSONObject> call;
        // isCancel selects the remove endpoint, otherwise the give endpoint; both take the same
        // memberId and contributionId map.
        if (isCancel) {
            call =
                    RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/removePraiseUGC", paramMap);
        } else {
            call =
                    RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ContributionOperation/givePraiseUGC", paramMap);
        }

        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The local flag and icon flip only after the server accepts, so they match the
                // server's state.
                if (isCancel) {
                    dataList.get(position).setParse(false);
                    iv.setImageResource(R.mipmap.icon_white_xin);
                } else {
                    iv.setImageResource(R.mipmap.icon_red_xin);
                    dataList.get(position).setParse(true);
                }
                dismissLoadingDialog();
                // Shows the server's message, then reads the count again instead of adjusting the
                // number locally.
                ToastUtils.showToast(object.getString("message"));

                getZanNum(tid, tvZanNum);
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // On failure the icon and flag are untouched, so the next tap retries the same
                // action.
                dismissLoadingDialog();
            }
        });

    }


    /**
     * 加载更多视频列表数据
     */
    private void getDataList() {

        Map<String, Object> paramMap = new HashMap<>();
        // Requests currentPage, which the load-more listener has already advanced, with 10 rows
        // per page.
        paramMap.put("page", currentPage);
        paramMap.put("rows", 10);
        paramMap.put("type", 3);


        Call<JSONObject> call =
                RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/contribution/ugc/app/get/list", paramMap);

        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // Stops the load-more indicator first, so it ends even when the body holds no
                // items.
                refreshLayout.finishLoadMore();
                // data is read as text and parsed again to reach items and the page numbers inside
                // it.
                JSONObject dataJson = JSON.parseObject(object.getString("data"));
                List<SmallVideoBean> list = JSON.parseArray(dataJson.getString("items"), SmallVideoBean.class);
                // Empty or missing items append nothing, but the page counters still update.
                if (null != list && !list.isEmpty())
                    dataList.addAll(list);
                totalPage = dataJson.getIntValue("totalPage");
                // The server's page number replaces the local one. For example, requesting page 3
                // of 3 sets currentPage and totalPage to 3, and 3 >= 3 turns off further
                // load-more.
                currentPage = dataJson.getIntValue("currentPage");
                mAdapter.notifyDataSetChanged();
                if (currentPage >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Undoes the increment from onLoadMore so the next pull asks for the same page; a
                // failed page 4 sets it back to 3.
                currentPage--;
                refreshLayout.finishLoadMore();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 分享
     *
     */
    private void toShare(String shareUrl, String title, String imgUrl, String desc ) {
        // Nothing is shared when the URL is empty.
        if (!StringUtils.isEmpty(shareUrl)) {
            UMVideo web = new UMVideo(shareUrl);    //分享视频
            web.setTitle(title);//标题
            // A given image URL becomes the thumbnail; otherwise the launcher icon is used.
            if (!StringUtils.isEmpty(imgUrl)) {
                UMImage image = new UMImage(PlayVideoListActivity.this, imgUrl);
                web.setThumb(image);  //缩略图
            } else {
                UMImage image = new UMImage(PlayVideoListActivity.this, R.mipmap.ic_launcher);
                web.setThumb(image);  //缩略图
            }
            // The title text doubles as the description.
            web.setDescription(title);//描述

            // Opens the share panel with four platforms; the callbacks only log the outcome or
            // print the error.
            new ShareAction(PlayVideoListActivity.this).withMedia(web).setDisplayList(SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                    LogUtils.d("分享启动");
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    LogUtils.d("分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    throwable.printStackTrace();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    LogUtils.d("取消分享");
                }
            }).open();
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the share SDK's resources for this Activity before the base class finishes
        // destroying it.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
