/*
 * Runs a five-tab home screen in which each tab shows its own page in one shared container. A tap
 * on a tab row calls changeFragment with an index from 0 to 4. That method builds one transaction
 * that hides every page already created, updates the tab bar through showFragment, creates and
 * adds the chosen page under the tag "tabN" on its first visit, then shows and commits it. Pages
 * are kept in fields and reused on later visits instead of being replaced. initView recovers
 * tagged pages after recreation before it opens tab 0.
 */
package com.briravio.wmlib.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.base.WmWebBaseFragment;
import com.briravio.wmlib.fragment.WmMineFragment;

/**
 * 主页
 */
public class WMHomeActivity extends BaseActivity {
    /**
     * Each tab has a clickable row, a label and an icon; the generated binding looks every one up
     * as required and assigns it here before initView and initClick use them.
     */
    @BindView(R2.id.rl_tab1)
    RelativeLayout rlTab1;
    @BindView(R2.id.tv_tab1)
    TextView tvTab1;
    @BindView(R2.id.iv_tab1)
    ImageView ivTab1;
    @BindView(R2.id.rl_tab2)
    RelativeLayout rlTab2;
    @BindView(R2.id.tv_tab2)
    TextView tvTab2;
    @BindView(R2.id.iv_tab2)
    ImageView ivTab2;
    @BindView(R2.id.rl_tab3)
    RelativeLayout rlTab3;
    @BindView(R2.id.tv_tab3)
    TextView tvTab3;
    @BindView(R2.id.iv_tab3)
    ImageView ivTab3;
    @BindView(R2.id.rl_tab4)
    RelativeLayout rlTab4;
    @BindView(R2.id.tv_tab4)
    TextView tvTab4;
    @BindView(R2.id.iv_tab4)
    ImageView ivTab4;
    @BindView(R2.id.rl_tab5)
    RelativeLayout rlTab5;
    @BindView(R2.id.tv_tab5)
    TextView tvTab5;
    @BindView(R2.id.iv_tab5)
    ImageView ivTab5;

    /**
     * 首页
     */
    private WmWebBaseFragment homeFragment;
    /**
     * 点单
     */
    private WmWebBaseFragment orderFragment;
    /**
     * 打卡
     */
    private WmWebBaseFragment punchFragment;
    /**
     * 排行榜
     */
    private WmWebBaseFragment rankingFragment;
    /**
     * 我的
     */
    private WmMineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wm_home_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        //请求相关权限
        askPermission();
        //重建时（旋转、进程恢复）沿用已恢复的 fragment
        homeFragment = (WmWebBaseFragment) getSupportFragmentManager().findFragmentByTag("tab0");
        // These tags must match the ones passed to transaction.add in changeFragment; on a fresh
        // start every lookup returns null, so changeFragment creates the page, but a mismatched
        // tag would leave a field null and add a second copy over the restored one.
        orderFragment = (WmWebBaseFragment) getSupportFragmentManager().findFragmentByTag("tab1");
        punchFragment = (WmWebBaseFragment) getSupportFragmentManager().findFragmentByTag("tab2");
        rankingFragment = (WmWebBaseFragment) getSupportFragmentManager().findFragmentByTag("tab3");
        mineFragment = (WmMineFragment) getSupportFragmentManager().findFragmentByTag("tab4");
        // Always opens on the first tab, since the selected index is not saved; the fields must be
        // restored first, or hideFragment would skip restored pages and leave them visible.
        changeFragment(0);
    }

    /**
     * 申请权限
     */
    private void askPermission() {
        // Requests storage, fine location and camera permissions together when the screen opens;
        // neither callback acts on the result, so the tabs load the same way whatever the answer.
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }


    @Override
    protected void initClick() {
        super.initClick();
        // Rows map to zero-based indices, rlTab1 to 0 through rlTab5 to 4, the same numbering used
        // by the switches in changeFragment and showFragment.
        rlTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(0);
            }
        });
        rlTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(1);
            }
        });
        rlTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(2);
            }
        });
        rlTab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(3);
            }
        });
        rlTab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(4);
            }
        });
    }


    /**
     * Switches the visible page to pos; for example, a first tap on index 2 hides whichever pages
     * exist, highlights the third tab, builds the page, adds it with tag "tab2", shows it, and
     * commits, while a later tap on index 2 skips the creation step.
     */
    private void changeFragment(int pos) {
        // One transaction carries all the hides and the single show, so they take effect together.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding everything first keeps at most one page visible; the chosen page is hidden here
        // and shown again later in the same transaction, which leaves it visible.
        hideFragment(transaction);
        // The tab bar is recolored at once, not when the transaction runs; an index outside 0 to 4
        // matches no case below, so every page ends hidden and every tab unselected.
        showFragment(pos);
        switch (pos) {
            case 0://首页
                // Each page is built only on its first visit, and later visits reuse the same
                // instance and its state.
                if (homeFragment == null) {
                    Bundle bundle = new Bundle();
                    // The three strings reach the page as arguments through getInstance under the
                    // keys param1 to param3.
                    bundle.putString("param1", "新时代文明实践中心");
                    bundle.putString("param2", "http://civic-portal.example/#/home");
                    bundle.putString("param3", "wm_home_fragment");
                    homeFragment = WmWebBaseFragment.getInstance(bundle);
                    // This tag is the one initView looks up after the activity is recreated.
                    transaction.add(R.id.framelayout, homeFragment, "tab0");
                }
                transaction.show(homeFragment);
                break;
            case 1://点单
                if (orderFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", "点单");
                    bundle.putString("param2", "http://civic-portal.example/#/massorder");
                    bundle.putString("param3", "wm_order_fragment");
                    orderFragment = WmWebBaseFragment.getInstance(bundle);
                    transaction.add(R.id.framelayout, orderFragment, "tab1");
                }
                transaction.show(orderFragment);
                break;
            case 2://打卡
                if (punchFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", "活动");
                    bundle.putString("param2", "http://civic-portal.example/#/punchtheclock");
                    bundle.putString("param3", "wm_punch_fragment");
                    punchFragment = WmWebBaseFragment.getInstance(bundle);
                    transaction.add(R.id.framelayout, punchFragment, "tab2");
                }
                transaction.show(punchFragment);
                break;
            case 3://排行榜
                if (rankingFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", "排行榜");
                    bundle.putString("param2", "http://civic-portal.example/#/paihangbang");
                    bundle.putString("param3", "wm_hd_fragment");
                    rankingFragment = WmWebBaseFragment.getInstance(bundle);
                    transaction.add(R.id.framelayout, rankingFragment, "tab3");
                }
                transaction.show(rankingFragment);
                break;
            case 4://我的
                if (mineFragment == null) {
                    // The last tab uses its own fragment class and gets no arguments.
                    mineFragment = new WmMineFragment();
                    transaction.add(R.id.framelayout, mineFragment, "tab4");
                }
                transaction.show(mineFragment);
                break;
        }
        // commit schedules the transaction on the main thread rather than applying it immediately.
        transaction.commit();
    }

    /**
     * Null checks are needed because tabs never visited have no page yet.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (punchFragment != null) {
            transaction.hide(punchFragment);
        }
        if (rankingFragment != null) {
            transaction.hide(rankingFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only touches the tab bar: it clears every highlight, then marks the tab at index with the
     * red text color and the selected icon.
     */
    private void showFragment(int index) {
        setAllUnSelected();
        switch (index) {
            case 0:// 首页
                tvTab1.setTextColor(ContextCompat.getColor(mContext, R.color.wm_colorRed));
                ivTab1.setImageResource(R.mipmap.wm_icon_tab1_selected);
                break;
            case 1:// 点单
                tvTab2.setTextColor(ContextCompat.getColor(mContext, R.color.wm_colorRed));
                ivTab2.setImageResource(R.mipmap.wm_icon_tab2_selected);
                break;
            case 2:// 打卡
                tvTab3.setTextColor(ContextCompat.getColor(mContext, R.color.wm_colorRed));
                ivTab3.setImageResource(R.mipmap.wm_icon_tab3_selected);
                break;
            case 3:// 排行榜
                tvTab4.setTextColor(ContextCompat.getColor(mContext, R.color.wm_colorRed));
                ivTab4.setImageResource(R.mipmap.wm_icon_tab4_selected);
                break;
            case 4:// 我的
                tvTab5.setTextColor(ContextCompat.getColor(mContext, R.color.wm_colorRed));
                ivTab5.setImageResource(R.mipmap.wm_icon_tab5_selected);
                break;
        }
    }

    /**
     * Resets all five labels to the normal text color and all five icons to their unselected
     * images, so the previous tab loses its highlight before the new one is set.
     */
    private void setAllUnSelected() {
        tvTab1.setTextColor(ContextCompat.getColor(mContext, R.color.wm_color_text));
        tvTab2.setTextColor(ContextCompat.getColor(mContext, R.color.wm_color_text));
        tvTab3.setTextColor(ContextCompat.getColor(mContext, R.color.wm_color_text));
        tvTab4.setTextColor(ContextCompat.getColor(mContext, R.color.wm_color_text));
        tvTab5.setTextColor(ContextCompat.getColor(mContext, R.color.wm_color_text));

        ivTab1.setImageResource(R.mipmap.wm_icon_tab1_unselected);
        ivTab2.setImageResource(R.mipmap.wm_icon_tab2_unselected);
        ivTab3.setImageResource(R.mipmap.wm_icon_tab3_unselected);
        ivTab4.setImageResource(R.mipmap.wm_icon_tab4_unselected);
        ivTab5.setImageResource(R.mipmap.wm_icon_tab5_unselected);

    }
}
