/*
 * Builds and shows two pieces of UI. The first is a confirm dialog telling a non-mutual user that
 * private chat costs a number of flowers, with the numbers coloured. The second is a small
 * image-button popup placed below an anchor view. The popup's click callback runs once if still
 * reachable, and the popup then dismisses itself, which fires the dismiss callback.
 */
package ui.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import app.net.DialogClickHandler
import app.chat.ui.DialogClickListener
import com.zenmelin.oao.R
import com.zenmelin.oao.module.chat.bean.ChatAuthorityResult
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.ResourceUtil
import com.blankj.utilcode.util.SpanUtils
import com.torreria.uix.UIImageView
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import java.lang.ref.WeakReference

/**
 * 查看聊天权限返回结果是需要礼物方式开通聊天，弹出提示框
 */

object ChatAuthorityHelper {
    fun showAuthorityDialog(
        context: Context,
        data: ChatAuthorityResult,
        one: ChatOne?,
        d: DialogClickHandler?
    ) {
        // A SpanUtils colour setter applies to the segment appended just before it, so only the
        // price, the free count and the remaining count are highlighted.
        val message = SpanUtils.with(null)
            .apply {
                append("你们不是互关好友，私聊需要赠送")
                append(data.chatPrice.toString())
                setForegroundColor(ResourceUtil.getColor(R.color.astra))
                append("朵鲜花给TA表示诚意")
                // The free-chance suffix appears only when freeTimes > 0. For example, freeTimes=3
                // and freeRemaining=1 append "（你有3次免费机会，剩余1次）".
                if (data.freeTimes > 0) {
                    append("（你有")
                    append(data.freeTimes.toString())
                    setForegroundColor(ResourceUtil.getColor(R.color.astra))
                    append("次免费机会，剩余")
                    append(data.freeRemaining.toString())
                    setForegroundColor(ResourceUtil.getColor(R.color.astra))
                    append("次）")
                }
            }
            .create()
        DialogUtils.createAlertDialog(context,
            false,
            "提示",
            message,
            "确认",
            "取消",
            DialogClickListener(1, one, data),
            DialogClickHandler(d, 5)
        )
    }

    /**
     * 弹出按钮
     * @param anchor 锚点控件
     * @param alignTo 可选，对齐基准控件（不传则使用 anchor）
     * @param offsetX 水平偏移
     * @param offsetY 垂直偏移
     * @param onClick PopupWindow 点击回调
     * @param onDismiss PopupWindow 消失回调
     */
    fun showAnchoredPopup(
        anchor: View,
        alignTo: View?,
        offsetX: Int,
        offsetY: Int,
        onClick: (View) -> Unit,
        onDismiss: () -> Unit
    ) {
        // The click handler receives a weak reference; the popup view's tag holds the callback
        // strongly so it stays alive for as long as the popup does.
        val onClickRef = WeakReference(onClick)

        // Shadows the parameter so the rest of the code always has a non-null view to centre
        // against.
        val alignTo = alignTo ?: anchor

        // 弹窗内容为一个图片按钮
        val popupView = UIImageView(anchor.context).apply { setImageResource(R.drawable.btn_tianjia02); tag = onClick }

        // A focusable, outside-touchable popup with a set background dismisses when the user
        // touches outside it.
        val popupWindow = PopupWindow(popupView).apply {
            isFocusable = true
            isOutsideTouchable = true
            width = dpToPx(82)
            height = dpToPx(45)
            setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        }

        // Centres the popup under alignTo, though showAsDropDown positions it from anchor's left
        // edge. For example, alignTo 200px wide and popup 164px wide give (200-164)/2 = 18, plus
        // offsetX.
        val x = (alignTo.width - popupWindow.width) / 2 + offsetX

        // 显示在锚点底部居中（可调整 offset）
        PopupWindowCompat.showAsDropDown(
            popupWindow,
            anchor,
            x,
            offsetY,
            Gravity.BOTTOM
        )

        // Clicks are debounced with a 100 ms delay. The callback is invoked only if still
        // reachable, and dismissing afterwards also fires onDismiss.
        popupView.setClickDebouncedDelay(100L) {
            onClickRef.get()?.invoke(it)
            popupWindow.dismiss()
        }

        // Runs for every dismissal, whether from an outside touch or from the button click above.
        popupWindow.setOnDismissListener {
            onDismiss.invoke()
        }

    }
}
