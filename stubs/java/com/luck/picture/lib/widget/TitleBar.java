// Stand-in for PictureSelector (not the real library): picker title bar (its album arrow) and its listener type.
package com.luck.picture.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class TitleBar extends RelativeLayout {
    private final ImageView imageArrow;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageArrow = new ImageView(context);
        addView(imageArrow);
    }

    /** The arrow beside the album name, turned when the folder list opens and closes. */
    public ImageView getImageArrow() {
        return imageArrow;
    }

    /** Title bar listener; onBackPressed is the back press. */
    public static class OnTitleBarListener {
        public void onBackPressed() {
        }
    }
}
