// Stand-in for PictureSelector (not the real library): the picker's settings; here only the selected media.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class SelectorConfig {
    private final ArrayList<LocalMedia> selectedResult = new ArrayList<>();

    /** The selected media (callers add and remove through this list). */
    public ArrayList<LocalMedia> getSelectedResult() {
        return selectedResult;
    }

    public int getSelectCount() {
        return selectedResult.size();
    }
}
