/*
 * A full-width, fully dimmed guide dialog that shows one of two layouts. A guideType of 0 selects
 * the start layout, and any other value selects the finish layout. The chosen layout replaces the
 * base dialog's content. Each button dismisses the dialog and then passes a choice code to
 * onChooseListener: the start layout reports 0 or 2, and the finish layout reports 1 or 3. The
 * listener is cleared in onDismiss, so each click handler reads it before calling dismiss(). The
 * dialog also acts as a DialogView: show(task) ignores the task and shows the dialog, and the
 * dismiss action is wrapped in a StoryDismissListener.
 */
package app.guide2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.game.story3.StoryDismissListener
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.UserSession
import com.blankj.utilcode.util.SpanUtils
import dialog.DialogTask
import dialog.DialogView
import app.ui2.AlertDialog2
import com.zenmelin.oao.ktx.setClickDebouncedDelay

class NewUserGuideDialog(context: Context, val guideType: Int) : AlertDialog2(context), DialogView {

    var onChooseListener: ((Int) -> Unit)? = null

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun isCancelOnTouchOutside(): Boolean = true

    override fun isCancelable(): Boolean = super.isCancelable()

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Content is replaced only when the root is a ViewGroup. Otherwise the view lookups below
        // run against the original content.
        if (view is ViewGroup) {
            view.removeAllViews()
            val layoutRes = if (guideType == 0) {
                R.layout.layout_oao_game_new_user_guide_start
            } else {
                R.layout.layout_oao_game_new_user_guide_finish
            }
            LayoutInflater.from(context).inflate(layoutRes, view, true)
        }
        if (guideType == 0) {
            // SpanUtils builds styled text for this TextView. setForegroundColor applies to the
            // span appended just before it, so only the nickname is colored.
            val textSpan = SpanUtils.with(view.findViewById<TextView>(R.id.text))
            textSpan.append("HI，")
            // With no session, user or nickname, an empty name is appended and the question
            // follows the greeting.
            val nickname = UserSession.getInstance()?.user?.nickname
            textSpan.append(nickname.orEmpty())
            // The opaque ARGB literal is a Long in Kotlin, so toInt() is needed to get the Int
            // color.
            textSpan.setForegroundColor(0xff57d47b.toInt())
            textSpan.append("之前是否玩过海龟汤（是又不是）游戏呢？")
            textSpan.appendLine()
            // create() builds the spans and sets the text on the bound TextView.
            textSpan.create()
            // Lookups are nullable, so a layout without this button is skipped quietly. The 100 ms
            // debounce drops rapid repeat taps.
            view.findViewById<View?>(R.id.btn_no)?.setClickDebouncedDelay(100L) {
                // The listener is copied before dismiss() because onDismiss sets the field to
                // null.
                val action = onChooseListener
                dismiss()
                action?.invoke(0)
            }
            view.findViewById<View?>(R.id.btn_played)?.setClickDebouncedDelay(100L) {
                val action = onChooseListener
                dismiss()
                action?.invoke(2)
            }
        } else {
            view.findViewById<View?>(R.id.btn_enter)?.setClickDebouncedDelay(100L) {
                val action = onChooseListener
                dismiss()
                action?.invoke(1)
            }
            view.findViewById<View?>(R.id.btn_cancel)?.setClickDebouncedDelay(100L) {
                val action = onChooseListener
                dismiss()
                action?.invoke(3)
            }
        }
        // The inflated layout has its own text and buttons, so the base dialog's title and button
        // row are hidden.
        setTitleVisible(false)
        setButtonsVisible(false)
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        onChooseListener = null
    }

    override fun getDimAmount(): Float = 1f

    override fun getDefaultTitle(): CharSequence? = null

    override fun getDefaultOkText(): CharSequence? = null

    override fun getDefaultCancelText(): CharSequence? = null

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // This throws if the dialog has no window.
        val attr = window!!.attributes
        attr.windowAnimations = R.style.StartOaoUserGuideDialogStyle
        window.attributes = attr
    }

    override fun setOnUiDismissAction(action: (DialogView) -> Unit) {
        dismissListener = StoryDismissListener(1, action, this)
    }

    override fun show(task: DialogTask) {
        showDialog()
    }
}
