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
import com.briravio.wmlib.adapter.WmServiceTimeRecordAdapter;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.bean.ServiceTimeRecordBean;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the current member's total volunteer service time in a header, above a paged list of
 * service-time records. Paging state (page, pageSize, totalPage, isRefresh) comes from
 * ListActivity. requestData sends that state with the member id, and the reply updates it.
 * Refreshes replace the list and other loads append to it.
 */
public class WmServiceTimeDetailActivity extends ListActivity {

    private List<ServiceTimeRecordBean> dataList = new ArrayList<>();
    private Map<String, Object> paramMap = new HashMap<>();
    private WmServiceTimeRecordAdapter wmServiceTimeRecordAdapter;
    private TopBar topBar;
    private TextView tvMyPoints;
    /**
     * Read once in initView and used by both addHeadView and requestData, so it must be set before
     * either runs.
     */
    private MemberInfo memberInfo;

    @Override
    public void initView() {
        super.initView();
        // The base top bar is hidden; the header inflated in addHeadView carries its own TopBar,
        // which scrolls with the list.
        mTopBar.setVisibility(View.GONE);
        wmServiceTimeRecordAdapter = new WmServiceTimeRecordAdapter(mContext, dataList);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
        mRvData.setAdapter(wmServiceTimeRecordAdapter);
        memberInfo = PartyUserUtil.getMember();
        addHeadView();
        mLoading.showLoading();
        requestData();
    }

    private void addHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.wm_head_points_detail, null);
        topBar = headView.findViewById(R.id.top_bar);
        tvMyPoints = headView.findViewById(R.id.tv_my_points);
        TextView tvTime = headView.findViewById(R.id.tv);
        tvTime.setText("志愿时长");
        topBar.setLeftImage(R.mipmap.cm_ic_arrow_white).
                setBgDrawable(R.drawable.wm_bg_trans_title).
                hideSpace().
                setTitle("我的志愿时长");

        // Shows the total from the member data read when the screen opened; loading records does
        // not update it.
        tvMyPoints.setText(memberInfo.getServerTime() + "");
        wmServiceTimeRecordAdapter.addHeaderView(headView);
    }

    @Override
    protected void requestData() {
        super.requestData();
        paramMap.clear();
        paramMap.put("page", page);
        paramMap.put("size", pageSize);
        paramMap.put("memberId", memberInfo.getId());
        NetQuestUtil.questGet("https://api.example/v2/api/app/ap_member/member/query_server_time_page", true,
                paramMap, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject data) {
                mLoading.showContent();
                // The list is cleared only on refresh, so load-more adds to the existing rows.
                if (isRefresh) {
                    dataList.clear();
                }
                onRefreshAndLoadComplete();
                JSONObject dataJson = data.getJSONObject("data");
                // page and totalPage are overwritten from the server's reply, so later requests
                // use the server's view of paging.
                page = dataJson.getIntValue("currentPage");
                totalPage = dataJson.getIntValue("totalPage");
                List<ServiceTimeRecordBean> serviceTimeRecordBeans = JSON.parseArray(dataJson.getString("items"), ServiceTimeRecordBean.class);
                // parseArray can yield null when "items" is absent, hence the null check before
                // adding.
                if (serviceTimeRecordBeans != null && !serviceTimeRecordBeans.isEmpty()) {
                    dataList.addAll(serviceTimeRecordBeans);
                }
                wmServiceTimeRecordAdapter.notifyDataSetChanged();
            }

            @Override
            public void responseFail(String errorMsg) {
                // On failure the existing rows stay and the content view is shown rather than an
                // error view.
                onRefreshAndLoadComplete();
                mLoading.showContent();
            }
        });
    }

}
