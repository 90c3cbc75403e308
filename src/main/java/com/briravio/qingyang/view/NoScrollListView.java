/*
 * Subclass in the app's package of the library's full-height list; it only passes construction
 * through.
 */
package com.briravio.qingyang.view;

import android.content.Context;
import android.util.AttributeSet;

public class NoScrollListView extends com.briravio.wmlib.CustomView.NoScrollListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
