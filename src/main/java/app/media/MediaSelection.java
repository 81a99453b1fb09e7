/*
 * Pairs a list of picked LocalMedia items with an isOriginal flag; the no-argument constructor
 * leaves the list null.
 */
package app.media;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public final class MediaSelection {

    public ArrayList<LocalMedia> selectedMedia;
    public boolean isOriginal;

    public MediaSelection() {

    }

    public MediaSelection(boolean isOriginal, ArrayList<LocalMedia> selectedMedia) {
        this.isOriginal = isOriginal;
        this.selectedMedia = selectedMedia;
    }

}
