package app.picture.select;

import app.picker2.FolderPopupWindow;

import com.luck.picture.lib.PictureSelectorFragment;

/**
 * The picker screen's folder list listener: the folder popup turns the screen's album arrow through it.
 */
public final class j_2 implements FolderPopupWindow.FolderPopupListener {
    public final PictureSelectorFragment a;

    public j_2(PictureSelectorFragment a) {
        this.a = a;
    }
}
