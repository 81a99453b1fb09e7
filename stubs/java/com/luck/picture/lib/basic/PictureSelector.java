// Stand-in for PictureSelector (not the real library): entry point; the gallery it opens picks the
// images in the folder named by the system property "oao.picker.dir".
package com.luck.picture.lib.basic;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public final class PictureSelector {
    private final WeakReference<Context> context;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Context context, Fragment fragment) {
        this.context = new WeakReference<>(context);
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getContext(), fragment);
    }

    /**
     * selectMimeType is ignored here, whereas the library uses it to choose which kinds of media
     * the gallery lists.
     */
    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(this);
    }

    public PictureSelectionCameraModel openCamera(int selectMimeType) {
        return new PictureSelectionCameraModel(this);
    }

    Context getContext() {
        Fragment f = fragment.get();
        return f != null ? f.getContext() : context.get();
    }

    public PictureSelectionPreviewModel openPreview() {
        return new PictureSelectionPreviewModel(this);
    }
}
