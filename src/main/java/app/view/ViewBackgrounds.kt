package app.view

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat

/**
 * Puts the drawable res as the background; with tint it takes the text colors, without it keeps
 * its own.
 */
fun TextView.setBackgroundDrawableResourceTint(res: Int, tint: Boolean) {
    setBackgroundResource(res)
    ViewCompat.setBackgroundTintList(this, if (tint) textColors else null)
}

fun View.setBackgroundTransparent() {
    setBackgroundColor(Color.TRANSPARENT)
}
