/*
 * Activity that builds its whole layout in code. The layout is a vertical column: a TopBar on top,
 * and below it a SmartRefreshLayout whose inner LinearLayout hosts the AgentWebX5 web view loading
 * getUrl(). Because getLayoutId returns 0, BaseActivity skips setContentView and initView supplies
 * the view instead. Pulling down reloads the page, and the web view client ends the refresh when a
 * page finishes. The back key, activity results and the resume, pause and destroy callbacks are
 * forwarded to the AgentWebX5 instance created in initView.
 */
package com.briravio.common.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briravio.common.widget.TopBar;
import com.just.agentwebX5.AgentWebX5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A page showing getUrl() under a TopBar, with pull-to-refresh reloading the page.
 */
public abstract class BaseWebActivity extends BaseActivity {
    protected TopBar topBar;
    protected AgentWebX5 mAgentWebX5;
    /**
     * Pull-to-refresh container, which onPageFinished tells to stop refreshing.
     */
    protected SmartRefreshLayout mRefreshLayout;

    /**
     * Read once, in initView, for the first load.
     */
    public abstract String getUrl();

    /** The content view is built in initView. */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new TopBar(this);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRefreshLayout = new SmartRefreshLayout(this);
        LinearLayout webParent = new LinearLayout(this);
        mRefreshLayout.addView(webParent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the refresh layout all the height left below the TopBar.
        root.addView(mRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // The web view fills webParent, since -1 is MATCH_PARENT for both sizes.
        mAgentWebX5 = AgentWebX5.with(this)
                .setAgentWebParent(webParent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Ends the refresh state after any page load, whether it came from a pull
                        // or from the first go().
                        mRefreshLayout.finishRefresh();
                    }
                })
                .createAgentWeb()
                .ready()
                .go(getUrl());
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads the page currently shown, which may differ from getUrl() after the user
                // has navigated.
                mAgentWebX5.getLoader().reload();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back steps back in the page history when it can
        if (mAgentWebX5 != null && mAgentWebX5.handleKeyEvent(keyCode, event)) {
            return true;
        }
        // Otherwise the activity's default key handling runs, such as finishing on back.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the web view so a page's file upload receives the picked file.
        mAgentWebX5.uploadFileResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAgentWebX5.getWebLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause, and destroyed before
        // BaseActivity tears down.
        mAgentWebX5.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAgentWebX5.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
