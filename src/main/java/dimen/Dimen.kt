package dimen

import android.content.res.Resources

/**
 * dp to px on the receiver with the system display metrics, rounded like dpToPx / dpToPxFloat
 * (+0.5; the Int form truncates after that).
 */
fun Int.dp2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun Float.dp2px(): Float = this * Resources.getSystem().displayMetrics.density + 0.5f
