/*
 * Receives the result of a permission request: the full requested list when granted, only the
 * missing ones when denied.
 */
package com.briravio.common.permissions;

import androidx.annotation.NonNull;

public interface PermissionListener {

    void permissionGranted(@NonNull String[] permission);

    void permissionDenied(@NonNull String[] permission);
}
