/*
 * Shows the logged-in member's point total in a list header, with a paged list of point records
 * below it. initView reads the member once, adds the header, shows the loading state and requests
 * the first page. Each response either replaces (on refresh) or appends to dataList, which the
 * adapter displays. It also overwrites the page counters with the server's values.
 */
package com.briravio.wmlib.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListActivity;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.WmPointsRecordAdapter;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.bean.PointsRecordListBean;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WmPointsDetailActivity extends ListActivity {
    private WmPointsRecordAdapter wmPointsRecordAdapter;
    private List<PointsRecordListBean> dataList = new ArrayList<>();
    private Map<String, Object> paramMap = new HashMap<>();
    private TopBar topBar;
    private MemberInfo memberInfo;
    private TextView tvMyPoints;

    @Override
    public void initView() {
        super.initView();

        // The header inflated in addHeadView carries its own top bar, so the base one is hidden.
        mTopBar.setVisibility(View.GONE);

        wmPointsRecordAdapter = new WmPointsRecordAdapter(mContext, dataList);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        mRvData.setAdapter(wmPointsRecordAdapter);

        // Read once here, before addHeadView and requestData, because both dereference memberInfo;
        // later score changes are not shown until the activity is recreated.
        memberInfo = PartyUserUtil.getMember();

        addHeadView();

        mLoading.showLoading();
        requestData();
    }

    /**
     * 添加头
     */
    private void addHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.wm_head_points_detail, null);
        topBar = headView.findViewById(R.id.top_bar);
        tvMyPoints = headView.findViewById(R.id.tv_my_points);

        topBar.setLeftImage(R.mipmap.cm_ic_arrow_white).setBgDrawable(R.drawable.wm_bg_trans_title).hideSpace().setTitle("我的积分");

        // Concatenating with "" turns the score into text before it is set.
        tvMyPoints.setText(memberInfo.getScore() + "");
        wmPointsRecordAdapter.addHeaderView(headView);
    }

    @Override
    protected void requestData() {
        super.requestData();

        // The params are rebuilt on every request. page and pageSize come from the base list
        // state.
        paramMap.clear();
        paramMap.put("page", page);
        paramMap.put("size", pageSize);
        paramMap.put("memberId", memberInfo.getId());

        NetQuestUtil.questGet(UrlConfig.WM_POINTS_RECORD, true, paramMap, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject jsonObject) {
                mLoading.showContent();
                // On refresh the old rows are cleared before new ones are added, so the first page
                // replaces the list instead of duplicating it.
                if (isRefresh) {
                    dataList.clear();
                }
                onRefreshAndLoadComplete();

                JSONObject dataJson = jsonObject.getJSONObject("data");

                // The page counters are overwritten from the response's currentPage and totalPage.
                page = dataJson.getIntValue("currentPage");
                totalPage = dataJson.getIntValue("totalPage");

                List<PointsRecordListBean> list = JSON.parseArray(dataJson.getString("items"), PointsRecordListBean.class);
                // A null or empty items array leaves the rows unchanged, though counters and the
                // loading state are still updated.
                if (list != null && !list.isEmpty()) {
                    dataList.addAll(list);
                }

                wmPointsRecordAdapter.notifyDataSetChanged();
            }

            @Override
            public void responseFail(String msg) {
                // On failure the existing rows stay; only the refresh/load indicators end and the
                // content view is shown.
                onRefreshAndLoadComplete();
                mLoading.showContent();
            }
        });

    }
}
