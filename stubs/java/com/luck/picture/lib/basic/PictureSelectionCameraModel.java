// Stand-in for PictureSelector (not the real library): camera options; with no camera here,
// forResult "takes" the first image of the picker folder, as the gallery stand-in picks it.
package com.luck.picture.lib.basic;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public final class PictureSelectionCameraModel {
    private final PictureSelectionModel gallery;

    PictureSelectionCameraModel(PictureSelector selector) {
        this.gallery = new PictureSelectionModel(selector).setMaxSelectNum(1);
    }

    /** Delivers the "photo" (or onCancel when there is none) on the main thread. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        gallery.forResult(listener);
    }

    // Options the stand-in camera has no use for: accepted and ignored.

    public PictureSelectionCameraModel setCropEngine(CropFileEngine engine) {
        return this;
    }

    public PictureSelectionCameraModel setCompressEngine(CompressFileEngine engine) {
        return this;
    }

    public PictureSelectionCameraModel setSandboxFileEngine(UriToFileTransformEngine engine) {
        return this;
    }

    public PictureSelectionCameraModel setPermissionDeniedListener(OnPermissionDeniedListener listener) {
        return this;
    }

    public PictureSelectionCameraModel setPermissionDescriptionListener(OnPermissionDescriptionListener listener) {
        return this;
    }
}
