// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): a header shown above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** Called when a refresh starts (true) or finishes (false). */
    void onRefreshStateChanged(boolean refreshing);
}
