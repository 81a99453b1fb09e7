/*
 * Picker fragment with an empty layout that goes straight to the camera on a fresh start, asking
 * for storage permission first on older platform versions. A captured item goes through
 * checkSelectMedia: a zero result dispatches it as the picker result, and any other result exits.
 * After a system permission prompt, onPermissionResult checks again what was granted and either
 * opens the camera or exits; when a checked permission is missing it first shows a toast. A
 * cancelled capture also exits, so the blank screen is never left open on its own.
 */
package app.picture.select;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionConfig;
import app.util2.ToastUtil;
import com.luck.picture.lib.utils.SdkVersionUtils;

/**
 * 选择媒体的空显示fragment
 */
public class PictureSelectEmptyFragment extends PictureCommonFragment {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onMediaSelected(LocalMedia entity) {
        if (checkSelectMedia(entity, false) == 0) {
            dispatchResult();
        } else {
            onExitFragment();
        }
    }

    @Override
    public final int getEmptyLayoutResId() {
        return R.layout.ps_empty;
    }

    /**
     * 获取权限回调
     */
    @Override
    public final void onPermissionResult(String[] permissionNames) {
        // The permission description is hidden before deciding.
        showPermissionDescription(false, null);
        Context context = getContext();
        config.getClass();
        boolean isCamera;
        isCamera = PermissionChecker.hasPermissions(context, new String[]{Manifest.permission.CAMERA});
        // Below the high-version threshold, this overwrites the camera check, so storage alone
        // decides. For example, storage granted but camera denied still opens the camera there.
        if (!SdkVersionUtils.isHighVersion()) {
            isCamera = PermissionChecker.hasPermissions(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
        if (isCamera) {
            this.openCamera();
        } else {
            // Camera is reported first; the storage toast shows only when camera is granted and
            // storage is not.
            if (!PermissionChecker.hasPermissions(getContext(), new String[]{Manifest.permission.CAMERA})) {
                ToastUtil.showShortToast(getString(R.string.ps_camera));
            } else if (!PermissionChecker.hasPermissions(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                ToastUtil.showShortToast(getString(R.string.ps_jurisdiction));
            }
            // Exit happens on every failure path, including when neither toast fires.
            onExitFragment();
        }
        // Runs on both branches and resets the static, so the shared PermissionConfig.permissions
        // is cleared for every fragment, not just this one.
        PermissionConfig.permissions = new String[0];
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-zero result is left to the superclass call above.
        if (resultCode == 0) { // 操作取消
            onExitFragment();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null saved state means the fragment is being restored, so restoration does not
        // launch the camera again.
        if (savedInstanceState == null) {
            if (SdkVersionUtils.isHighVersion()) {
                openCamera();
            } else {
                String[] cameraPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                PermissionChecker checker = PermissionChecker.getInstance();
                PermissionResultCallback permissionCallback = new PermissionResultCallback() {
                    @Override
                    public final void onGranted() {
                        openCamera();
                    }

                    @Override
                    public final void onDenied() {
                        // The same storage array that was requested is handed on for denial
                        // handling.
                        handlePermissionDenied(cameraPermissions);
                    }
                };
                checker.getClass();
                PermissionChecker.requestPermissions(this, cameraPermissions, permissionCallback);
            }
        }
    }
}
