/*
 * Lets script in a web page shown through AgentWebX5 trigger native screens, sharing, dialing,
 * maps, login-state changes and host callbacks. Every @JavascriptInterface method except
 * getUserInfo posts its work to deliver, a Handler on the main looper, so activity starts, dialogs
 * and toasts run on the UI thread while the calling thread logs and returns at once. Results reach
 * the app by starting activities, posting values to LiveDataBus keys, calling the two optional
 * host callbacks, or posting an EventBus event. The member session kept by PartyUserUtil is read
 * and changed by several methods, and the context must be an Activity (a FragmentActivity for the
 * release dialog).
 */
package com.briravio.wmlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentwebX5.AgentWebX5;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.NavigationUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.dialog.LoadingDialog;
import com.briravio.wmlib.R;
import com.briravio.wmlib.activity.WmLoginActivity;
import com.briravio.wmlib.activity.WmNewsWebDetailActivity;
import com.briravio.wmlib.activity.WmShowBigImgActivity;
import com.briravio.wmlib.activity.WmUploadAudioActivity;
import com.briravio.wmlib.activity.WmUploadPaiKeActivity;
import com.briravio.wmlib.activity.WmUploadVideoActivity;
import com.briravio.wmlib.bean.MemberInfo;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Page messages arrive as JSON strings parsed with fastjson; keys a page omits read back as null
 * strings or as 0 for the getLongValue and getIntValue calls.
 */
public class WmAndroidInterface {

    private ClickCallback clickCallback;
    /**
     * Runnables posted here run on the main thread in the order they were posted, whichever thread
     * the page used to call in.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    private AgentWebX5 agent;
    private Context context;
    private ToClickBack toClickBack;
    /**
     * Created once in the constructor and shared by every logout request, so it is bound to the
     * context passed in.
     */
    private LoadingDialog loadingDialog;

    /**
     * Only a finished or failed share shows a toast; start and cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * The context is cast to Activity in toShare and to FragmentActivity in
     * showToSelectedReleaseType, so an application context would fail there.
     */
    public WmAndroidInterface(AgentWebX5 agent, Context context) {
        this.agent = agent;
        this.context = context;
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * May stay null; goBack checks for null and then ignores the request.
     */
    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * May stay null; the camera and location requests are dropped in that case.
     */
    public void setToClickBack(ToClickBack toClickBack) {
        this.toClickBack = toClickBack;
    }

    /**
     * 显示资讯详情页
     */
    @JavascriptInterface
    public void detailContent(final String msg) {
        // The log inside the runnable records the main thread, while the one after post records
        // the thread the page called on.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Log.i("Info", "main Thread:" + Thread.currentThread());
                // The page's message is handed to the detail screen unchanged.
                WmNewsWebDetailActivity.actionStart(context, msg);
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    @JavascriptInterface
    public void toLogin() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.startActivity(context, WmLoginActivity.class);
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    /**
     * Observers of the RELOAD_FLAG key receive the page's message as the new value.
     */
    @JavascriptInterface
    public void toReload(final String msg) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                LiveDataBus.get().with(Config.RELOAD_FLAG).postValue(msg);
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    /**
     * Answers synchronously on the calling thread with no post, because the page reads the
     * returned string. When nobody is logged in, id, token and refreshToken are empty strings and
     * expireTime is 0.
     */
    @JavascriptInterface
    public String getUserInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", (PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getId() : ""));
        jsonObject.put("token", (PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getToken() : ""));
        jsonObject.put("refreshToken", (PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getRefreshToken() : ""));
        jsonObject.put("expireTime", (PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getExpireTime() : 0L));
        return jsonObject.toJSONString();
    }

    @JavascriptInterface
    public void changeTitle(final String msg) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // Observers of CHANGE_TITLE_FLAG receive the page's text, which they can use as
                // the new title.
                LiveDataBus.get().with(Config.CHANGE_TITLE_FLAG).postValue(msg);
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    /**
     * The message is ignored; observers of REFRESH_PUNCH always receive true.
     */
    @JavascriptInterface
    public void toRefreshPunch(final String msg) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                LiveDataBus.get().with(Config.REFRESH_PUNCH).postValue(true);
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    /**
     * 分享内容到其他平台
     */
    @JavascriptInterface
    public void shareContent(final String msg) {
        // Expects a JSON object with url, title, thumb and describe keys, passed in that order to
        // toShare.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Log.i("Info", "main Thread:" + Thread.currentThread());
                JSONObject jsonObject = JSON.parseObject(msg);
                toShare(jsonObject.getString("url"), jsonObject.getString("title"),
                        jsonObject.getString("thumb"), jsonObject.getString("describe"));
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    /**
     * 退回上个界面
     */
    @JavascriptInterface
    public void goBack() {
        // Asks the host to go back; the page itself does not navigate.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (clickCallback != null) {
                    clickCallback.htmlClickBack();
                }
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    /**
     * 打开系统相机
     */
    @JavascriptInterface
    public void toOpenAppCamera() {
        // The host decides how the camera is opened and how the result returns to the page.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (toClickBack != null) {
                    toClickBack.toOpenCamera();
                }
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    /**
     * 开启定位服务
     */
    @JavascriptInterface
    public void toStartLocation() {
        // Starting location is left to the host callback.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (toClickBack != null) {
                    toClickBack.toStartLocation();
                }
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    /**
     * 打开地图应用
     */
    @JavascriptInterface
    public void openMap(final String msg) {
        // Latitude and longitude come in as strings and are parsed to doubles only after both are
        // non-empty. For example {"latitude":"30.5","longitude":"117.8","address":"A"} calls
        // NavigationUtil.openMap with 30.5, 117.8 and "A", while an empty longitude shows a toast
        // and stops.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Log.i("Info", "main Thread:" + Thread.currentThread());
                JSONObject jsonObject = JSON.parseObject(msg);
                String latitude = jsonObject.getString("latitude");
                String longitude = jsonObject.getString("longitude");
                String address = jsonObject.getString("address");
                if (StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude)) {
                    ToastUtils.showToast("位置信息不能为空");
                    return;
                }
                NavigationUtil.openMap(context, Double.parseDouble(latitude), Double.parseDouble(longitude), address);
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    /**
     * Overwrites token, refreshToken and expireTime of the stored member and saves it, but only
     * while a member is logged in; otherwise the message is dropped. A missing token key stores
     * null, and a missing expireTime stores 0.
     */
    @JavascriptInterface
    public void updateUserinfo(final String msg) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Log.i("Info", "main Thread:" + Thread.currentThread());
                JSONObject jsonObject = JSON.parseObject(msg);
                String token = jsonObject.getString("token");
                String refreshToken = jsonObject.getString("refreshToken");
                Long expireTime = jsonObject.getLongValue("expireTime");
                if (PartyUserUtil.isMemberLogin()) {
                    MemberInfo memberInfo = PartyUserUtil.getMember();
                    memberInfo.setToken(token);
                    memberInfo.setRefreshToken(refreshToken);
                    memberInfo.setExpireTime(expireTime);
                    PartyUserUtil.saveMember(memberInfo);
                }
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    //拨打电话
    @JavascriptInterface
    public void callPhone(final String msg) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user. For example {"number":"12345"} becomes the URI tel:12345, and an empty number
        // only shows a toast.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Log.i("Info", "main Thread:" + Thread.currentThread());
                JSONObject jsonObject = JSON.parseObject(msg);
                String phoneNumber = jsonObject.getString("number");
                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showToast("电话号码不能为空");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phoneNumber));
                context.startActivity(intent);
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    /**
     * 显示大图
     */
    @JavascriptInterface
    public void toShowBigImg(final String msg) {
        // imgList is read as a string and parsed again as a JSON array of strings. position
        // defaults to 0 when absent, and the viewer opens only when at least one image was given.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = JSON.parseObject(msg);
                ArrayList<String> imageDataList = new ArrayList<>();
                List<String> imgList = JSON.parseArray(jsonObject.getString("imgList"), String.class);
                if (imgList != null && !imgList.isEmpty()) {
                    imageDataList.addAll(imgList);
                }
                int position = jsonObject.getIntValue("position");
                if(!imageDataList.isEmpty()){
                    WmShowBigImgActivity.actionStar(context, imageDataList, position, false);
                }
            }
        });
    }

    /**
     * Publishing needs a login, so a logged-out user is sent to the login screen instead of the
     * type picker.
     */
    @JavascriptInterface
    public void toRelease(){
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (PartyUserUtil.isMemberLogin()) {
                    showToSelectedReleaseType();
                } else {
                    ActivityUtils.startActivity(context, WmLoginActivity.class);
                }
            }
        });
    }

    //退出登陆
    @JavascriptInterface
    public void toLogout() {
        // The loading dialog stays up until the logout request answers. On success the stored
        // member is cleared and a LoginMsgEvent with -1 and WM_WAY is posted so listeners can
        // react; on failure only the dialog closes and the local session is kept.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                loadingDialog.show();
                NetQuestUtil.questPost("https://api.example/v2/api/app/ap_member/auth/logout", true, null,
                        null, new NetQuestUtil.QuestResponse() {
                            @Override
                            public void responseSuccess(JSONObject jsonObject) {
                                // isShowing guards the dismissal in case the dialog was already
                                // closed.
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dissMissDialog();
                                }
                                PartyUserUtil.clearMember();
                                EventBus.getDefault().post(new LoginMsgEvent(-1, LoginMsgEvent.WM_WAY));
                            }

                            @Override
                            public void responseFail(String errorMsg) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dissMissDialog();
                                }
                            }
                        });
            }
        });
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    /**
     * 弹出选择发布类型dialog
     */
    public void showToSelectedReleaseType() {
        // Shows a bottom sheet with text, image, audio, video and cancel entries; every entry
        // dismisses the sheet after starting its screen. It must run on the main thread, which
        // toRelease ensures by posting.
        NiceDialog.init()
                .setLayoutId(R.layout.wm_pop_selected_release_type_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        TextView tvTxt = holder.getView(R.id.tv_txt);
                        TextView tvImg = holder.getView(R.id.tv_img);
                        TextView tvAudio = holder.getView(R.id.tv_audio);
                        TextView tvVideo = holder.getView(R.id.tv_video);
                        TextView tvCancel = holder.getView(R.id.tv_cancel);

                        //文字
                        tvTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Text and image posts share one upload screen; the boolean passed
                                // selects image mode, false here for text.
                                WmUploadPaiKeActivity.actionStar(context, false);
                                dialog.dismiss();
                            }
                        });
                        //图片
                        tvImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // true opens the same upload screen in image mode.
                                WmUploadPaiKeActivity.actionStar(context, true);
                                dialog.dismiss();
                            }
                        });
//语音
                        tvAudio.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Audio posts have their own upload screen.
                                WmUploadAudioActivity.actionStar(context);
                                dialog.dismiss();
                            }
                        });
//视频
                        tvVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Video posts have their own upload screen.
                                WmUploadVideoActivity.actionStar(context);
                                dialog.dismiss();
                            }
                        });
                        // Cancel only closes the sheet and starts nothing.
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * 分享
     *
     * @param url   分享的url
     * @param title 分享的标题
     * @param img   分享的图片
     */
    public void toShare(String url, String title, String img, String describe) {
        //其它平台需要装配UMWeb分享内容
        UMWeb web = new UMWeb(url);
        // Builds a web link card for the share panel from the page's values.
        web.setTitle(title);//标题
        // An empty describe falls back to the title, so the card always has a description when a
        // title was given.
        web.setDescription(StringUtils.isEmpty(describe) ? title : describe);//描述
        // The thumbnail is added only when an image address is present, so an empty thumb shares a
        // card without an image.
        if (!StringUtils.isEmpty(img))
            web.setThumb(new UMImage(context, img));  //缩略图
        // Opens the share panel offering QQ, Qzone, WeChat and WeChat Moments, with shareListener
        // reporting the outcome.
        new ShareAction((Activity) context).withText("看青阳").withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).open();
    }


    /**
     * Implemented by the host screen to handle a back request from the page; called on the main
     * thread.
     */
    public interface ClickCallback {
        public void htmlClickBack();
    }

    /**
     * Implemented by the host to open the camera or start location for the page; both calls arrive
     * on the main thread.
     */
    public interface ToClickBack {
        public void toOpenCamera();

        public void toStartLocation();
    }
}
