/*
 * Shows a news feed posted to an endpoint given through newInstance, for the user stored under
 * user_info. requestData sends that user's id with page, ten rows, and update_time descending
 * order. It turns only the first element of data.items into rows: on refresh one column row from
 * its matrix list, then one row per article, typed by which media fields it has. An empty result
 * shows a custom empty layout for a stored user and a login prompt otherwise. A reload_flag bus
 * event, login and logout each call refresh.
 */
package com.briravio.qingyang.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.FocusNewAdapter;
import com.briravio.qingyang.bean.FocusNewEntity;
import com.briravio.qingyang.bean.MatrixBean;
import com.briravio.qingyang.bean.NewsBean;
import com.briravio.qingyang.bean.VIPInfo;
import com.briravio.qingyang.util.NewMediaApi;
import com.briravio.qingyang.util.PopupWindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FocusFragment extends ListFragment {
    /**
     * Flat list of typed rows shown by mAdapter; after a refresh a single column row leads it,
     * followed by news rows in reply order.
     */
    private List<FocusNewEntity> focusEntities = new ArrayList<>();
    private FocusNewAdapter mAdapter;
    private String url;

    public static FocusFragment newInstance(String url) {
        FocusFragment fragment = new FocusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM1", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so url is set before the first request; newInstance is what puts it in
        // the arguments.
        url = getArguments().getString("PARAM1");
        // Registered with the fragment itself as lifecycle owner, before any view exists, so
        // reloads follow the fragment rather than its view.
        LiveDataBus.get().with("reload_flag", String.class).observe(this, toReload);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mAdapter = new FocusNewAdapter(mContext, focusEntities);
        mRvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvData.setAdapter(mAdapter);
        // Replaces the default empty view with a layout used when a stored user gets no rows.
        mLoading.setEmpty(R.layout.layout_focus_empty);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
    }

    @Override
    protected void requestData() {
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        // Stays empty when no user is stored, so the request still goes out with a blank uid.
        String userId = "";
        if (vipInfo != null) {
            userId = vipInfo.getMemberId();
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", page);
        paramMap.put("rows", 10);
        paramMap.put("sortBy", "update_time");
        paramMap.put("desc", true);
        paramMap.put("uid", userId);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(url, paramMap);
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                // A refresh starts the list over; a load-more appends to it.
                if (isRefresh) {
                    focusEntities.clear();
                }
                mLoading.showContent();
                onRefreshAndLoadComplete();
                com.alibaba.fastjson.JSONObject dataJson = object.getJSONObject("data");
                // A missing or empty items array adds no rows; otherwise only its first element is
                // read.
                if (dataJson.getJSONArray("items") != null && dataJson.getJSONArray("items").size() > 0) {
                    com.alibaba.fastjson.JSONObject itemJson = dataJson.getJSONArray("items").getJSONObject(0);
                    // The column row is added only on refresh, so it appears once at the top and
                    // load-more pages add articles only.
                    if (isRefresh) {
                        List<MatrixBean> matrixList = JSON.parseArray(itemJson.getString("matrix"), MatrixBean.class);
                        focusEntities.add(new FocusNewEntity(FocusNewEntity.ITEM_COLUMN, null, null, matrixList));
                    }
                    List<NewsBean> newslistBean = JSON.parseArray(itemJson.getString("article"), NewsBean.class);
                    for (NewsBean bean : newslistBean) {
                        // The first match wins: video, then thumbnail, then more than one picture,
                        // else normal. E.g. no video, empty thumb and 3 pictures gives
                        // ITEM_NEWS_IMAGES, while a single picture stays ITEM_NEWS_NORMAL.
                        int type = FocusNewEntity.ITEM_NEWS_NORMAL;
                        if (!TextUtils.isEmpty(bean.getVideo())) {
                            type = FocusNewEntity.ITEM_NEWS_VIDEO;
                        } else if (!TextUtils.isEmpty(bean.getThumb())) {
                            type = FocusNewEntity.ITEM_NEWS_ONE_IMAGE;
                        } else if (bean.getPictures() != null && bean.getPictures().size() > 1) {
                            type = FocusNewEntity.ITEM_NEWS_IMAGES;
                        }
                        focusEntities.add(new FocusNewEntity(type, bean, null, null));
                    }
                }
                // The same empty result is shown two ways: a stored user sees the custom empty
                // layout, a guest sees the login prompt.
                if (focusEntities.isEmpty()) {
                    if (vipInfo != null) {
                        mLoading.showEmpty();
                    } else {
                        mLoading.showNoLogin();
                    }
                } else {
                    mLoading.showContent();
                }
                // The reply's totalPage becomes the page bound for later loads.
                totalPage = dataJson.getIntValue("totalPage");
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // The error view appears only when nothing is shown, so a failed load-more keeps
                // the existing rows.
                if (focusEntities.isEmpty()) {
                    mLoading.showError();
                }
                onRefreshAndLoadComplete();
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One retry button acts by current status: when empty it posts 4 on
                // change_fragment_flag for other observers; after an error it shows loading and
                // reloads. Any other status does nothing.
                if(mLoading.getLoadinStatus() == LoadingLayout.STATUS_EMPTY){
                    LiveDataBus.get().with("change_fragment_flag").postValue(4);
                }else if(mLoading.getLoadinStatus() == LoadingLayout.STATUS_ERROR){
                    mLoading.showLoading();
                    refresh();
                }
            }
        });
        mLoading.setToLogin(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login prompt's button opens the third-party login dialog over the host
                // activity.
                PopupWindowUtil.showThirdLoiginDialog(getActivity());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Any value posted on reload_flag triggers a refresh; the string itself is ignored.
     */
    protected Observer<String> toReload = new Observer<String>() {

        @Override
        public void onChanged(@Nullable String s) {
            refresh();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void rmLoginSuccess() {
        super.rmLoginSuccess();
        // The stored user changes on login, so the feed is requested again with the new uid.
        refresh();
    }

    @Override
    protected void rmLogout() {
        super.rmLogout();
        // After logout the reload goes out without a user, which leads to the login prompt if
        // nothing comes back.
        refresh();
    }
}
