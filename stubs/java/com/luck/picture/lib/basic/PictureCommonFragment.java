// Stand-in for PictureSelector (not the real library): base of the picker screens. It shows the
// screen's layout, keeps the shared picker settings and their selection, "takes" a camera photo as
// the camera stand-in does (the first image of the picker folder), sends refused permissions to the
// app's settings screen and hands the selection back as the activity's result.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionConfig;

import java.util.ArrayList;

public abstract class PictureCommonFragment extends Fragment {
    public static final int REQUEST_CAMERA = 909;
    public static final int REQUEST_GO_SETTING = 1102;
    /** The result intent's list of the selected files' paths. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    public SelectorConfig config = SelectorProviders.getInstance().getConfig();

    /** The screen's layout; 0 for none. */
    public int getEmptyLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getEmptyLayoutResId();
        return layoutId != 0 ? inflater.inflate(layoutId, container, false)
                : super.onCreateView(inflater, container, savedInstanceState);
    }

    /** A photo the camera took. */
    public void onMediaSelected(LocalMedia media) {
    }

    /** Back from the settings screen, with the permissions that had been refused. */
    public void onPermissionResult(String[] permissions) {
    }

    /**
     * Takes the media out of the selection when it was selected (1); otherwise adds it (0), in
     * single mode (selectionMode 1) in place of the earlier pick.
     */
    public int checkSelectMedia(LocalMedia media, boolean isSelected) {
        ArrayList<LocalMedia> selected = config.getSelectedResult();
        if (isSelected) {
            selected.remove(media);
            return 1;
        }
        if (config.selectionMode == 1) {
            selected.clear();
        }
        selected.add(media);
        return 0;
    }

    /** Hands the selected files' paths back as the activity's result and leaves the screen. */
    public void dispatchResult() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : config.getSelectedResult()) {
            paths.add(media.getAvailablePath());
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION, paths));
        exit(activity);
    }

    /** Leaves the screen with nothing handed back. */
    public void onExitFragment() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_CANCELED);
        exit(activity);
    }

    private void exit(FragmentActivity activity) {
        FragmentManager manager = getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            activity.finish();
        }
    }

    /**
     * No camera here: like the camera stand-in it "takes" the first image of the picker folder;
     * with none, the shot comes back cancelled.
     */
    public void openCamera() {
        PictureSelector.create(this).openCamera(SelectMimeType.ofImage())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        onMediaSelected(result.get(0));
                    }

                    @Override
                    public void onCancel() {
                        onActivityResult(REQUEST_CAMERA, Activity.RESULT_CANCELED, null);
                    }
                });
    }

    /** No permission description is configured here, so there is none to show or hide. */
    public void showPermissionDescription(boolean show, String[] permissions) {
    }

    /** Sends the user to the app's settings screen; coming back calls onPermissionResult. */
    public void handlePermissionDenied(String[] permissions) {
        PermissionConfig.permissions = permissions;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().getPackageName(), null));
        startActivityForResult(intent, REQUEST_GO_SETTING);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GO_SETTING) {
            onPermissionResult(PermissionConfig.permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionChecker.onRequestPermissionsResult(requestCode, grantResults);
    }
}
