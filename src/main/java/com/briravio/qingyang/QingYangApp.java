/*
 * Passes the Application instance to AppUtils.init when the process starts, before any activity is
 * created.
 */
package com.briravio.qingyang;

import android.app.Application;

import com.briravio.common.utils.AppUtils;

public class QingYangApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
    }
}
