// Stand-in for PictureSelector (not the real library): the answer to a permission request.
package com.luck.picture.lib.permissions;

public interface PermissionResultCallback {
    void onGranted();

    void onDenied();
}
