package views

import android.widget.TextView

/**
 * Puts the drawable resId after the text (0 removes it), keeping the other sides empty. With
 * relative true it goes to the end side, which is the right in left-to-right layouts.
 */
fun TextView.setEndIcon(resId: Int, relative: Boolean) {
    if (relative) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
    }
}
