/*
 * Web page screen on top of BaseWebActivity. It reads url, title, share data and a live flag from
 * the launching intent before the base class initializes. The top bar's back button walks the web
 * history before it closes the screen. An optional share button builds a web card and opens a
 * share panel for QQ, QZone, WeChat and WeChat Moments. Pull-to-refresh reloads the page unless
 * the live flag is set. The share SDK is given activity results and is released on destroy, and
 * landscape orientation switches the window to fullscreen.
 */
package com.briravio.common.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.briravio.common.R;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.TopBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class WebviewActivity extends BaseWebActivity {
    private String url;
    /**
     * -1 means no share button. 0 shares a fixed app-download card. Any other value shares the
     * current page's title, note and image.
     */
    private int shareType = -1;
    private String title;
    private String img;
    private String note;
    private String id;

    /**
     * When true, pull-to-refresh is disabled so the page cannot be reloaded by a swipe.
     */
    private boolean isLive = false;
    /**
     * Reports the share outcome as a long toast. onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    protected void initView() {
        // Without extras every field keeps its default: url, title and the share fields are null,
        // shareType is -1 and isLive is false.
        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            img = getIntent().getStringExtra("img");
            id = getIntent().getStringExtra("id");
            note = getIntent().getStringExtra("note");
            shareType = getIntent().getIntExtra("shareType", -1);
            isLive = getIntent().getBooleanExtra("isLive", false);
        }
        // Extras are read before this call, so url is already set for any base-class setup that
        // calls getUrl.
        super.initView();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        LogUtils.d("title:" + title);
        LogUtils.d("url:" + url);
        topBar.setTitle(title).showSpace().setLeftClickListener(new TopBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                // back() already navigates one page back when it returns true
                if (!mAgentWebX5.back()) {
                    finish();
                }
            }
        }).setVisibility(View.VISIBLE);

        // The share button is added only when a share type was passed in.
        if (shareType != -1) {
            topBar.addRightText("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toShare();
                }
            });
        }
        if (isLive) {
            mRefreshLayout.setEnableRefresh(false);
        }

    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {

        // A pull reloads the current page through the web loader, not the original url.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mAgentWebX5.getLoader().reload();
            }
        });
    }


    private void toShare() {
        // Every card links to the page url, whatever the share type.
        UMWeb web = new UMWeb(url);
        // shareType 0: share the app download page
        if (shareType == 0) {
            web.setTitle("《看青阳》APP下载");
            web.setThumb(new UMImage(mContext, R.mipmap.cm_img_share_icon));
            web.setDescription("关注《看青阳》APP,了解最美的青阳!");
        } else {
            web.setTitle(title);
            // Missing data falls back: an empty note uses the title as the description, and an
            // empty img uses the bundled logo as the thumbnail.
            web.setDescription(!StringUtils.isEmpty(note) ? note : title);
            if (!StringUtils.isEmpty(img)) {
                web.setThumb(new UMImage(mContext, img));
            } else {
                web.setThumb(new UMImage(mContext, R.mipmap.cm_img_logo));
            }
        }
        // Opens the share panel with a fixed text, the web card and four platforms. shareListener
        // receives the result.
        new ShareAction(this).withText("看青阳").withMedia(web).
                setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so that platform apps returning here can finish the
        // share and fire shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Android calls this only when the activity handles orientation changes itself, otherwise
        // it is recreated. Landscape swaps the force-not-fullscreen flag for fullscreen, portrait
        // does the reverse, and other orientations change nothing.
        switch (config.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:  //判断是否是横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:   //判断是否是竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the share SDK's hold on this activity before the base class tears down.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

}
