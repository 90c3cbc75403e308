/*
 * Screen whose layout is activity_mine and whose only content is a VIPFragment, added to the
 * fl_mine container in initView.
 */
package com.briravio.qingyang.activity;

import com.briravio.common.base.BaseActivity;
import com.briravio.qingyang.R;
import com.briravio.qingyang.fragment.VIPFragment;

/**
 * 我的：单独承载 VIPFragment
 */
public class MineActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        // commitAllowingStateLoss does not throw if the activity's state was already saved; in
        // that case the add can be lost when that state is restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_mine, new VIPFragment())
                .commitAllowingStateLoss();
    }
}
