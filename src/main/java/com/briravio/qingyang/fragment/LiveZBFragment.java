/*
 * Shows a paged, pull-to-refresh list of live broadcast activities that it fetches from a URL
 * passed in with a bearer token. initView reads the three arguments, attaches a ZBListAdapter over
 * the shared data list and adds a banner header that opens the replay category screen. lazyLoad
 * starts the first request. The Retrofit callback filters the activities, replaces or appends them
 * to data, takes paging values from the response meta and refreshes the adapter. Tapping an item
 * packs its title, mobile watch URL, cover and footer into JSON for the web detail screen.
 */
package com.briravio.qingyang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.NewsWebDetailActivity;
import com.briravio.qingyang.activity.ZBCateActivity;
import com.briravio.qingyang.adapter.ZBListAdapter;
import com.briravio.qingyang.bean.ZBResponseBean;
import com.briravio.qingyang.util.NewMediaApi;
import com.tsy.sdk.myokhttp.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveZBFragment extends ListFragment {
    /**
     * Argument order matters: param1 is the list URL, param2 the access token and param3 the
     * replay list URL, read back in initView; a fragment not built here has no arguments, and
     * initView would fail.
     */
    public static LiveZBFragment getInstance(String param1,String param2,String param3) {
        LiveZBFragment fragment = new LiveZBFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }
    private static final String ARG_PARAM1 = "PARAM1";
    private static final String ARG_PARAM2 = "PARAM2";
    private static final String ARG_PARAM3 = "PARAM3";
    private String loadUrl;
    private String accesstoken;
    private String childLoadUrl;
    private ZBListAdapter mAdapter;
    /**
     * The adapter and the response callback share this one list, which is only changed in place,
     * so notifyDataSetChanged is enough to show new rows.
     */
    private List<ZBResponseBean.ActivitiesBean> data = new ArrayList<>();
    private Map<String, Object> paramMap = new HashMap<>();
    @Override
    protected void initView(View view) {
        super.initView(view);
        loadUrl = getArguments().getString(ARG_PARAM1);
        accesstoken = getArguments().getString(ARG_PARAM2);
        childLoadUrl = getArguments().getString(ARG_PARAM3);
        LinearLayoutManager  linearLayoutManager=new LinearLayoutManager(mContext);
        mRvData.setLayoutManager(linearLayoutManager);
        mAdapter=new ZBListAdapter(mContext,data);
        mRvData.setAdapter(mAdapter);
        // Must run after mAdapter is created, because the header is added to that adapter.
        addHeadView();
    }

    private void addHeadView(){
        View headView=LayoutInflater.from(mContext).inflate(R.layout.view_head_zb_layout,null);
        ImageView ivToHF=headView.findViewById(R.id.iv_to_hf);
        int width=DensityUtil.screenWidth(mContext);
        // banner height keeps the 996:134 image ratio
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (width- DensityUtil.dip2px(mContext,20))*134/996 );
        ivToHF.setLayoutParams(lp);
        ivToHF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the replay list using the third argument, not the live list URL.
                ZBCateActivity.actionStart(mContext,"直播回放",childLoadUrl);
            }
        });
        mAdapter.addHeaderView(headView);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("title",data.get(position).getName());
                jsonObject.put("url",data.get(position).getWatch_url().getMobile());
                jsonObject.put("coverImg",data.get(position).getPage().getLive_img());
                jsonObject.put("fromFlag","zhibofenxiang");
                // the platform's default footer is not used as share text
                jsonObject.put("shareNote",data.get(position).getPage().getFooter().equals("技术支持：目睹直播技术开发团队")?"":data.get(position).getPage().getFooter());
                NewsWebDetailActivity.actionStart(mContext,jsonObject.toJSONString());
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // isLoaded comes from the base class, so the loading view and request happen only on the
        // first lazy load.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void requestData() {
        LogUtils.d("直播");
        getMDList();
    }
    private void getMDList(){
        // page comes from the base class and is sent as the page number; the token gets the
        // "Bearer " prefix the server expects.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getZBList(loadUrl, "Bearer " + accesstoken, page);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Loading and refresh indicators are stopped before parsing, so they end even if
                // parsing throws.
                mLoading.showContent();
                onRefreshAndLoadComplete();
                JSONObject jsonObject= response.body();
                try {
                    // A null body makes this line throw, which is handled by the catch below like
                    // any parse error.
                    ZBResponseBean zbResponseBean=JSONObject.parseObject(jsonObject.toJSONString(),ZBResponseBean.class);
                    // A refresh replaces the list; otherwise the new page is appended for
                    // load-more.
                    if (isRefresh){
                        data.clear();
                    }
                    List<ZBResponseBean.ActivitiesBean> list=zbResponseBean.getActivities();
                    if (!(list==null||list.isEmpty())) {
                        // drop test broadcasts and one excluded activity
                        for (Iterator<ZBResponseBean.ActivitiesBean> zbIterator = list.iterator(); zbIterator.hasNext(); ) {
                            ZBResponseBean.ActivitiesBean activity = zbIterator.next();
                            if (activity.getName().contains("测试")) {
                                zbIterator.remove();
                            } else if (373055 == activity.getId()) {
                                zbIterator.remove();
                            }
                        }
                        // getActivities returns the same list filtered above, so only the kept
                        // entries are appended.
                        data.addAll(zbResponseBean.getActivities());
                    }
                    if (zbResponseBean.getMeta()!=null){
                        // The server's current page and its page count drive the next request and
                        // the base class's paging.
                        page=zbResponseBean.getMeta().getCurrent();
                        totalPage=zbResponseBean.getMeta().getPage();
                    }
                    mAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    // The error view and toast show only when nothing is listed; rows already on
                    // screen stay after a bad page.
                    if (data.isEmpty()){
                        ToastUtils.showToast("数据解析错误");
                        mLoading.showError();
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ToastUtils.showToast("请求失败");
                onRefreshAndLoadComplete();
                // As with a parse error, a failed request replaces the list with the error view
                // only if no rows are shown.
                if (data.isEmpty()){
                    mLoading.showError();
                }
            }
        });
    }
}
