package viewhelper

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import com.torreria.uix.UIRoundTextView
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.util.ResourceUtil

/**
 * Draws a 1dp stroke of the given colour resource around a round button.
 */
fun ResourceUtil.applyStrokeColor(@ColorRes colorRes: Int, view: UIRoundTextView) {
    view.setRoundButtonStroke(dpToPx(1), ColorStateList.valueOf(getColor(colorRes)))
}
