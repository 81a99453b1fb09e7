// Stand-in for PictureSelector (not the real library): the picker's settings (defaults as the
// library's: images, multiple selection, previews on) and the selected media.
package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.util.ArrayList;

public class SelectorConfig {
    public PictureSelectorStyle style = new PictureSelectorStyle();
    public ImageEngine imageEngine;
    /** A SelectMimeType value (3 is audio). */
    public int chooseMode = SelectMimeType.ofImage();
    /** 1 picks one item, 2 several. */
    public int selectionMode = 2;
    public boolean zoomOnSelect;
    public boolean canPreviewImage = true;
    public boolean canPreviewVideo = true;
    public boolean canPreviewAudio = true;
    public boolean previewZoomEffect;
    private final ArrayList<LocalMedia> selectedResult = new ArrayList<>();

    /** The selected media (callers add and remove through this list). */
    public ArrayList<LocalMedia> getSelectedResult() {
        return selectedResult;
    }

    public int getSelectCount() {
        return selectedResult.size();
    }
}
