/*
 * Supplies tab pages from a fixed fragment list, reading each tab's title from the RmTabBean at
 * the same index.
 */
package com.briravio.qingyang.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravio.qingyang.bean.RmTabBean;

import java.util.List;

public class RmTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> childFragments;
    private List<RmTabBean> titles;

    public RmTabAdapter(FragmentManager fm, List<Fragment> fragments, List<RmTabBean> titleStr) {
        super(fm);
        childFragments = fragments;
        titles = titleStr;
    }

    @Override
    public Fragment getItem(int position) {
        return childFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, and titles needs at least as many entries as
        // there are fragments because getPageTitle indexes it by the same position.
        return childFragments == null ? 0 : childFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTabTitle();
    }
}
