/*
 * Builds one pager page per topic returned by the topic-list endpoint. getCateList posts an empty
 * body, rebuilds cateList and fragments in step from the response's "data" array, and hands both
 * to a new UGCPageAdapter. lazyLoad runs it once, and the loading view's retry button runs it
 * again after a failure.
 */
package com.briravio.qingyang.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.UGCPageAdapter;
import com.briravio.qingyang.bean.UGCCateBean;
import com.briravio.qingyang.util.NewMediaApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 互动：每个话题一页，小视频话题用 SmallVideoFragment
 */
public class HDFragment extends LazyLoadFragment {
    private ViewPager viewPager;
    private List<UGCCateBean> cateList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.fragment_hd;
    }

    @Override
    protected void initView(View view) {
        viewPager = view.findViewById(R.id.vp_hd);
        wrap(R.id.vp_hd);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCateList();
            }
        });
    }

    @Override
    public void lazyLoad() {
        if (!isLoaded) {
            getCateList();
        }
    }

    private void getCateList() {
        mLoading.showLoading();
        // Uses a fixed absolute address rather than a URL passed in, with an empty map as the
        // body.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuestPost("http://203.0.113.10:10010/api/contribution/ugc/app/type_list", new HashMap<>());
        call.enqueue(new RmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                // Both lists are cleared together so that page i's fragment and page i's title
                // always come from the same topic, also after a retry.
                cateList.clear();
                fragments.clear();
                List<UGCCateBean> list = JSON.parseArray(object.getString("data"), UGCCateBean.class);
                if (list != null) {
                    for (UGCCateBean cateBean : list) {
                        cateList.add(cateBean);
                        // Topics whose remark is "small_video" get SmallVideoFragment; every other
                        // topic gets ChildUGCFragment keyed by its id, which must be a numeric
                        // string or Integer.parseInt throws NumberFormatException.
                        fragments.add("small_video".equals(cateBean.getRemark()) ? new SmallVideoFragment()
                                : ChildUGCFragment.getInstance(Integer.parseInt(cateBean.getId())));
                    }
                }
                if (fragments.isEmpty()) {
                    mLoading.showEmpty();
                }
                // A new adapter is set even when the list is empty, so pages from an earlier load
                // do not stay in the pager.
                viewPager.setAdapter(new UGCPageAdapter(getChildFragmentManager(), fragments, cateList));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Shown on every failure, whether or not pages were loaded before.
                mLoading.showError();
            }
        });
    }
}
