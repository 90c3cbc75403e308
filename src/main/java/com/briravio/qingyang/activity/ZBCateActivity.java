/*
 * Shows a category screen: a four-column grid of categories fetched from the loadUrl passed in,
 * above a content area holding a ChildZBFragment. initView sets up the grid and calls getCateList,
 * whose Retrofit callback refills lmList and switches the loading view between content, empty and
 * error; the retry listener repeats that same request. Tapping a grid cell opens
 * ChileCateZBActivity with that item's title and datalinks. showFragment keeps one fragment per
 * tag in fragments, hiding every stored fragment in the same transaction before showing the chosen
 * one.
 */
package com.briravio.qingyang.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.widget.TopBar;
import com.briravio.common.widget.spaceItemDecoration.SpacesItemDecoration;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.ZBLMAdapter;
import com.briravio.qingyang.bean.ZBLMBean;
import com.briravio.qingyang.fragment.ChildZBFragment;
import com.briravio.qingyang.util.NewMediaApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ZBCateActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;

    private String title;
    private String loadUrl;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never reassigned.
     */
    private List<ZBLMBean> lmList = new ArrayList<>();
    /**
     * Stays empty, so every request carries no extra parameters.
     */
    private Map<String, Object> paramMap = new HashMap<>();
    private ZBLMAdapter lmAdapter;

    @BindView(R.id.rv_lm)
    RecyclerView rvLm;

    /**
     * Keyed by tag; a tag seen before reuses its fragment instead of adding a second one.
     */
    private Map<String, ChildZBFragment> fragments = new HashMap<>();

    public static void actionStart(Context context, String title, String loadUrl) {
        Intent intent = new Intent(context, ZBCateActivity.class);
        intent.putExtra("PARAM1", title);
        intent.putExtra("PARAM2", loadUrl);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zbcate;
    }

    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra("PARAM1");
        loadUrl = getIntent().getStringExtra("PARAM2");
        topBar.setTitle(title)
                .hideSpace();
        wrap(R.id.ll);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvLm.setLayoutManager(gridLayoutManager);
        // 10 dp is converted to pixels for the screen density before being used as item spacing.
        rvLm.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 10), 0));
        lmAdapter = new ZBLMAdapter(mContext, lmList);
        rvLm.setAdapter(lmAdapter);
        // The loading state stays up until the callback switches it to content, empty or error.
        mLoading.showLoading();
        getCateList();
        // Shows the default fragment under the tag "全部" together with the category grid,
        // independent of the network request.
        showFragment("全部","http://app.example//app/index.php?id=wukongshouye&cate=zhibohuikan");
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Retry reuses the same loadUrl and empty paramMap, and goes back to the loading state
        // first.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                getCateList();
            }
        });
        lmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes lmList directly, which is valid because the adapter was built
                // on this same list.
                ChileCateZBActivity.actionStart(mContext, lmList.get(position).getTitle(), lmList.get(position).getDatalinks());
            }
        });
    }

    private void getCateList() {
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(loadUrl, paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                // Clearing before adding keeps a retried request from duplicating earlier items.
                lmList.clear();
                String content = object.getString("content");
                // The "content" field is itself a JSON array string; a null result is guarded
                // below, along with an empty one.
                List<ZBLMBean> list = JSON.parseArray(content, ZBLMBean.class);
                if (list != null && !list.isEmpty()) {
                    lmList.addAll(list);
                }
                // showEmpty follows showContent, so the empty state wins when nothing was parsed;
                // for example, content "[]" gives an empty list and the empty view.
                if (lmList.isEmpty()) {
                    mLoading.showEmpty();
                }
                lmAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // Error is shown only when nothing is on screen; if an earlier request succeeded,
                // the old items stay after a failed retry.
                if (lmList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    /**
     * Worked trace: on the first call with "全部", the map is empty so nothing is hidden, a fragment
     * is created, added and shown. On a repeat call, it is hidden and then shown again in one
     * commit, staying visible.
     */
    private void showFragment(String tag, String url) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        if (fragments.get(tag) == null) {
            ChildZBFragment childZBFragment = ChildZBFragment.getInstance(url, 0);
            fragments.put(tag, childZBFragment);
            transaction.add(R.id.fl_content, childZBFragment);
        }
        // Show comes after the hide loop in the same transaction, so only the requested fragment
        // ends up visible.
        transaction.show(fragments.get(tag));
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        for (ChildZBFragment fragment : fragments.values()) {
            if (null != fragment) {
                transaction.hide(fragment);
            }
        }
    }
}
