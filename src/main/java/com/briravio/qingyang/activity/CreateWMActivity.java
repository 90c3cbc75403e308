/*
 * Shows a horizontal tab strip, with the tabs fetched from a URL passed in the intent, above a
 * content area that switches between up to three fragments. getHeadList requests the tabs from
 * loadUrl, fills headList, which the adapter also holds, and selects the first tab. Tapping a tab
 * sends that tab's marker and data link to showFragment. Each fragment is created once on first
 * use and is then only hidden or shown, not replaced.
 */
package com.briravio.qingyang.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.widget.TopBar;
import com.briravio.common.widget.spaceItemDecoration.SpacesItemDecoration;
import com.briravio.qingyang.R;
import com.briravio.qingyang.adapter.WMCSheadAdapter;
import com.briravio.qingyang.bean.TitleTabBean;
import com.briravio.qingyang.fragment.LTFragment;
import com.briravio.qingyang.fragment.WmcsNewsFragment;
import com.briravio.qingyang.util.NewMediaApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class CreateWMActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.rv_head)
    RecyclerView rvHead;
    private List<TitleTabBean> headList = new ArrayList<>();
    private WMCSheadAdapter wmcSheadAdapter;
    /**
     * Both strings come from the intent: title from "PARAM2" and loadUrl from "PARAM1".
     */
    private String title;
    private String loadUrl;
    /**
     * These fragment fields stay null until their tab is first shown; hideFragment and
     * showFragment test for null to tell whether a fragment has been added yet.
     */
    private WmcsNewsFragment wmcsNewsFragment1;
    private WmcsNewsFragment wmcsNewsFragment2;
    private LTFragment ltFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_w_m;
    }

    @Override
    protected void initView() {
        super.initView();
        loadUrl = getIntent().getStringExtra("PARAM1");
        title = getIntent().getStringExtra("PARAM2");
        topBar.setTitle(title).hideSpace();
        wrap(R.id.ll);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(RecyclerView.HORIZONTAL);
        rvHead.setLayoutManager(lm);
        rvHead.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(10), 0));
        wmcSheadAdapter = new WMCSheadAdapter(mContext, headList);
        rvHead.setAdapter(wmcSheadAdapter);
        getHeadList();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only calls getHeadList again, which brings back the loading view itself.
                getHeadList();
            }
        });
        wmcSheadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes headList, the same list the adapter displays.
                showFragment(headList.get(position).getProjectmarker(), headList.get(position).getDatalinks());
            }
        });
    }

    /**
     * Sends an empty parameter map, so the request is defined entirely by loadUrl.
     */
    public void getHeadList() {
        mLoading.showLoading();
        Map<String, Object> paramMap = new HashMap<>();
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(loadUrl, paramMap);
        call.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                mLoading.showContent();
                // The list is cleared before adding so that a retry does not duplicate tabs.
                headList.clear();
                // The "content" field is parsed as an array; if it is missing or empty, headList
                // stays empty and no fragment is shown.
                List<TitleTabBean> list = JSON.parseArray(object.getString("content"), TitleTabBean.class);
                if (list != null && !list.isEmpty())
                    headList.addAll(list);
                wmcSheadAdapter.notifyDataSetChanged();
                // Selects the first tab automatically so the content area is not blank after
                // loading.
                if (!headList.isEmpty())
                    showFragment(headList.get(0).getProjectmarker(), headList.get(0).getDatalinks());
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }

        });
    }

    // Shows the fragment for the given tab marker, creating it on first use
    private void showFragment(String projectmarker, String loadUrl) {
        // All existing fragments are hidden first so only one is ever visible; a marker that
        // matches none of the cases leaves every fragment hidden, since the switch has no default.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        switch (projectmarker) {
            case "chuangjiandongtai":
                // The link is used only when the fragment is first created; later calls reuse that
                // fragment even if the link differs.
                if (wmcsNewsFragment1 == null) {
                    wmcsNewsFragment1 = WmcsNewsFragment.getInstance(loadUrl);
                    transaction.add(R.id.fl, wmcsNewsFragment1);
                }
                transaction.show(wmcsNewsFragment1);
                break;
            case "cjbk":
                if (wmcsNewsFragment2 == null) {
                    wmcsNewsFragment2 = WmcsNewsFragment.getInstance(loadUrl);
                    transaction.add(R.id.fl, wmcsNewsFragment2);
                }
                transaction.show(wmcsNewsFragment2);
                break;
            case "suishoupai":
                if (ltFragment == null) {
                    // This tab's fragment is built without the data link passed in.
                    ltFragment = new LTFragment();
                    transaction.add(R.id.fl, ltFragment);
                }
                transaction.show(ltFragment);
                break;
        }
        // A single commit applies the hides, the optional add and the show together.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (wmcsNewsFragment1 != null) {
            transaction.hide(wmcsNewsFragment1);
        }
        if (wmcsNewsFragment2 != null) {
            transaction.hide(wmcsNewsFragment2);
        }
        if (ltFragment != null) {
            transaction.hide(ltFragment);
        }
    }
}
