// Stand-in for PictureSelector (not the real library): picker title bar and its listener type.
package com.luck.picture.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TitleBar extends RelativeLayout {
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Title bar listener; onBackPressed is the back press. */
    public static class OnTitleBarListener {
        public void onBackPressed() {
        }
    }
}
