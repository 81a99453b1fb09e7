/*
 * Resolves colors and drawables from anywhere in the app, using the context returned by
 * AppController.getContext(). That context is fetched again on every call and is never stored
 * here.
 */
package com.zenmelin.oao.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.zenmelin.oao.AppController

object ResourceUtil {

    val context: Context
        get() = AppController.getContext()

    fun getColor(@ColorRes resId: Int): Int {
        return ContextCompat.getColor(AppController.getContext(), resId)
    }

    fun getDrawable(@DrawableRes res: Int): Drawable? {
        return ContextCompat.getDrawable(AppController.getContext(), res)
    }
}
