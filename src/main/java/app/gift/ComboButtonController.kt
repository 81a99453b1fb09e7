/*
 * Adds an inflated ComboFloatingActionButton to the activity's content FrameLayout, anchored at
 * the bottom end, and starts it hidden. When the button's progress ends, the button is removed and
 * onDismissCallback runs. Callers show the button and set the callback after construction.
 */
package app.gift

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.gifts.view.ComboFloatingActionButton

/**
 * Combo 按钮管理器。
 *
 * 将 ComboFloatingActionButton 添加到 Activity 的内容视图，
 * 在进度结束后移除。
 */
class ComboButtonController(activity: Activity) {

    val comboButton: ComboFloatingActionButton
    var onDismissCallback: (() -> Unit)? = null

    init {
        val decorView = activity.findViewById<FrameLayout>(android.R.id.content)
        comboButton = View.inflate(activity, R.layout.layout_combo_botton, null) as ComboFloatingActionButton

        // -2 is WRAP_CONTENT for both width and height.
        val layoutParams = FrameLayout.LayoutParams(-2, -2)
        layoutParams.gravity = Gravity.BOTTOM or Gravity.END
        layoutParams.marginEnd = dpToPx(25)
        layoutParams.bottomMargin = dpToPx(60)

        decorView.addView(comboButton, layoutParams)
        comboButton.setOnProgressEndListener {
            // The membership check lets the end listener fire more than once without removing a
            // view that is already detached.
            if (decorView.indexOfChild(comboButton) != -1) {
                decorView.removeView(comboButton)
            }
            onDismissCallback?.invoke()
        }
        comboButton.setVisibleIf(false)
    }
}
