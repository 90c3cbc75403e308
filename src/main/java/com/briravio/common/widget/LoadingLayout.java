/*
 * A FrameLayout that stacks a content view under four built-in state views (loading, empty, error
 * and no-login) and makes at most one of them visible through show. wrap takes a view out of its
 * parent, puts the layout in its place, and adds the view at index 0, beneath the state views.
 * Clicks on the empty and error views go to the retry listener, and the login button goes to the
 * login listener. Both listeners can be set at any time, because the click handlers read the
 * fields only when clicked.
 */
package com.briravio.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

/**
 * Wraps a content view and shows one of: content, loading, empty, error, no-login.
 */
public class LoadingLayout extends FrameLayout {
    /**
     * Only STATUS_EMPTY (1) and STATUS_ERROR (99) are public; the other states are reached only
     * through the show methods.
     */
    private static final int STATUS_CONTENT = 0;
    public static final int STATUS_EMPTY = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_NO_LOGIN = 3;
    public static final int STATUS_ERROR = 99;

    private View contentView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noLoginView;
    private int status = STATUS_CONTENT;
    private OnClickListener retryListener;
    private OnClickListener toLoginListener;

    /**
     * Shared by the empty and error views, and by any empty view that setEmpty inflates.
     */
    private final OnClickListener retryClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (retryListener != null) {
                retryListener.onClick(v);
            }
        }
    };

    public LoadingLayout(Context context) {
        super(context);
        loadingView = addState(text("加载中…"));
        emptyView = addState(text("暂无数据"));
        emptyView.setOnClickListener(retryClick);
        errorView = addState(text("加载失败，点击重试"));
        errorView.setOnClickListener(retryClick);

        LinearLayout noLogin = new LinearLayout(context);
        noLogin.setOrientation(LinearLayout.VERTICAL);
        noLogin.setGravity(Gravity.CENTER);
        noLogin.addView(text("请先登录"));
        Button button = new Button(context);
        button.setText("去登录");
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toLoginListener != null) {
                    toLoginListener.onClick(v);
                }
            }
        });
        noLogin.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noLoginView = addState(noLogin);
        // Hides every state view. contentView is still null here, so nothing shows until wrap adds
        // it.
        show(STATUS_CONTENT);
    }

    /** Puts a LoadingLayout in the place of the view and the view inside it. */
    public static LoadingLayout wrap(View view) {
        LoadingLayout layout = new LoadingLayout(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (parent != null) {
            // The layout takes the view's exact slot and LayoutParams in the parent, so sibling
            // order and sizing stay the same.
            int index = parent.indexOfChild(view);
            parent.removeViewAt(index);
            parent.addView(layout, index, lp);
        } else if (lp != null) {
            layout.setLayoutParams(lp);
        }
        layout.contentView = view;
        // Index 0 puts the content beneath the state views, which FrameLayout draws later and
        // therefore on top; the content fills the layout.
        layout.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        // This padding is in pixels, not dp.
        tv.setPadding(0, 20, 0, 20);
        return tv;
    }

    private View addState(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void show(int newStatus) {
        status = newStatus;
        // contentView is null until wrap sets it.
        if (contentView != null) {
            contentView.setVisibility(status == STATUS_CONTENT ? VISIBLE : GONE);
        }
        loadingView.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(status == STATUS_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(status == STATUS_ERROR ? VISIBLE : GONE);
        noLoginView.setVisibility(status == STATUS_NO_LOGIN ? VISIBLE : GONE);
    }

    public void showContent() {
        show(STATUS_CONTENT);
    }

    public void showLoading() {
        show(STATUS_LOADING);
    }

    public void showEmpty() {
        show(STATUS_EMPTY);
    }

    public void showError() {
        show(STATUS_ERROR);
    }

    public void showNoLogin() {
        show(STATUS_NO_LOGIN);
    }

    /** 1 = empty, 99 = error. */
    public int getLoadinStatus() {
        return status;
    }

    /** Fires on a click on the empty or the error view. */
    public void setRetryListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void setToLogin(OnClickListener listener) {
        toLoginListener = listener;
    }

    /**
     * Swaps the empty view for an inflated layout in the same child slot, keeping the retry click.
     * Inflating with this layout as parent, but unattached, gives the new view FrameLayout params.
     */
    public void setEmpty(@LayoutRes int layoutId) {
        int index = indexOfChild(emptyView);
        removeView(emptyView);
        emptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        emptyView.setOnClickListener(retryClick);
        addView(emptyView, index);
        // Reapplies the current status so the new view gets the right visibility.
        show(status);
    }
}
