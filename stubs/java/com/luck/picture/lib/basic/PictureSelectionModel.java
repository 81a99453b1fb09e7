// Stand-in for PictureSelector (not the real library): gallery options; forResult "picks" the image
// files (jpg/jpeg/png/webp/gif, by name) in the folder named by the system property
// "oao.picker.dir", up to the max count, or cancels when there are none.
package com.luck.picture.lib.basic;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public final class PictureSelectionModel {
    public static final String PICKER_DIR_PROPERTY = "oao.picker.dir";

    private static final String TAG = "PictureSelector-standin";
    private static final Pattern IMAGE_NAME = Pattern.compile("(?i).+\\.(jpe?g|png|webp|gif)");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PictureSelector selector;
    private int maxSelectNum = 9;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Delivers the picked files (or onCancel when there are none) on the main thread. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        // Unlike PictureSelector, which opens its picker screen for the user to choose, this picks
        // at once and only posts the answer; a maxSelectNum of 0 or less yields no files and so
        // onCancel.
        ArrayList<LocalMedia> result = pick();
        Log.d(TAG, "picked " + result.size() + " file(s)");
        MAIN.post(() -> {
            if (result.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        });
    }

    private ArrayList<LocalMedia> pick() {
        ArrayList<LocalMedia> result = new ArrayList<>();
        String dir = System.getProperty(PICKER_DIR_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            return result;
        }
        File[] files = new File(dir).listFiles(f -> f.isFile() && IMAGE_NAME.matcher(f.getName()).matches());
        if (files == null) {
            return result;
        }
        Arrays.sort(files, Comparator.comparing(File::getName));
        for (File file : files) {
            if (result.size() >= maxSelectNum) {
                break;
            }
            result.add(LocalMedia.generateLocalMedia(selector.getContext(), file.getAbsolutePath()));
        }
        return result;
    }

    // Options the stand-in gallery has no use for: accepted and ignored.

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel setCropEngine(CropFileEngine engine) {
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        return this;
    }

    public PictureSelectionModel setSandboxFileEngine(UriToFileTransformEngine engine) {
        return this;
    }

    public PictureSelectionModel setPermissionDescriptionListener(OnPermissionDescriptionListener listener) {
        return this;
    }

    public PictureSelectionModel setPermissionDeniedListener(OnPermissionDeniedListener listener) {
        return this;
    }

    public PictureSelectionModel setSelectorUIStyle(PictureSelectorStyle style) {
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean displayCamera) {
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        return this;
    }

    public PictureSelectionModel isPreviewFullScreenMode(boolean fullScreen) {
        return this;
    }

    public PictureSelectionModel setSelectedData(List<LocalMedia> selected) {
        return this;
    }

    public PictureSelectionModel setMaxVideoSelectNum(int maxVideoSelectNum) {
        return this;
    }

    public PictureSelectionModel setFilterVideoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel setFilterVideoMinSecond(int seconds) {
        return this;
    }
}
