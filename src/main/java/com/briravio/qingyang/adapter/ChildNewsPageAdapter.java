/*
 * Feeds a ViewPager with ready-made fragments and takes each tab's title from the TitleTabBean at
 * the same index.
 */
package com.briravio.qingyang.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravio.qingyang.bean.TitleTabBean;

import java.util.List;

public class ChildNewsPageAdapter  extends FragmentPagerAdapter {

    private List<Fragment> childFragments;
    private List<TitleTabBean> titles;
    public ChildNewsPageAdapter(FragmentManager fm, List<Fragment> fragments, List<TitleTabBean> titleStr) {
        super(fm);
        this.childFragments=fragments;
        this.titles=titleStr;
    }

    @Override
    public Fragment getItem(int position) {
        return childFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list only, so titles must hold at least as many
        // entries as fragments for getPageTitle to find one for every page.
        return childFragments == null ? 0 : childFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }


}
