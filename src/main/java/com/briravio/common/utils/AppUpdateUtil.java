/*
 * Shows the UpdateAppUtils update dialog for the given APK URL, title and text. The library is
 * initialised with the app context on each call, so AppUtils.init must have run.
 */
package com.briravio.common.utils;

import update.UpdateAppUtils;

public class AppUpdateUtil {

    public static void showUpdateDialog(String apkUrl, String title, String content) {
        UpdateAppUtils.init(AppUtils.getAppContext());
        UpdateAppUtils.getInstance()
                .apkUrl(apkUrl)
                .updateTitle(title)
                .updateContent(content)
                .update();
    }
}
