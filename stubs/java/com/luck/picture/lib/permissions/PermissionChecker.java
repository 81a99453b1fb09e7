// Stand-in for PictureSelector (not the real library): permission checks and requests of the picker screens.
package com.luck.picture.lib.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public final class PermissionChecker {
    public static final int REQUEST_CODE = 10086;

    private static final PermissionChecker INSTANCE = new PermissionChecker();

    private static PermissionResultCallback pending;

    private PermissionChecker() {
    }

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    /** True when every permission is granted (an empty list counts as granted). */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Answers at once when every permission is held; otherwise the fragment asks the system, and
     * its answer comes back through onRequestPermissionsResult.
     */
    public static void requestPermissions(Fragment fragment, String[] permissions, PermissionResultCallback callback) {
        PermissionConfig.permissions = permissions;
        if (hasPermissions(fragment.requireContext(), permissions)) {
            callback.onGranted();
            return;
        }
        pending = callback;
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /** Passes the system's answer to the waiting callback: granted only when every permission was. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionResultCallback callback = pending;
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        pending = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
