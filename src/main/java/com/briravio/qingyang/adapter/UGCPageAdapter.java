/*
 * Pages a fixed list of fragments, for example in a ViewPager, with each tab's title taken from
 * the category bean at the same index. The fragment list and the category list are matched by
 * position.
 */
package com.briravio.qingyang.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravio.qingyang.bean.UGCCateBean;

import java.util.List;

public class UGCPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> childFragments;
    private List<UGCCateBean> titles;

    public UGCPageAdapter(FragmentManager fm, List<Fragment> fragments, List<UGCCateBean> titleStr) {
        super(fm);
        this.childFragments = fragments;
        this.titles = titleStr;
    }


    @Override
    public Fragment getItem(int position) {
        // The same position indexes both lists, so titles must have at least as many entries as
        // childFragments and be in the same order.
        return childFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list is reported as zero pages.
        return childFragments == null ? 0 : childFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getUgcTypeName();
    }
}
