// Stand-in for PictureSelector (not the real library): the picker's shared preferences.
package com.luck.picture.lib.utils;

import android.content.SharedPreferences;

public class SpUtils {
    public static SharedPreferences preferences;
}
