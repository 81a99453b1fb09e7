package drawable

import android.graphics.drawable.ColorDrawable

/**
 * Divider of a LinearLayout, FlexboxLayout or item decoration: a plain colour whose intrinsic
 * width and height (px) are the divider's size. A transparent colour makes it a spacer.
 */
class DividerDrawable(color: Int, val width: Float = 0f, val height: Float = 0f) : ColorDrawable(color) {

    override fun getIntrinsicWidth(): Int = width.toInt()

    override fun getIntrinsicHeight(): Int = height.toInt()
}
