/*
 * Plays a single video from a title, video address and cover-image address carried in the
 * launching Intent. actionStart packs the three strings under PARAM1 to PARAM3, and initView reads
 * them back, styles the top bar and status bar, then calls initPlayer. initPlayer builds a
 * StandardVideoController stacked with prepare, complete, error, title, on-demand control and
 * gesture components, attaches it to the VideoView and starts playback. The lifecycle overrides
 * forward resume, pause, release and back presses to that same VideoView.
 */
package com.briravio.qingyang.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

public class VideoPlayingActivity extends BaseActivity{

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.video_player)
    VideoView mVideoView;

    private GlideImageLoader imageLoader;

    private String imgUrl;
    private String videoUrl;
    private String title;

    /**
     * The keys must match those read in initView: PARAM1 is the title, PARAM2 the video URL and
     * PARAM3 the cover image URL.
     */
    public static void actionStart(Context context, String title, String videoUrl, String imgUrl) {
        Intent intent = new Intent(context, VideoPlayingActivity.class);
        intent.putExtra("PARAM1", title);
        intent.putExtra("PARAM2", videoUrl);
        intent.putExtra("PARAM3", imgUrl);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_pling;
    }

    @Override
    protected void initView() {
        super.initView();
        imageLoader = new GlideImageLoader();
        // getStringExtra returns null for an absent key, so a caller that skips actionStart leaves
        // these fields null.
        title = getIntent().getStringExtra("PARAM1");
        videoUrl = getIntent().getStringExtra("PARAM2");
        imgUrl = getIntent().getStringExtra("PARAM3");
        // The bar's own title stays empty; the title string is shown by the player's TitleView set
        // in initPlayer.
        topBar.setLeftImage(R.mipmap.icon_white_cancel)
                .setTitle("")
                .addStatusBarHeight()
                .setBgIvVisible(false)
                .hideSpace();
        StatusBarUtil.setLightMode(this);
        // Alpha 0 makes the status bar fully transparent, and the null argument means no view is
        // offset beneath it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // Must come after the three extras are read, because initPlayer uses imgUrl, videoUrl and
        // title.
        initPlayer();

    }

    private void initPlayer() {
        StandardVideoController controller = new StandardVideoController(this);
        // Lets the controller follow device rotation, for example into landscape fullscreen.
        controller.setEnableOrientation(true);

        PrepareView prepareView = new PrepareView(this);//准备播放界面
        // The thumb view lives inside PrepareView's layout, so the cover is loaded there and shows
        // before playback starts.
        ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
        imageLoader.displayImage(imgUrl, thumb);
        controller.addControlComponent(prepareView);
        CompleteView completeView = new CompleteView(this);//自动完成播放界面
        controller.addControlComponent(completeView);
        ErrorView errorView = new ErrorView(this);//错误界面
        controller.addControlComponent(errorView);

        TitleView titleView = new TitleView(this);
        controller.addControlComponent(titleView);//标题

        VodControlView vodControlView = new VodControlView(this);

        controller.addControlComponent(vodControlView);//点播控制条

        GestureView gestureControlView = new GestureView(this);//滑动控制视图

        controller.addControlComponent(gestureControlView);

        // With false here, the progress bar in VodControlView would not accept seeking.
        controller.setCanChangePosition(true);//设置是否可以拖动进度条
        titleView.setTitle(title);


        // The controller and the URL must both be set before start, or playback begins without
        // controls or source.
        mVideoView.setVideoController(controller); //设置控制器
        mVideoView.setUrl(videoUrl); //设置视频地址
        mVideoView.start(); //开始播放，不调用则不自动播放
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the pause in onPause, so playback continues where it stopped when the screen
        // returns to the foreground.
        mVideoView.resume(); //恢复播放
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause(); //暂停播放
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release, the VideoView is not used again, as the activity is ending.
        mVideoView.release(); //释放资源
    }

    @Override
    public void onBackPressed() {
        //事件分发到VideoView中
        if (!mVideoView.onBackPressed()) {
            // The activity closes only when VideoView did not consume the press, for example when
            // it was not leaving fullscreen.
            super.onBackPressed();
        }
    }
}
