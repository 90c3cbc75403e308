/*
 * requestPermission first checks what is already granted and answers at once when nothing is
 * missing. Otherwise it adds a headless RequestFragment to the FragmentActivity. The fragment asks
 * for the missing permissions in onCreate and removes itself when the result arrives. The listener
 * gets the full requested array on success and only the still-missing ones on denial. A context
 * that is not a FragmentActivity cannot host the fragment, so its listener is told right away that
 * the missing ones are denied.
 */
package com.briravio.common.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/** Runtime permissions, asked through the host FragmentActivity by a headless fragment. */
public class PermissionsUtil {

    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        String[] missing = notGranted(context, permissions);
        if (missing.length == 0) {
            // Passes the requested array, not the empty missing one.
            listener.permissionGranted(permissions);
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            listener.permissionDenied(missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        // Set as plain fields, not arguments, so a fragment the system recreates has them null;
        // onCreate checks for that.
        fragment.permissions = permissions;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permissions_request").commitAllowingStateLoss();
    }

    /**
     * Keeps the input order; for example, [A, B] with only B granted gives [A].
     */
    private static String[] notGranted(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p);
            }
        }
        return list.toArray(new String[0]);
    }

    public static class RequestFragment extends Fragment {
        PermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) { // recreated after the request's owner is gone
                finish();
                return;
            }
            // Asks only for those still missing when the fragment starts, with request code 1.
            requestPermissions(notGranted(requireContext(), permissions), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            // Status is read again from the system instead of from grantResults, so the answer
            // reflects the current state of every requested permission.
            String[] denied = notGranted(requireContext(), permissions);
            // The fragment removes itself before calling back; listener and permissions remain
            // readable as fields.
            finish();
            if (denied.length == 0) {
                listener.permissionGranted(permissions);
            } else {
                listener.permissionDenied(denied);
            }
        }

        private void finish() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
