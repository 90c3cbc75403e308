/*
 * Fragment showing a web page, with its view tree built in code instead of a layout. The tree
 * holds a TopBar, a hidden llTitle header that subclasses may fill and show, and a weighted
 * webParent for the web view. LazyLoadFragment calls createView and then initView, which creates
 * the AgentWebX5 instance and starts loading getUrl() at once, so lazyLoad stays empty. Key
 * events, activity results and the resume, pause and view-destroy callbacks are forwarded to that
 * instance. Each forward checks for null, because the instance exists only between initView and
 * onDestroyView.
 */
package com.briravio.common.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.briravio.common.callback.FragmentKeyDown;
import com.briravio.common.widget.TopBar;
import com.just.agentwebX5.AgentWebX5;

/**
 * A fragment showing getUrl() under a TopBar and an optional header slot (llTitle).
 */
public abstract class BaseWebX5Fragment extends LazyLoadFragment implements FragmentKeyDown {
    protected TopBar topBar;
    protected LinearLayout llTitle;
    protected AgentWebX5 mAgentWebX5;
    /**
     * Kept from createView so initView can attach the web view into it.
     */
    private LinearLayout webParent;

    public abstract String getUrl();

    /** The root view is built in createView. */
    @Override
    protected int setContentView() {
        // Never inflated, because createView is overridden.
        return 0;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new TopBar(mContext);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        llTitle = new LinearLayout(mContext);
        llTitle.setOrientation(LinearLayout.VERTICAL);
        // Hidden until a subclass adds content and makes it visible.
        llTitle.setVisibility(View.GONE);
        root.addView(llTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webParent = new LinearLayout(mContext);
        // Height 0 with weight 1 lets the web area take all the space left below the TopBar and
        // header.
        root.addView(webParent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected void initView(View view) {
        // Loading starts here, when the view is created, whether or not the fragment is visible
        // yet.
        mAgentWebX5 = AgentWebX5.with(this)
                .setAgentWebParent(webParent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // back steps back in the page history when it can
        return mAgentWebX5 != null && mAgentWebX5.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mAgentWebX5 != null) {
            mAgentWebX5.uploadFileResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWebX5 != null) {
            mAgentWebX5.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        if (mAgentWebX5 != null) {
            mAgentWebX5.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWebX5 != null) {
            mAgentWebX5.getWebLifeCycle().onDestroy();
            // Cleared so the null checks above skip forwarding until initView runs for a new view.
            mAgentWebX5 = null;
        }
        super.onDestroyView();
    }
}
