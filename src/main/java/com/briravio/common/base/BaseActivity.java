/*
 * Base of the app's activities. onCreate sets the layout, binds views with ButterKnife and
 * registers on the default EventBus. It then calls the initView, initClick and initData hooks in
 * that order. Every posted event reaches onBaseEvent on the main thread. There the static dispatch
 * sends login events, by way and code, to four login hooks, and any other event to refreshViews;
 * LazyLoadFragment reuses the same dispatch. The show and dismiss helpers share one loading
 * dialog, created lazily, and onDestroy dismisses it and unregisters from the bus.
 */
package com.briravio.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.common.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    /**
     * Null until a subclass calls wrap.
     */
    protected LoadingLayout mLoading;
    protected GlideImageLoader imageLoader;
    /**
     * Created by the first show call and reused by every later one.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0: the subclass builds its content view in code (BaseWebActivity)
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        mContext = this;
        imageLoader = new GlideImageLoader();
        // Binding needs the layout, so it comes after setContentView. Views that a subclass builds
        // later in initView are not bound.
        ButterKnife.bind(this);
        // The check avoids a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The hooks run only after the context, image loader and bus registration are ready.
        initView();
        initClick();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initClick() {
    }

    protected void initData() {
    }

    /** Puts the loading-state layout in place of the view with this id. */
    protected void wrap(int viewId) {
        mLoading = LoadingLayout.wrap(findViewById(viewId));
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    protected void showLoadingDialog(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showDialog(text);
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so onDestroy can call
     * it unconditionally.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dissMissDialog();
        }
    }

    /** The only EventBus subscriber: login events go to the login hooks, all others to refreshViews. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(Object event) {
        // Hooks are passed as method references so the routing stays shared with fragments. The
        // lambda captures the event for refreshViews.
        dispatch(event, this::rmLoginSuccess, this::rmLogout, this::wmLoginSuccess, this::wmLogout, () -> refreshViews(event));
    }

    /** Hands a login event to the hook for its way and code, any other event to others (activities and fragments alike). */
    static void dispatch(Object event, Runnable rmLogin, Runnable rmLogout, Runnable wmLogin, Runnable wmLogout, Runnable others) {
        // Any event that is not a LoginMsgEvent ends here, in refreshViews for the callers shown.
        if (!(event instanceof LoginMsgEvent)) {
            others.run();
            return;
        }
        LoginMsgEvent msg = (LoginMsgEvent) event;
        boolean rm = msg.getWay() == LoginMsgEvent.RM_WAY;
        // Any way other than RM_WAY and WM_WAY is dropped without running a hook.
        if (!rm && msg.getWay() != LoginMsgEvent.WM_WAY) return;
        // For example, way WM_WAY with code 0 runs wmLogin and with code -1 runs wmLogout. Any
        // other code runs nothing.
        if (msg.getCode() == 0) {
            (rm ? rmLogin : wmLogin).run();
        } else if (msg.getCode() == -1) {
            (rm ? rmLogout : wmLogout).run();
        }
    }

    /**
     * Empty hooks, so a subclass overrides only the ones it needs.
     */
    protected void rmLoginSuccess() {
    }

    protected void rmLogout() {
    }

    protected void wmLoginSuccess() {
    }

    protected void wmLogout() {
    }

    protected void refreshViews(Object event) {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so none stays attached to the finishing window.
        // Unregistering stops events reaching a destroyed activity.
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
