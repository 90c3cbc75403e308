/*
 * Starts driving directions to a point in the first map app found installed, trying AMap, then
 * Baidu, then Tencent. Each app gets its own URI scheme, built from the same latitude, longitude
 * and encoded place name.
 */
package com.briravio.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Route navigation in an installed map app (GCJ-02 coordinates, as AMap gives). */
public class NavigationUtil {

    public static void openMap(Context context, double lat, double lng, String address) {
        // A null address becomes an empty destination name.
        String name = Uri.encode(address == null ? "" : address);
        String uri;
        if (installed(context, "com.autonavi.minimap")) {
            uri = "androidamap://route?sourceApplication=" + Uri.encode(context.getPackageName())
                    + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + name + "&dev=0&t=0";
        } else if (installed(context, "com.baidu.BaiduMap")) {
            // coord_type=gcj02 tells Baidu Maps that the point is in GCJ-02 rather than in its own
            // coordinates.
            uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + name
                    + "&coord_type=gcj02&mode=driving";
        } else if (installed(context, "com.tencent.map")) {
            uri = "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lng + "&to=" + name
                    + "&referer=" + Uri.encode(context.getPackageName());
        } else {
            // When none of the three apps is installed, only a toast is shown.
            ToastUtils.showToast("请先安装高德、百度或腾讯地图");
            return;
        }
        ActivityUtils.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private static boolean installed(Context context, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
