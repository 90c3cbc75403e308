/*
 * Base of the app's fragments. onCreateView builds the root through createView, binds ButterKnife,
 * registers on EventBus and runs initView and initClick. It then marks the view ready and checks
 * whether to load. checkLoad calls lazyLoad whenever the view is ready and the user visible hint
 * is true, both at view creation and on each setUserVisibleHint call. It calls stopLoad when a
 * loaded fragment turns invisible. Events reach onBaseEvent on the main thread and go through
 * BaseActivity.dispatch to the same hooks as in activities. onDestroyView unregisters and resets
 * both flags so a new view starts over.
 */
package com.briravio.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.common.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Fragment base: lazyLoad() runs when the view exists and the fragment is visible to the user.
 */
public abstract class LazyLoadFragment extends Fragment {
    protected Context mContext;
    protected LoadingLayout mLoading;
    protected GlideImageLoader imageLoader = new GlideImageLoader();
    /** Set after the first lazyLoad() of the current view. */
    protected boolean isLoaded;
    /**
     * True from the end of onCreateView until onDestroyView; checkLoad does nothing while it is
     * false.
     */
    private boolean isInit;
    /**
     * May be swapped for the LoadingLayout in wrap.
     */
    private View rootView;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The attached context, which createView, subclasses and the dialog use, so they need
        // onAttach to have run first.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(rootView);
        initClick();
        // Set only after initView and initClick, so lazyLoad never runs on views not yet set up.
        isInit = true;
        // Covers a fragment already visible before its view existed, since setUserVisibleHint
        // calls before this point return early.
        checkLoad();
        // wrap() may have replaced the root view
        return rootView;
    }

    /** The root view; BaseWebX5Fragment builds its own. */
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(setContentView(), container, false);
    }

    protected abstract int setContentView();

    protected abstract void initView(View view);

    protected void initClick() {
    }

    public abstract void lazyLoad();

    /** Called when a loaded fragment becomes invisible. */
    protected void stopLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May arrive before onCreateView, which is why checkLoad tests isInit.
        checkLoad();
    }

    private void checkLoad() {
        if (!isInit) {
            return;
        }
        // lazyLoad runs on every visible check, not only the first. For example, visible, hidden,
        // then visible again calls lazyLoad, stopLoad, lazyLoad.
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoaded = true;
        } else if (isLoaded) {
            stopLoad();
        }
    }

    /** Puts the loading-state layout in place of the view with this id. */
    protected void wrap(int viewId) {
        // rootView is set only in onCreateView, so wrap works from initView onward. Only a call
        // during initView can change the root that onCreateView returns.
        View view = rootView.findViewById(viewId);
        mLoading = LoadingLayout.wrap(view);
        if (view == rootView) {
            rootView = mLoading;
        }
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dissMissDialog();
        }
    }

    /** The only EventBus subscriber: login events go to the login hooks, all others to refreshViews. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(Object event) {
        // Uses the activity's dispatch, so fragments get the same routing by way and code.
        BaseActivity.dispatch(event, this::rmLoginSuccess, this::rmLogout, this::wmLoginSuccess, this::wmLogout, () -> refreshViews(event));
    }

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
    public void onDestroyView() {
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
        // Resetting both flags makes a recreated view load again on its first visible check. It
        // also keeps stopLoad from running for a view that is gone.
        isInit = false;
        isLoaded = false;
        super.onDestroyView();
    }
}
