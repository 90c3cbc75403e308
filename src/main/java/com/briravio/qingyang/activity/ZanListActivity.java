/*
 * Lists the members who liked a post, taken from the UGCListBean passed whole as a Serializable
 * extra; nothing is fetched, and refresh and load-more are turned off.
 */
package com.briravio.qingyang.activity;

import android.content.Context;
import android.content.Intent;

import com.briravio.common.base.ListActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.qingyang.adapter.ZanListAdapter;
import com.briravio.qingyang.bean.UGCListBean;

public class ZanListActivity extends ListActivity {


  private UGCListBean ugcListBean;

  private ZanListAdapter mAdapter;

  public static void actionStart(Context context, UGCListBean ugcListBean) {
    Intent intent = new Intent(context, ZanListActivity.class);
    // This uses the Serializable overload of putExtra; initView casts the extra back to
    // UGCListBean.
    intent.putExtra("PARAM1", ugcListBean);
    ActivityUtils.startActivity(context, intent);
  }

  @Override
  public void initView() {
    super.initView();
    mTopBar.setTitle("一起点赞过的人");
    // Refresh and load-more are both disabled because the list comes entirely from the passed
    // bean.
    mRefreshLayout.setEnableRefresh(false);
    mRefreshLayout.setEnableLoadMore(false);
    mRefreshLayout.setScrollbarFadingEnabled(true);
    ugcListBean = (UGCListBean) getIntent().getSerializableExtra("PARAM1");
    // The adapter shows the bean's member list as passed, with no further loading.
    mAdapter = new ZanListAdapter(mContext,ugcListBean.getMemberList());
    mRvData.setAdapter(mAdapter);
  }
}
