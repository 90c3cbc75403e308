/*
 * Shows live channels and program columns fetched in one request, and plays streams in an embedded
 * VideoView with a turntable-style animation. requestData fills channelList and lmList. These back
 * a 2-column channel grid placed as the header of a 4-column column grid. A channel click either
 * plays a stream directly (adjudge "2") or plays it and stores it in fcmUrl, after which tapping
 * rlCD toggles that stream. The shared isPlayingFCM flag decides which way the pointer may swing,
 * and the pointer animator's listeners pause or resume the disc and bar chart, so callers must set
 * the flag before starting the swing.
 */
package com.briravio.qingyang.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.LiveControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.BarChartView;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.TVColumnActivity;
import com.briravio.qingyang.adapter.TVChannelAdapter;
import com.briravio.qingyang.adapter.TVLMAdapter;
import com.briravio.qingyang.bean.ChannelBean;
import com.briravio.qingyang.bean.LMBean;
import com.briravio.qingyang.bean.RefreshMsgEvent;
import com.briravio.qingyang.util.NewMediaApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 广电网
 */
public class TvFragment extends LazyLoadFragment {
    @BindView(R.id.fl_gb)
    FrameLayout fl_gb;
    @BindView(R.id.video_player)
    VideoView vedioPlayer;
    @BindView(R.id.rv_data)
    RecyclerView rvData; //栏目
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //播放广电时显示的柱状动画
    @BindView(R.id.myRealMapView)
    BarChartView barChartView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_cd)
    RelativeLayout rlCD;
    @BindView(R.id.iv_point)
    ImageView ivPoint; //指针
    @BindView(R.id.iv_cover)
    ImageView ivCover;

    private TVLMAdapter tvlmAdapter;
    private GridLayoutManager gridLayoutManager; //栏目RV布局
    private TVChannelAdapter tvChannelAdapter; //频道adapter
    /**
     * Filled only by requestData; its positions match the channel grid, so click handlers index it
     * directly.
     */
    private List<ChannelBean> channelList = new ArrayList<>(); //频道数据
    private List<LMBean> lmList = new ArrayList<>(); //栏目数据
    private RecyclerView headRv;
    private GlideImageLoader glideImageLoader;
    private ValueAnimator pointAnimator, cdAnimator; //指针动画器、转盘动画器
    private LinearInterpolator linearInterpolator;
    /**
     * Set only when a channel whose adjudge is not "2" is clicked; until then the disc click does
     * nothing.
     */
    private String fcmUrl; //非传媒地址
    /**
     * Gates startPointAnimat and the pointer listeners; stopPlay and the channel handlers must
     * update it before they start the pointer swing.
     */
    private boolean isPlayingFCM = false;
    /**
     * Mirrors rlCD's rotation from each disc update; resumeCDanimat reads rlCD.getRotation()
     * instead.
     */
    private float cdRotation = 0; //转圈度数
    private String currentPlayUrl = ""; //当前播放地址

    @Override
    protected int setContentView() {
        return R.layout.fragment_tv;
    }

    @Override
    protected void initView(View view) {
        wrap(R.id.ll);
        glideImageLoader = new GlideImageLoader();
        // Column grid with 4 spans; the channel grid added by setHead is its header.
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvData.setLayoutManager(gridLayoutManager);
        tvlmAdapter = new TVLMAdapter(mContext, lmList);
        rvData.setAdapter(tvlmAdapter);
        // setHead must run after tvlmAdapter exists because it adds its header to that adapter.
        // initPointAnimat runs before initCDAnimat, so the first pointer swing happens while
        // cdAnimator is still null.
        initPlayer();
        setHead();
        initPointAnimat();
        initCDAnimat();
    }
    private void initPlayer() {
        StandardVideoController controller = new StandardVideoController(getActivity());
        // Orientation switching is turned off so the player never rotates the screen itself.
        controller.setEnableOrientation(false);
        controller.addControlComponent(new CompleteView(getActivity()));
        controller.addControlComponent(new ErrorView(getActivity()));
        controller.addControlComponent(new LiveControlView(getActivity()));
        vedioPlayer.setVideoController(controller);
    }

    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }
        });
        // A retry from the error state shows the loading view again before refetching.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                requestData();
            }
        });
        tvlmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // position is used directly as an index into lmList.
               TVColumnActivity.actionStar(mContext,lmList.get(position).getDatalinker(),lmList.get(position).getTitle());
            }
        });
        //转盘，播放非频道内容
        rlCD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: if the disc stream is playing it is paused. Otherwise the last
                // recorded fcmUrl restarts, and isPlayingFCM is set before the -40→0 swing so that
                // swing is allowed.
                if (isPlayingFCM && vedioPlayer.isPlaying()){
                    stopPlay(); //如果正在播放FCM内容
                } else {
                    if (!StringUtils.isEmpty(fcmUrl)){ //非频道内容地址不为空，则开始播放
                        startVideo(fcmUrl);
                        startVB(true);
                        isPlayingFCM = true;
                        startPointAnimat(-40, 0); //播放动画
                    }
                }
            }
        });

        //封面点击暂不处理
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    private void setHead() {
        // Inflated with no parent and handed to tvlmAdapter as a header, so the channel grid
        // scrolls above the columns.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.tv_header_layout, null);
        headRv = headView.findViewById(R.id.recyclerView);
        headRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        tvChannelAdapter = new TVChannelAdapter(mContext, channelList);
        headRv.setAdapter(tvChannelAdapter);
        tvlmAdapter.addHeaderView(headView);
        tvChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //列表项
               if (StringUtils.isEmpty(channelList.get(position).getZhibourl()))  return;
                ivCover.setVisibility(View.GONE);
                // adjudge "2" plays at once and clears the disc state. isPlayingFCM is set false
                // before the 0→-40 swing, so the swing runs and its start listener pauses the
                // disc.
                if (channelList.get(position).getAdjudge().equals("2")){ //网络电视直接播放
                    startVideo(channelList.get(position).getZhibourl());
                    fl_gb.setVisibility(View.GONE);
                    startVB(false);
                    isPlayingFCM = false;
                    startPointAnimat(0,-40);
                } else {
                    // While a disc stream is playing, further non-"2" channel clicks are ignored,
                    // although the cover was already hidden above.
                    if (isPlayingFCM && vedioPlayer.isPlaying()) return;
                        startVideo(channelList.get(position).getZhibourl()); //广电网
                        fcmUrl = channelList.get(position).getZhibourl(); //记录广电播放地址，以便转盘时候播放,
                        fl_gb.setVisibility(View.VISIBLE);
                        startVB(true);
                        fl_gb.setVisibility(View.VISIBLE);
                        isPlayingFCM = true;
                        startPointAnimat(-40,0);
                }
            }
        });
    }
    /**
     * currentPlayUrl is recorded only for a non-empty address. An empty one shows a toast and
     * leaves the current playback untouched.
     */
    private void startVideo(String url){
        if (!StringUtils.isEmpty(url)){
            //有播放地址则播放
            vedioPlayer.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.GONE);
            currentPlayUrl = url;
            vedioPlayer.setUrl(url);
            vedioPlayer.start();
        }else {
            ToastUtils.showToast("直播地址为空");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before views are bound, hence the null check.
        if (vedioPlayer != null){
            if (!isVisibleToUser){ //fragment不可见时停止播放
                if (vedioPlayer.isPlaying())
                stopPlay();
            }
        }
    }

    /**
     * Pauses rather than releases, so the same player can restart later. The flag is cleared
     * before the 0→-40 swing because startPointAnimat refuses that direction while isPlayingFCM is
     * true.
     */
    private void stopPlay() {
        vedioPlayer.pause();
        isPlayingFCM = false;
        startVB(false);
        isPlayingFCM = false;
        startPointAnimat(0,-40);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vedioPlayer.isPlaying()) stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The player is released before the base class tears down the view.
        vedioPlayer.release();
        super.onDestroyView();
    }

    private void startVB(boolean start){
        // Shows and starts the bars, or hides and stops them; does nothing if the view is not
        // bound.
        if (barChartView != null){
            if (start){
                barChartView.setVisibility(View.VISIBLE);
                barChartView.start();
            } else {
                barChartView.setVisibility(View.GONE);
                barChartView.stop();
            }
        }
    }
    //初始化指针动画
    private void initPointAnimat() {
        // The pivot is 17dp by 15dp converted to pixels, so the pointer swings around that point
        // rather than its centre.
        ivPoint.setPivotX(DensityUtil.dip2px(getActivity(),17));
        ivPoint.setPivotY(DensityUtil.dip2px(getActivity(),15));
        // Starts at 0→0; startPointAnimat replaces the range before each run, and each swing lasts
        // 300 ms.
        pointAnimator = ValueAnimator.ofFloat(0,0);
        pointAnimator.setTarget(ivPoint);
        pointAnimator.setRepeatCount(0);
        pointAnimator.setDuration(300);
        pointAnimator.setInterpolator(linearInterpolator);
        pointAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (float)animation.getAnimatedValue(); // 当前旋转角度
                ivPoint.setRotation(current);
            }
        });
        pointAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When the pointer starts swinging away while not playing, the disc stops at its
                // current angle.
                if (!isPlayingFCM){
                    pauseCDanimat();//未播放广电时暂停转盘
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the pointer reaches 0 while playing, the disc resumes and the bars start if
                // they are not already animating.
                if (isPlayingFCM){
                    resumeCDanimat();
                    barChartView.setVisibility(View.VISIBLE);
                    if (!barChartView.getIsStartAnimtor()) {
                        barChartView.start();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //指针默认为0即为未播放状态
        startPointAnimat(0,-40);
    }

    private void resumeCDanimat() {
        // The null check matters because the first pointer swing is started before initCDAnimat
        // creates cdAnimator.
        if (cdAnimator != null && !cdAnimator.isRunning()){
            // Restarts from the current angle so the disc does not jump. For example, if it
            // stopped at 130°, it resumes over 130→490.
            cdAnimator.setFloatValues(rlCD.getRotation(),rlCD.getRotation() + 360);
            cdAnimator.start();
        }
    }

    private void pauseCDanimat() {
        if (cdAnimator != null && cdAnimator.isRunning()){
            // cancel leaves rlCD at its last rotation, which resumeCDanimat later continues from.
            cdAnimator.cancel();
        }
    }

    private void initCDAnimat() {
        // One full turn takes 15000 ms and repeats indefinitely; rotation is applied by hand in
        // the update listener.
        cdAnimator = ValueAnimator.ofFloat(rlCD.getRotation(),rlCD.getRotation() + 360);
        cdAnimator.setTarget(rlCD);
        cdAnimator.setRepeatCount(ValueAnimator.INFINITE); //无限循环
        cdAnimator.setDuration(15000);
        cdAnimator.setInterpolator(linearInterpolator);
        cdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (float)animation.getAnimatedValue(); // 当前旋转角度
                cdRotation = current;
                rlCD.setRotation(current);
            }
        });
    }

    /**
     * 指针动画，0为播放状态，-40为未播放状态
     * @param statAngle 起始角度
     * @param endAngle 结束角度
     */
    private void startPointAnimat(float statAngle,float endAngle){
        // A rising range such as -40→0 runs only while isPlayingFCM is true, and a falling range
        // such as 0→-40 runs only while it is false. For example, stopPlay clears the flag and
        // calls (0,-40): 0 < -40 is false, and the flag is false, so the swing runs.
        if (pointAnimator != null){
            if (statAngle < endAngle){
                if (!isPlayingFCM) return;
            } else {
                if (isPlayingFCM) return;
            }
            pointAnimator.setFloatValues(statAngle,endAngle);
            pointAnimator.start();
        }
    }
    @Override
    public void lazyLoad() {
        // Fetches only while the base class reports nothing loaded yet; pull-to-refresh and retry
        // call requestData directly.
        if (!isLoaded){
            mLoading.showLoading();
            requestData();
        }
    }

    protected void requestData() {
        //列表数据+频道数据
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", "xuexiyuandixm");
        paramMap.put("ot", "1");

        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                refreshLayout.finishRefresh();
                // Both lists are cleared before parsing, so a response missing one array leaves
                // that grid empty rather than stale.
                channelList.clear();
                lmList.clear();
                List<LMBean> lmBeans = JSON.parseArray(object.getString("rs_lists"), LMBean.class);
                List<ChannelBean> channelBeans = JSON.parseArray(object.getString("livesList_arr"), ChannelBean.class);
                if (lmBeans != null && !lmBeans.isEmpty())
                    lmList.addAll(lmBeans);
                if (channelBeans != null && !channelBeans.isEmpty())
                    channelList.addAll(channelBeans);
                // Only showEmpty depends on this check; both adapters are notified on every
                // successful response.
                if (channelList.isEmpty() && lmList.isEmpty())
                    mLoading.showEmpty();
                    tvChannelAdapter.notifyDataSetChanged();
                    tvlmAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                refreshLayout.finishRefresh();
                // A failed refresh keeps earlier content on screen; the error view appears only
                // when nothing has loaded.
                if (channelList.isEmpty() && lmList.isEmpty()){ //频道数据和列表数据都无时才显示错误
                    mLoading.showError();
                }
            }
        });
    }
    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        // The event is cast to RefreshMsgEvent, and only code 18 shows the cover again.
        if (((RefreshMsgEvent)event).getMsgCode() == 18){
            ivCover.setVisibility(View.VISIBLE);
        }
    }

}
