/*
 * Named groups of Android runtime permissions, ready to pass as the varargs of
 * PermissionsUtil.requestPermission.
 */
package com.briravio.common.permissions;

import android.Manifest;

public class Permission {

    public static class Group {
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] LOCATION = {
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
