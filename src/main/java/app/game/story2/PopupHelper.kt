/*
 * Builds a small text popup above an anchor and wires its click to the callback, dismissing the
 * popup afterwards.
 */
package app.game.story2

import com.zenmelin.oao.ktx.dpToPx
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.R
import java.lang.ref.WeakReference

internal object PopupHelper {

    @JvmStatic
    fun showTextPopup(
        anchor: View,
        // 如果不传此参数，则以anchor为基准进行窗口定位，有时仅anchor是不准确的，用户可根据自身需求进行指定
        parentView: View? = null,
        xOffset: Int = 0,
        text: String?,
        onClick: (view: View) -> Unit,
        verticalSpace: Int = dpToPx(-20)
    ): PopupWindow {
        // The click handler receives a weak reference; the content view's tag holds the callback
        // strongly so it stays alive for as long as the popup does.
        val callbackRef = WeakReference(onClick)
        val target = parentView ?: anchor
        val content = TextView(anchor.context).apply {
            setBackgroundResource(R.drawable.btn_shanchu)
            includeFontPadding = false
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, dpToPx(10), 0, 0)
            this.text = text
            tag = onClick
        }

        val popup = PopupWindow(content).apply {
            isFocusable = true
            isOutsideTouchable = true
            width = dpToPx(64)
            height = dpToPx(45)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Centres the popup on the target horizontally. With target.x 100, a target width of 200
        // and a popup width of 64 px, x = 100 + (200 - 64) / 2 = 168, plus xOffset.
        val x = target.x.toInt() + xOffset + ((target.width - popup.width) / 2)
        // A negative y lifts the popup above the anchor. A popup height of 45, an anchor height of
        // 40 and a verticalSpace of -20 give y = -(45 + 40 - 20) = -65.
        val y = -(popup.height + anchor.height + verticalSpace)

        PopupWindowCompat.showAsDropDown(
            popup,
            anchor,
            x,
            y,
            Gravity.BOTTOM
        )

        // The click handler is attached after the popup is shown. The popup is returned so that
        // the caller can dismiss it early.
        content.setClickDebouncedDelay(100L, PopupClickHandler(callbackRef, popup))
        return popup
    }
}
