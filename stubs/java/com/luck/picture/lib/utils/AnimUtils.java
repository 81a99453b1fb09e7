// Stand-in for PictureSelector (not the real library): the title bar arrow's turn.
package com.luck.picture.lib.utils;

import android.widget.ImageView;

public class AnimUtils {
    /** Turns the arrow up (180 degrees) when open is true, back down (0) when false. */
    public static void rotateArrow(ImageView arrow, boolean open) {
        arrow.animate().rotation(open ? 180f : 0f).setDuration(350).start();
    }
}
