package app.widget

import android.content.res.ColorStateList
import com.torreria.uix.UIRoundTextView
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.util.ResourceUtil

/**
 * Gives the round button a 1dp stroke in the colour of the resource colorRes.
 */
fun ResourceUtil.setRoundButtonStroke(colorRes: Int, view: UIRoundTextView) {
    view.setRoundButtonStroke(dpToPx(1), ColorStateList.valueOf(getColor(colorRes)))
}
