// Stand-in for PictureSelector (not the real library): checks of the style values the picker screens apply.
package com.luck.picture.lib.utils;

import android.text.TextUtils;

public final class StyleUtils {
    private StyleUtils() {
    }

    /** True for a text that was set (not null, not empty). */
    public static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }
}
