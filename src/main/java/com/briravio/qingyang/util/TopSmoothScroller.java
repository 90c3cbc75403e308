/*
 * Smooth scroller for RecyclerView that brings the target item to the start edge (top or left)
 * instead of scrolling the shortest distance.
 */
package com.briravio.qingyang.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 让item滚到顶部的类
 */

public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }

    /**
     * SNAP_TO_START on both axes aligns the item's leading edge with the list's start.
     */
    @Override
    protected int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }


    @Override
    protected int getHorizontalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }
}
