/*
 * Applies a color resource as the single-color background tint of a view.
 */
package tint

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

/**
 * Tints a view's background with a color resource.
 */
object BackgroundTints {

    @JvmStatic
    fun setColor(context: Context, @ColorRes colorRes: Int, view: View) {
        // valueOf gives one color for every state, so pressed or disabled backgrounds share it.
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
    }
}
