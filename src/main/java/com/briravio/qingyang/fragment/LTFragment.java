/*
 * Switches between two child fragments in the fl_lt container, the latest posts and the user's own
 * posts, with an indicator image under the selected tab. initView opens the first tab directly,
 * which is why lazyLoad has nothing to do. showTab creates each child only on its first selection
 * and after that only shows or hides them, so neither is rebuilt when the user switches back.
 */
package com.briravio.qingyang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.briravio.common.base.LazyLoadFragment;
import com.briravio.qingyang.R;

/**
 * 随手拍：“最新”（全部帖子）与“我的”两个标签
 */
public class LTFragment extends LazyLoadFragment {
    LinearLayout llZX;
    TextView tvZX;
    ImageView ivIndexZX;
    LinearLayout llMine;
    TextView tvMine;
    ImageView ivIndexMine;
    private ChildLtHdFragment zxFragment;
    private MyLtHdFragment mineFragment;

    @Override
    protected int setContentView() {
        return R.layout.fragment_lt;
    }

    @Override
    protected void initView(View view) {
        showTab(true);
    }

    @Override
    protected void initClick() {
        super.initClick();
        llZX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        llMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * Trace: the first call with true adds and shows zxFragment; a later call with false adds
     * mineFragment, shows it and hides zxFragment; a return to true creates nothing and only flips
     * the two visibilities.
     */
    private void showTab(boolean isZX) {
        ivIndexZX.setVisibility(isZX ? View.VISIBLE : View.INVISIBLE);
        ivIndexMine.setVisibility(isZX ? View.INVISIBLE : View.VISIBLE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (isZX && zxFragment == null) {
            // 全部话题
            zxFragment = ChildLtHdFragment.getInstance("");
            transaction.add(R.id.fl_lt, zxFragment);
        } else if (!isZX && mineFragment == null) {
            mineFragment = new MyLtHdFragment();
            transaction.add(R.id.fl_lt, mineFragment);
        }
        // The null checks matter because a tab that has never been opened has no fragment to show
        // or hide.
        if (zxFragment != null) {
            if (isZX) {
                transaction.show(zxFragment);
            } else {
                transaction.hide(zxFragment);
            }
        }
        if (mineFragment != null) {
            if (isZX) {
                transaction.hide(mineFragment);
            } else {
                transaction.show(mineFragment);
            }
        }
        transaction.commit();
    }
}
