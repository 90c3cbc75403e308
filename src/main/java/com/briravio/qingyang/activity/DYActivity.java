/*
 * Hosts a single DouYinFragment in fl_content, with a close icon that finishes the activity. The
 * fragment is added in initView, and the click handler is attached in initClick.
 */
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.qingyang.R;
import com.briravio.qingyang.fragment.DouYinFragment;

public class DYActivity extends BaseActivity {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private DouYinFragment douYinFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dy;
    }

    @Override
    protected void initView() {
        super.initView();
        douYinFragment = new DouYinFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_content, douYinFragment);
        fragmentTransaction.show(douYinFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the add can then be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    protected void initClick() {
        super.initClick();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
