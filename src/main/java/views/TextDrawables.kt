package views

import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Puts the drawable bg (0 clears it) at the text's left; with tint it takes the text colors.
 */
fun TextView.setTintColor(bg: Int, tint: Boolean) {
    setCompoundDrawablesWithIntrinsicBounds(bg, 0, 0, 0)
    if (tint) TextViewCompat.setCompoundDrawableTintList(this, textColors)
}

/**
 * Puts the drawable bg (0 clears it) at the text's right; with tint it takes the text colors.
 */
fun TextView.setRight(bg: Int, tint: Boolean) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, bg, 0)
    if (tint) TextViewCompat.setCompoundDrawableTintList(this, textColors)
}
