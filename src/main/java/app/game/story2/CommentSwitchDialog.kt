package app.game.story2

import com.zenmelin.oao.ktx.dpToPx
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.Layout
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import app.ui2.AlertDialog2
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.blankj.utilcode.util.SpanUtils

/**
 * Two-step prompt. Step 0 asks whether players may comment, and choosing open moves to step 1,
 * which shows a notice.
 */
class CommentSwitchDialog(context: Context) : AlertDialog2(context) {

    private var step = 0

    var onResult: ((Boolean, Boolean) -> Unit)? = null

    private var permissionCheckBox: CheckBox? = null
    private lateinit var contentText: TextView

    override fun getDefaultTitle(): CharSequence? {
        return null
    }

    override fun getDefaultOkText(): CharSequence {
        return "打开"
    }

    override fun getDefaultCancelText(): CharSequence {
        return "关闭"
    }

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // Not cancellable at step 0, so the user must press open or close and a result is always
        // reported.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        contentText = TextView(context).apply {
            setTextColor(Color.WHITE)
        }
        contentText.apply {
            SpanUtils.with(this).apply {
                append("是否允许玩家评论？")
                setAlign(Layout.Alignment.ALIGN_CENTER)
                setFontSize(20, true)
                appendLine()
                appendLine()
                append("关闭评论将无法收到玩家对你所有汤的评论~")
                setAlign(Layout.Alignment.ALIGN_NORMAL)
                setFontSize(16, true)
                appendLine()
                appendLine()
                create()
            }
        }
        contentLayout?.addView(contentText, FrameLayout.LayoutParams(-1, -2).apply {
            marginStart = dpToPx(20)
            marginEnd = dpToPx(20)
        })
        permissionCheckBox = CheckBox(context).apply {
            text = "以后不再提醒"
            compoundDrawablePadding = dpToPx(4)
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_member_selected, 0, 0, 0)
            buttonDrawable = null
            textSize = 14f
            setTextColor(0xFF999999.toInt())
        }
        bottomLayout?.addView(permissionCheckBox, FrameLayout.LayoutParams(-2, -2).apply {
            gravity = Gravity.CENTER
        })
        permissionCheckBox?.setPadding(0,dpToPx(22),0,0)
    }

    /**
     * The first OK press only swaps in the notice text and hides the checkbox. The result, with
     * comments allowed, is reported on the second press.
     */
    override fun onOkClick(view: View) {
        if (step == 0) {
            updateButtons(null, "确定")
            setBackCancelable(false)
            // After this, a dismissal that does not come through OK reports nothing, because only
            // the click handlers invoke onResult.
            setOutsideCancelable(true)
            contentText.apply {
                SpanUtils.with(this).apply {
                    append("提示")
                    setAlign(Layout.Alignment.ALIGN_CENTER)
                    setFontSize(20, true)
                    appendLine()
                    appendLine()

                    append("萝卜青菜各有所爱，对汤的评论也会褒贬不一，请做好心理准备接收哦~")
                    setFontSize(16, true)
                    appendLine()
                    appendLine()

                    append("后续可以到“我的-设置-投稿管理”中修改设置")
                    setForegroundColor(0xFF999999.toInt())
                    setFontSize(14, true)
                    appendLine()
                    appendLine()
                    create()
                }
            }
            permissionCheckBox?.setVisibleIf(false)
            step = 1
        } else {
            dismiss()
            // The first value is the "don't remind again" state, which stays readable even though
            // the box is hidden, and is false if the box was never created. The second value is
            // whether comments are allowed.
            onResult?.invoke(permissionCheckBox != null && permissionCheckBox!!.isChecked, true)
        }
    }

    override fun onCancelClick(view: View) {
        dismiss()
        // A close at step 1 reports nothing; only a step-0 close sends allowed = false.
        if (step == 0) {
            onResult?.invoke(permissionCheckBox != null && permissionCheckBox!!.isChecked, false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Dropping the callback means nothing can be reported through it once dismissed.
        onResult = null
        super.onDismiss(dialog)
    }
}
