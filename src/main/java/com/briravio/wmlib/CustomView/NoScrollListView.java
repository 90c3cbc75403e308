/*
 * Changes only measuring: the height limit from the parent is swapped for a very large AT_MOST
 * spec.
 */
package com.briravio.wmlib.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可放在 ScrollView 中、展开全部条目的 ListView
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest size it
        // can carry; under AT_MOST the list adds up the heights of all its rows instead of
        // scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
