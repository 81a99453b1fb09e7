// Stand-in for PictureSelector (not the real library): gallery options; forResult "picks" the image
// files (jpg/jpeg/png/webp/gif, by name) in the folder named by the system property
// "oao.picker.dir", up to the max count, or cancels when there are none.
package com.luck.picture.lib.basic;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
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
}
