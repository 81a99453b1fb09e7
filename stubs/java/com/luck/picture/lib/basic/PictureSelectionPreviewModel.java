// Stand-in for PictureSelector (not the real library): options of the external preview screen;
// startActivityPreview opens the (empty) preview activity with the position.
package com.luck.picture.lib.basic;

import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.util.ArrayList;

public final class PictureSelectionPreviewModel {
    private final PictureSelector selector;

    PictureSelectionPreviewModel(PictureSelector selector) {
        this.selector = selector;
    }

    // Options the stand-in preview has no use for: accepted and ignored.

    public PictureSelectionPreviewModel setImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionPreviewModel setSelectorUIStyle(PictureSelectorStyle style) {
        return this;
    }

    public PictureSelectionPreviewModel isPreviewFullScreenMode(boolean fullScreen) {
        return this;
    }

    public PictureSelectionPreviewModel isHidePreviewDownload(boolean hide) {
        return this;
    }

    public PictureSelectionPreviewModel setExternalPreviewEventListener(OnExternalPreviewEventListener listener) {
        return this;
    }

    /** Starts the preview screen at currentPosition; list must not be empty. */
    public void startActivityPreview(int currentPosition, boolean isDisplayDelete, ArrayList<LocalMedia> list) {
        Context context = selector.getContext();
        if (context == null) {
            throw new NullPointerException("Activity cannot be null");
        }
        if (list == null || list.isEmpty()) {
            throw new NullPointerException("preview data is null");
        }
        Intent intent = new Intent(context, PictureSelectorTransparentActivity.class);
        intent.putExtra("com.luck.picture.lib.external_preview", true);
        intent.putExtra("com.luck.picture.lib.current_preview_position", currentPosition);
        intent.putExtra("com.luck.picture.lib.external_preview_display_delete", isDisplayDelete);
        context.startActivity(intent);
    }
}
