package app.ui

import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Puts one icon beside a TextView's text: at its start, top or end, at the icon's own size. Each
 * call replaces all of the view's compound drawables, so resource 0 (or -1, no icon) clears them.
 * With relative (the default) start and end follow the layout direction; otherwise they are left
 * and right.
 */
object ViewTintHelper {

    @JvmStatic
    @JvmOverloads
    fun setStartDrawable(view: TextView, @DrawableRes res: Int, relative: Boolean = true) {
        setDrawables(view, res, 0, 0, relative)
    }

    @JvmStatic
    @JvmOverloads
    fun setTopDrawable(view: TextView, @DrawableRes res: Int, relative: Boolean = true) {
        setDrawables(view, 0, res, 0, relative)
    }

    @JvmStatic
    @JvmOverloads
    fun setEndDrawable(view: TextView, @DrawableRes res: Int, relative: Boolean = true) {
        setDrawables(view, 0, 0, res, relative)
    }

    private fun setDrawables(view: TextView, start: Int, top: Int, end: Int, relative: Boolean) {
        val context = view.context
        val startDrawable = if (start > 0) ContextCompat.getDrawable(context, start) else null
        val topDrawable = if (top > 0) ContextCompat.getDrawable(context, top) else null
        val endDrawable = if (end > 0) ContextCompat.getDrawable(context, end) else null
        if (relative) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, null)
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, null)
        }
    }
}
