/*
 * Shows one video item passed in the intent: it plays the video, fills in title, date, category
 * and cover, records a view hit, keeps a comment-count badge current, and offers commenting, the
 * comment list and sharing. actionStar stores the LmVideoBean under "PARAM1" and initView reads it
 * into newsBean, which every other method then reads. When newsBean is null, the player, the
 * header text and the count request are skipped. The lifecycle callbacks resume, pause and release
 * the single VideoView, and the share SDK is released in onDestroy.
 */
package com.briravio.qingyang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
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
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DateUtils;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.CommentListBean;
import com.briravio.qingyang.bean.LmVideoBean;
import com.briravio.qingyang.bean.NewsBean;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;
import com.briravio.qingyang.util.PopupWindowUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tsy.sdk.myokhttp.util.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class TvDetailsActivity extends BaseActivity {
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.video_player)
    VideoView mVideoView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentTotal;
    @BindView(R.id.ll_share_wechat)
    LinearLayout llShare2;
    @BindView(R.id.ll_share_qq)
    LinearLayout llShare3;
    /**
     * One dialog instance is reused for every comment dialog, so sumitComment's success callback
     * can dismiss whichever one is showing.
     */
    private NiceDialog niceDialog;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_news_date)
    TextView tvNewsDate;
    @BindView(R.id.ll_share_friends)
    LinearLayout llShare1;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.tv_hits)
    TextView tvHits;

    /**
     * This is null when the intent carries no "PARAM1" extra; initPlayer, initNewsInfo and
     * onResume check for that before using it.
     */
    private LmVideoBean newsBean;
    private GlideImageLoader imageLoader;
    /**
     * Set to the item id at the moment initPlayer starts playback.
     */
    private String playingTagId;

    /**
     * editText and tvComment are assigned inside the dialog's convert callback each time its view
     * is built, not at activity creation.
     */
    private EditText editText;
    private TextView tvComment;
    private LinearLayout llComment;
    private RelativeLayout llViewComment;

    /**
     * With a non-null pair the context is cast to Activity for a shared-element transition, so
     * callers passing a pair must pass an Activity; otherwise a plain start is used.
     */
    public static void actionStar(Context mContext, LmVideoBean newsInfoBean, Pair pair) {
        Intent intent = new Intent(mContext, TvDetailsActivity.class);
        intent.putExtra("PARAM1", newsInfoBean);
        if (pair != null) {
            ActivityUtils.startActivityTransition(((Activity) mContext), intent, pair);
        } else {
            ActivityUtils.startActivity(mContext, intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tvdetails_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        niceDialog = new NiceDialog();
        // getSerializableExtra returns null if the extra is absent, which leaves newsBean null.
        newsBean = (LmVideoBean) getIntent().getSerializableExtra("PARAM1");
        imageLoader = new GlideImageLoader();
        // These two views are found by id rather than bound by annotation; initClick attaches
        // their listeners.
        llComment = findViewById(R.id.ll_comment_edit);
        llViewComment = findViewById(R.id.ll_comment_bottom);
        initPlayer();
        initNewsInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback that onStop paused.
        mVideoView.resume();
        // The count is fetched on every resume, so coming back from the comment list or the login
        // screen shows a fresh number.
        if (newsBean != null) {
            getCommentNum();
        }
    }

    /**
     * Requests page 1 of the item's comment index and uses only the total from the response.
     */
    private void getCommentNum() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "comment");
        paramMap.put("f", "index");
        paramMap.put("id", newsBean.getId());
        paramMap.put("pageid", 1);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // The raw JSONObject is serialised and parsed again to map it onto
                // CommentListBean.
                CommentListBean commentListBean = JSON.parseObject(JSON.toJSONString(object), CommentListBean.class);
                if (commentListBean != null && commentListBean.getContent() != null) {
                    // The total arrives as a string. For example, "0" hides the badge, "42" shows
                    // "42", and "150" shows "99+".
                    int num = Integer.parseInt(commentListBean.getContent().getTotal());
                    tvCommentTotal.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    tvCommentTotal.setText(num > 99 ? "99+" : num + "");
                }
            }

            @Override
            protected void onFail(String errorMsg) {

            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored "user_info" bean means the user is signed in; without it a login popup
                // is shown instead of the dialog.
                VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
                if (user != null) {
                    showCommentDialog();
                } else {
                    PopupWindowUtil.showThirdLoiginDialog(TvDetailsActivity.this);
                }
            }
        });
        llViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CommentListActivity takes a NewsBean, so the video's title, id, category and
                // dateline are copied into one.
                NewsBean info = new NewsBean();
                info.setTitle(newsBean.getTitle());
                info.setId(newsBean.getId());
                info.setSource(newsBean.getCate_name());
                info.setDateline(newsBean.getDateline());
                CommentListActivity.actionStar(mContext, info);
            }
        });

        llShare1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 shares to WEIXIN_CIRCLE, 2 to WEIXIN and 3 to QQ (see toShareAll). The
                // video URL is passed as the fallback link for when shareurl is empty.
                toShareAll(newsBean.getShareurl(), newsBean.getVideo(), newsBean.getTitle(), "", 1);
            }
        });

        llShare2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareAll(newsBean.getShareurl(), newsBean.getVideo(), newsBean.getTitle(), "", 2);
            }
        });

        llShare3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareAll(newsBean.getShareurl(), newsBean.getVideo(), newsBean.getTitle(), "", 3);
            }
        });
    }


    private void initNewsInfo() {
        if (newsBean != null) {
            tvNewsTitle.setText(newsBean.getTitle());
            // The dateline is a string of seconds, and the date line is left as the layout default
            // when it is empty.
            if (!StringUtils.isEmpty(newsBean.getDateline())) {
                // Seconds are multiplied by 1000 to get the milliseconds DateUtils expects; for
                // example, 1000 becomes 1000000. Eight spaces separate the date from the category
                // name.
                tvNewsDate.setText(DateUtils.MonthDate(Long.parseLong(newsBean.getDateline()) * 1000) + "        " + newsBean.getCate_name());
            }
            imageLoader.displayImage(newsBean.getThumb(), ivCover);
        }
    }

    /**
     * Posts an "addhits" request for the id. The server replies with the updated count in
     * "content", which is shown followed by "阅". fastjson's getIntValue yields 0 if that key is
     * missing.
     */
    private void addReadNum(String id, int pos) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "content");
        paramMap.put("f", "addhits");
        paramMap.put("id", id);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                tvHits.setText(object.getIntValue("content") + "阅");
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * Builds the standard controller from prepare, complete, error, title, control-bar and gesture
     * components. It then points the VideoView at the video URL and starts playback at once.
     */
    private void initPlayer() {
        if (newsBean != null) {
            //设置播放器布局
            StandardVideoController controller = new StandardVideoController(this);
            //根据屏幕方向自动进入/退出全屏
            controller.setEnableOrientation(true);

            PrepareView prepareView = new PrepareView(this);//准备播放界面
            // The prepare view's thumb shows the item's cover until playback begins.
            ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
            Glide.with(this).load(newsBean.getThumb()).into(thumb);//加载封面图
            controller.addControlComponent(prepareView);
            //设置播放完成界面
            CompleteView completeView = new CompleteView(this);
            controller.addControlComponent(completeView);
            //设置错误界面
            ErrorView errorView = new ErrorView(this);
            controller.addControlComponent(errorView);
            //设置标题栏
            TitleView titleView = new TitleView(this);
            controller.addControlComponent(titleView);
            //设置底部控制栏
            VodControlView vodControlView = new VodControlView(this);
            controller.addControlComponent(vodControlView);

            //设置手势控制
            GestureView gestureControlView = new GestureView(this);
            controller.addControlComponent(gestureControlView);
            // Lets the gesture component seek by horizontal swipes.
            controller.setCanChangePosition(true);
            titleView.setTitle(newsBean.getTitle());
            mVideoView.setVideoController(controller);
            mVideoView.setUrl(newsBean.getVideo());
            mVideoView.start();
            playingTagId = newsBean.getId();
            //每点一次播放记录下当前id 记录浏览数
            addReadNum(newsBean.getId(), -1);
        }
    }

    private void showCommentDialog() {
        // The dialog is shown from the bottom, and its convert listener is then set to bind the
        // input and send button.
        niceDialog.setLayoutId(R.layout.write_comment_layout).setShowBottom(true).show(getSupportFragmentManager());
        niceDialog.setConvertListener(new ViewConvertListener() {

            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                editText = holder.getView(R.id.edit_input);
                tvComment = holder.getView(R.id.tv_fs);
                tvComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Input that is empty or only whitespace is rejected with a toast and
                        // nothing is sent.
                        if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                            ToastUtils.showToast("请输入评论内容");
                            return;
                        }
                        // The keyboard is hidden after a 300 ms delay, while the submit below
                        // starts immediately.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                SoftKeyboardUtil.hideSoft(TvDetailsActivity.this);
                            }
                        }, 300);
                        // The text is sent untrimmed.
                        sumitComment(newsBean.getId(), editText.getText().toString());
                    }
                });
            }
        });
    }


    /**
     * Shows the loading dialog and posts a comment "save" request, with an empty user_id when no
     * user is stored.
     */
    private void sumitComment(String id, String content) {
        showLoadingDialog();
        VIPInfo user = SpUtils.getBean("user_info", VIPInfo.class);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "comment");
        paramMap.put("f", "save");
        paramMap.put("user_id", user != null ? user.getMemberId() : "");
        paramMap.put("id", id);
        paramMap.put("comment", content);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // On success the loading and comment dialogs close and the server's "content"
                // message is toasted.
                dismissLoadingDialog();
                niceDialog.dismiss();
                ToastUtils.showToast(object.getString("content"));

            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // On failure only the loading dialog closes, so the comment dialog and its text
                // stay open for a retry.
                dismissLoadingDialog();
            }
        });
    }

    private void getRecommendList() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses instead of releasing, so onResume can continue from the same position.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Both the share SDK and the player are released before the base class tears down.
        UMShareAPI.get(this).release();
        mVideoView.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, for example to leave fullscreen, and the activity closes
        // only if the player did not consume it.
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 三方分享实现
     *
     * @param shareUrl 分享链接
     * @param imageUrl 分享链接为空时使用的链接
     * @param title    分享标题
     * @param desc     分享内容
     * @param flag     0=分享面板，1=朋友圈，2=微信，3=QQ
     */
    private void toShareAll(String shareUrl, String imageUrl, String title, String desc, int flag) {
        // When shareUrl is empty the second argument becomes the link; callers here pass the video
        // URL.
        String newsShareUrl = StringUtils.isEmpty(shareUrl) ? imageUrl : shareUrl;
        UMWeb web = new UMWeb(newsShareUrl);
        web.setTitle(title);
        // The item's thumb is used when present, otherwise the app launcher icon.
        if (!StringUtils.isEmpty(newsBean.getThumb())) {
            UMImage image = new UMImage(this, newsBean.getThumb());
            web.setThumb(image);
        } else {
            UMImage image = new UMImage(this, R.mipmap.ic_launcher);
            web.setThumb(image);
        }
        // The description is set to the title as well.
        web.setDescription(title);
        ShareAction action = new ShareAction(this).withMedia(web).setCallback(new UMShareListener() {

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
                LogUtils.e("分享出错");
                throwable.printStackTrace();
                ToastUtils.showToast("分享失败:" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.d("取消分享");

            }
        });
        // Flag 0 opens a picker limited to four platforms, and flags 1–3 share directly to one
        // platform. Any other value builds the action but never opens or sends it.
        switch (flag) {
            case 0:
                action.setDisplayList(SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE
                ).open();
                break;
            case 1:
                action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case 2:
                action.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case 3:
                action.setPlatform(SHARE_MEDIA.QQ).share();
                break;
        }


    }


}
