/*
 * Shows the launch screen with a local image and a four-second skip countdown, then opens the main
 * screen, or a web page if the user taps a server-supplied ad image. The anonymous handler ticks
 * once per second; when the count reaches zero, when skip is tapped, or when the screen resumes
 * after a pause, control goes to toMain. One second after setup, getSplash fetches the ad and may
 * swap the image and set splashAd, which makes the image clickable. isMiddleClick, set by an ad
 * tap, makes every later toMain call do nothing, so the countdown cannot open the main screen over
 * the ad page.
 */
package com.briravio.qingyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.imageloader.GlideApp;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.Permission;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.BitmapUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.bean.AdBean;
import com.briravio.qingyang.util.Constant;
import com.briravio.qingyang.util.NewMediaApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 开屏页
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.ic_splash)
    ImageView mIvSplash;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    /**
     * Seconds left in the countdown; the handler lowers it by one per tick, and toMain runs when
     * it reaches zero.
     */
    private int durtion = 4;

    /**
     * Set in onPause, so the next onResume goes straight to the main screen instead of resuming
     * the countdown.
     */
    private boolean isRestar = false;
    /**
     * Set once an ad link is opened; from then on toMain does nothing.
     */
    private boolean isMiddleClick = false;

    /**
     * First ad from the server, kept only when its thumbnail is non-empty; while it is null,
     * tapping the image does nothing.
     */
    private AdBean splashAd;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each what==1 message is one tick: with durtion 4, ticks at 1s, 2s, 3s and 4s show 3,
            // 2 and 1, and then call toMain on the fourth.
            if(msg.what == 1){
                durtion--;
                if(durtion == 0){
                    toMain();
                }else{
                    tvJump.setText(durtion + "s 跳过");
                    // Re-posts itself, so the chain runs until zero or until onPause removes the
                    // messages and clears the handler.
                    handler.sendEmptyMessageDelayed(1,1000);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        Constant.IS_MAIN_ACTIVITY_OPEN = false;
        // The bundled image is shown at once, so the screen is never blank while the ad request is
        // pending.
        mIvSplash.setImageBitmap(BitmapUtil.readBitMap(this,R.mipmap.img_splash));
        showTime();

        // The ad request starts one second after the countdown begins, so the local image is shown
        // first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSplash();
            }
        },1000);
    }
    /**
     * Hides the navigation bar: API levels 12 to 18 get a single visibility call on the decor
     * view, while 19 and up combine hide-navigation, fullscreen and sticky-immersive flags, so
     * bars swiped into view hide again.
     */
    protected void hideBottomUIMenu() {

        //隐藏底部虚拟键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    private void toMain() {
        // Skipped after an ad tap, so a late countdown tick or resume cannot open the main screen
        // a second time.
        if (!isMiddleClick) {
            Intent launchIntent = getIntent();
            String action = launchIntent.getAction();
            String id = "";
            String sign = "";
            String title = "";

            JSONObject jsonObject = new JSONObject();

            // A VIEW intent is a deep link; its id, sign and title query parameters choose the
            // article to open.
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = launchIntent.getData();
                if (uri != null) {
                    id = uri.getQueryParameter("id");
                    sign = uri.getQueryParameter("sign");
                    title = uri.getQueryParameter("title");
                    Log.i("action", "uri: >>" + uri.toString());
                }

                jsonObject.put("title", title);
                // Builds the article URL from the id: sign "news" picks the details page and any
                // other sign picks detailsVedio, so id=42 with sign=news ends in "details?id=42".
                if (!StringUtils.isEmpty(id))
                    jsonObject.put("url", "http://news.portal.example/#/" + ("news".equals(sign) ? "details?id=" : "detailsVedio?id=") + id);

            }

            Intent intent = new Intent(mContext, MainActivity.class);
            // The JSON goes to MainActivity as PARAM1 only when a URL was built; a plain launch
            // passes no extra.
            if (!StringUtils.isEmpty(jsonObject.getString("url")))
                intent.putExtra("PARAM1", jsonObject.toJSONString());
            ActivityUtils.startActivity(mContext, intent);
            finish();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });

        mIvSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image acts as a link only after getSplash has stored an ad with a non-empty
                // outlinker.
                if (splashAd != null) {
                    String url = splashAd.getOutlinker();

                    if (!StringUtils.isEmpty(url)) {
                        // Set before leaving, so any toMain call that comes later leaves the app
                        // on the ad page.
                        isMiddleClick = true;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("title", splashAd.getTitle());
                        jsonObject.put("url", splashAd.getOutlinker());
                        jsonObject.put("coverImg", splashAd.getThumb());
                        // Marks the web page as opened from the launch ad.
                        jsonObject.put("fromFlag", "restartad");
                        NewsWebDetailActivity.actionStart(mContext,jsonObject.toJSONString());
                        finish();
                    }
                }
            }
        });
    }

    private void showTime() {
        tvJump.setVisibility(View.VISIBLE);
        tvJump.setText(durtion + "s 跳过");
        // The first tick comes one second after "4s 跳过" is shown.
        handler.sendEmptyMessageDelayed(1,1000);
    }


    /**
     * 获取开屏图
     */
    protected void getSplash() {
        Map<String, Object> mParam = new HashMap<>();
        mParam.put("id", "app_open");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(mParam);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                try {
                    // Only the first ad in "content" is used; a parse error or a missing field
                    // falls into the empty catch, and the local image stays.
                    List<AdBean> adBeanList = JSONObject.parseArray(response.getString("content"), AdBean.class);
                    if (adBeanList != null && !adBeanList.isEmpty()) {
                        String thumb = adBeanList.get(0).getThumb();

                        if (!StringUtils.isEmpty(thumb)) {
                            splashAd = adBeanList.get(0);
                            // The bundled splash image stays as placeholder and error image, so a
                            // failed download still shows it.
                            GlideApp.with(AppUtils.getAppContext()).asBitmap().load(thumb).error(R.mipmap.img_splash).placeholder(R.mipmap.img_splash).into(mIvSplash);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            protected void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Asks for storage, location and camera permissions in one request, and loads the ad only if
     * they are granted; denial does nothing.
     */
    private void requestPermission() {
        List<String> permissionsList = new ArrayList<>();
        permissionsList.addAll(Arrays.asList(Permission.Group.STORAGE));
        permissionsList.addAll(Arrays.asList(Permission.Group.LOCATION));
        permissionsList.add("android.permission.CAMERA");
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                getSplash();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
            }
        }, permissionsList.toArray(new String[permissionsList.size()]));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a pause, so leaving and coming back skips the rest of the countdown.
        if (isRestar) {
            toMain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown and hides the skip label; the cleared handler cannot send further
        // ticks.
        isRestar = true;
        tvJump.setVisibility(View.GONE);
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Removes every view from the window's decor view before the activity goes away.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        System.gc();
    }

    /**
     * Handler that holds its activity through a weak reference and runs the callback set with
     * setMessageToDo for what==1 messages, only while that activity can still be reached.
     */
    static class MyHandler extends Handler {
        WeakReference<SplashActivity> mActivityReference;
        MessageToDo messageToDo;

        interface MessageToDo {
            public void nextToDo();
        }

        MyHandler(SplashActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mActivityReference.get();
            if (activity != null) {
                if (msg.what == 1) {
                    if (messageToDo != null)
                        messageToDo.nextToDo();
                }
            }
        }

        private void setMessageToDo(MessageToDo messageToDo) {
            this.messageToDo = messageToDo;
        }
    }


}
