package viewext

import android.widget.TextView

/**
 * Puts the drawable resId at the left of the text (0 removes it), keeping the other sides empty.
 * With relative true it goes to the start side, which is the left in left-to-right layouts.
 */
fun TextView.setDrawableLeft(resId: Int, relative: Boolean) {
    if (relative) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
    }
}

/** Like setDrawableLeft, at the right (the end side when relative). */
fun TextView.setDrawableRight(resId: Int, relative: Boolean) {
    if (relative) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
    }
}
