/*
 * Test screen that shows whether the device screen has a notch and, only when it does, the notch
 * height reported by AppUtils.
 */
package com.briravio.qingyang.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

public class TestActivityActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setTitle("测试刘海屏页面");



        tv1.setText("是否是刘海屏》》"+ AppUtils.hasNotchInScreen(mContext));
        // The notch height is queried and shown only on devices that report a notch; otherwise tv2
        // keeps its layout text.
        if(AppUtils.hasNotchInScreen(mContext)){
            int ret = AppUtils.getNotchSizeHight(mContext);
            tv2.setText("孔的高》》"+ret);
        }
    }
}
