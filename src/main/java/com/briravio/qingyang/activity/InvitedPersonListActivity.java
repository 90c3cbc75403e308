/*
 * Shows the users the current member has invited without any network call. The list is read from
 * the VIPInfo cached under user_info at login. Pull-to-refresh and load-more are turned off, and
 * an empty state appears when the list has no entries.
 */
package com.briravio.qingyang.activity;

import android.content.Context;
import android.content.Intent;

import com.briravio.common.base.ListActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.qingyang.adapter.InvitedPersonListAdapter;
import com.briravio.qingyang.bean.VIPInfo;

import java.util.ArrayList;
import java.util.List;

public class InvitedPersonListActivity extends ListActivity {

    private List<VIPInfo.InvitationDataBean> dataList = new ArrayList<>();
    private InvitedPersonListAdapter mAdapter;

    /**
     * Starts this screen from any Context via ActivityUtils; it takes no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, InvitedPersonListActivity.class);
        ActivityUtils.startActivity(context,intent);
    }

    @Override
    public void initView() {
        super.initView();

        mTopBar.setTitle("我邀请的用户");
        mRefreshLayout.setEnableRefresh(false)
                .setEnableLoadMore(false);
        mRefreshLayout.setScrollbarFadingEnabled(true);

        // A missing cached bean or a null invitation list both leave dataList empty.
        VIPInfo vipInfo = SpUtils.getBean("user_info", VIPInfo.class);
        if(vipInfo != null && vipInfo.getInvitation_data() != null) {
            dataList.addAll(vipInfo.getInvitation_data());
        }
        mAdapter = new InvitedPersonListAdapter(mContext,dataList);
        mRvData.setAdapter(mAdapter);

        if(dataList.isEmpty()) {
            mLoading.showEmpty();
        }
    }
}
