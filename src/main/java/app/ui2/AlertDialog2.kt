/*
 * Builds a common alert dialog on BaseDialog. onViewCreated binds the title, content container and
 * OK/Cancel buttons from a fixed layout, then fills each one from the optional DialogBuilder. When
 * a builder field is null it falls back to the overridable getDefault* methods. updateButtons
 * applies texts, color resources and backgrounds, then picks one of three layouts: no action row,
 * a single centered or full-width button, or two buttons sized to fit the screen. Button taps call
 * the builder's listeners if set, otherwise onOkClick/onCancelClick, which dismiss. The view
 * fields stay null until onViewCreated runs, so the setters that use them do nothing before that.
 */
package app.ui2

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.game.ui.SpyVoteResultDialog
import app.util2.DisplayUtil
import com.zenmelin.wolf.common.R
import com.torreria.uix.UIRoundTextView
import com.torreria.uix.drawables.UIRoundButtonDrawable
import androidx.core.content.ContextCompat

open class AlertDialog2 @JvmOverloads constructor(
    context: Context,
    var builder: DialogBuilder? = null,
    themeResId: Int = -1
) : BaseDialog(context, themeResId) {

    /**
     * Returns false for SpyVoteResultDialog and for subclasses that override it. updateButtons
     * uses it to stretch a lone button to full width and to decide whether two buttons get a
     * computed width.
     */
    open fun isFullWidth(): Boolean = this !is SpyVoteResultDialog

    open fun getDefaultTitle(): CharSequence? = "标题"

    open fun getDefaultOkText(): CharSequence? = "确定"

    /**
     * updateButtons treats this as a color resource id. This value converts to -1, the sentinel
     * there for keeping the layout's text color.
     */
    open fun getDefaultOkTextColor(): Int = 0xFFFFFFFF.toInt()

    open fun getDefaultOkBackgroundColor(): Int? = null

    open fun getDefaultCancelText(): CharSequence? = "取消"

    /**
     * -1 equals View.NO_ID, which makes onViewCreated skip inflating any content layout.
     */
    open fun getDefaultContentLayoutId(): Int = -1

    open fun getDefaultContentBackground(): Drawable? = null

    var titleView: TextView? = null
    var contentLayout: ViewGroup? = null
    var bottomLayout: FrameLayout? = null
    var actionLayout: ViewGroup? = null
    var okButton: UIRoundTextView? = null
    var cancelButton: UIRoundTextView? = null

    /** Called after the dialog is dismissed. */
    var dismissListener: DialogInterface.OnDismissListener? = null

    override fun getLayoutId(): Int =
        R.layout.dialog_common_alert_action

    fun setOkListener(listener: ((DialogInterface, View) -> Unit)?) {
        // Creates and keeps a builder when none exists, so the listener is stored whether it is
        // set before or after the view is built. The click handler reads it from builder at tap
        // time.
        val b = builder ?: DialogBuilder().also { builder = it }
        b.okListener = listener
    }

    fun setCancelListener(listener: ((DialogInterface, View) -> Unit)?) {
        val b = builder ?: DialogBuilder().also { builder = it }
        b.cancelListener = listener
    }

    override fun onViewCreated(view: View) {
        titleView = view.findViewById(R.id.alert_title)
        okButton = view.findViewById(R.id.alert_btn_ok)
        cancelButton = view.findViewById(R.id.alert_btn_cancel)
        contentLayout = view.findViewById(R.id.alert_content_layout)
        bottomLayout = view.findViewById(R.id.alert_bottom_layout)
        actionLayout = view.findViewById(R.id.alert_action_layout)

        // Snapshot of the builder for setup only; the click handlers below read this.builder again
        // at tap time.
        val builder = builder
        // The default is used only when the builder title is null. An empty builder title
        // therefore hides the title view even if the default has text.
        val title = builder?.title ?: getDefaultTitle()
        if (title.isNullOrEmpty()) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.visibility = View.VISIBLE
            titleView?.text = title
        }
        val titleColor = builder?.titleColor
        if (titleColor != null) {
            titleView?.setTextColor(ContextCompat.getColor(context, titleColor))
        }


        // Applied to the whole root view, replacing the layout's background, and only when one is
        // given.
        val background = builder?.background ?: getDefaultContentBackground()
        if (background != null) {
            view.background = background
        }

        val inflater = LayoutInflater.from(context)
        val contentLayoutId = builder?.contentLayoutId ?: getDefaultContentLayoutId()
        val contentLayout = contentLayout
        if (contentLayout != null && contentLayoutId != View.NO_ID) {
            // Clearing first leaves exactly one inflated content view. Inflating with attach=true
            // adds it as child 0, which the next line relies on.
            contentLayout.removeAllViews()
            inflater.inflate(contentLayoutId, contentLayout, true)
            // 移除内容视图的默认背景
            contentLayout.getChildAt(0)?.background = null
        }

        // Runs after the content is inflated so the initializer can find those views in the root.
        builder?.contentInitializer?.invoke(view)

        val cancelText = builder?.cancelText ?: getDefaultCancelText()
        val okText = builder?.okText ?: getDefaultOkText()

        updateButtons(cancelText, okText)

        okButton?.let {
            // Taps are debounced by 100 ms. A builder okListener replaces onOkClick entirely, so
            // that listener must dismiss the dialog itself if it should close.
            it.setClickDebouncedDelay(100L) { v ->
                val listener = this.builder?.okListener
                if (listener != null)
                    listener(this, v)
                else onOkClick(v)
            }
        }

        cancelButton?.let {
            // Same rule for Cancel: a builder cancelListener replaces onCancelClick and its
            // dismiss.
            it.setClickDebouncedDelay(100L) { v ->
                val listener = this.builder?.cancelListener
                if (listener != null)
                    listener(this, v)
                else onCancelClick(v)
            }
        }

        // Only builder values that were set change cancel behavior; null leaves the dialog's
        // current setting.
        builder?.canceledOnTouchOutside?.let(::setCanceledOnTouchOutside)
        builder?.cancelable?.let(::setCancelable)

    }
    fun updateButtons(cancelText: CharSequence?, okText: CharSequence?) {
        okButton?.text = okText

        cancelButton?.text = cancelText
        val b = builder
        // Color fields are resource ids resolved through ContextCompat. -1 means keep the layout's
        // text color, so a null cancelTextColor changes nothing.
        val cancelTextColor = b?.cancelTextColor ?: -1
        val okTextColor = b?.okTextColor ?: getDefaultOkTextColor()
        if (cancelTextColor != -1) {
            val color = ContextCompat.getColor(context, cancelTextColor)
            cancelButton?.setTextColor(color)
        }
        if (okTextColor != -1) {
            val color = ContextCompat.getColor(context, okTextColor)
            okButton?.setTextColor(color)
        }
        val cancelBackgroundColor = b?.cancelBackgroundColor
        val okBackgroundColor = b?.okBackgroundColor ?: getDefaultOkBackgroundColor()
        if (cancelBackgroundColor != null) {
            // A round drawable keeps its shape by receiving a color state list; any other
            // background is replaced by a flat color.
            if (cancelButton?.background is UIRoundButtonDrawable) {
                (cancelButton?.background as UIRoundButtonDrawable).setColor(
                    ContextCompat.getColorStateList(context, cancelBackgroundColor)
                )
            } else
                cancelButton?.setBackgroundColor(ContextCompat.getColor(context, cancelBackgroundColor))
        }
        if (okBackgroundColor != null) {
            if (okButton?.background is UIRoundButtonDrawable) {
                // Errors from setting the OK color state list are printed and ignored, leaving the
                // button's current background.
                try {
                    (okButton?.background as UIRoundButtonDrawable?)
                        ?.setColor(ContextCompat.getColorStateList(context, okBackgroundColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else
                okButton?.setBackgroundColor(ContextCompat.getColor(context, okBackgroundColor))
        }
        // Hides the action row when both texts are null or empty, shows one button when one text
        // is missing, and otherwise shows both.
        if (cancelText.isNullOrEmpty() && okText.isNullOrEmpty()) {
            // 取消文本和确定文本都为空时, 整个布局去掉
            actionLayout?.visibility = View.GONE
        } else {
            actionLayout?.visibility = View.VISIBLE
            if (cancelText.isNullOrEmpty()) {
                // 取消文本为空时, 只显示确定按钮
                cancelButton?.visibility = View.GONE
                okButton?.let { okBtn ->
                    val okLp = okBtn.layoutParams as ViewGroup.MarginLayoutParams
                    if (isFullWidth())
                        okLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    else if (okLp is FrameLayout.LayoutParams)
                        okLp.gravity = Gravity.CENTER
                    // Copying marginEnd into marginStart gives the lone OK button equal side
                    // margins.
                    okLp.marginStart = okLp.marginEnd
                    okBtn.visibility = View.VISIBLE
                    okBtn.layoutParams = okLp
                }
            } else if (okText.isNullOrEmpty()) {
                // 确定文本为空时, 只显示取消按钮
                okButton?.visibility = View.GONE
                cancelButton?.let { canBtn ->
                    val canLp = canBtn.layoutParams as ViewGroup.MarginLayoutParams
                    if (isFullWidth())
                        canLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    else if (canLp is FrameLayout.LayoutParams)
                        canLp.gravity = Gravity.CENTER
                    // Mirrors the OK case: the lone Cancel button gets marginStart on both sides.
                    canLp.marginEnd = canLp.marginStart
                    canBtn.visibility = View.VISIBLE
                    canBtn.layoutParams = canLp
                }
            } else if (isFixedButtonWidth() && isFullWidth() && !cancelText.isNullOrEmpty() && !okText.isNullOrEmpty()) {
                // 两个按钮都显示时, 限制按钮宽度
                DisplayUtil.updateScreenSize()
                val buttonWidth =
                    (DisplayUtil.screenWidth - dpToPx(44) - dpToPx(13)) / 2
                val maxWidth = dpToPx(173)
                val realWidth = if (maxWidth > buttonWidth) buttonWidth else maxWidth
                cancelButton?.let { canBtn ->
                    val canLp = canBtn.layoutParams
                    if (canLp != null) {
                        canLp.width = realWidth
                        cancelButton?.layoutParams = canLp
                    }
                }
                okButton?.let { okBtn ->
                    val okLp = okBtn.layoutParams
                    if (okLp != null) {
                        okLp.width = realWidth
                        okButton?.layoutParams = okLp
                    }
                }
            }
        }
    }

    override fun onShow(di: DialogInterface) {
        super.onShow(di)
    }


    /**
     * When false, two visible buttons keep the widths set in the layout.
     */
    open fun isFixedButtonWidth(): Boolean = true

    open fun onOkClick(view: View) {
        dismiss()
    }

    open fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Runs the builder's dismiss callback before the dismissListener field.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        builder?.dismissListener?.invoke(dialog)
        dismissListener?.onDismiss(dialog)
    }

    /**
     * Does nothing before onViewCreated, and onViewCreated sets title visibility from the title
     * text.
     */
    fun setTitleVisible(visible: Boolean) {
        titleView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Toggles the bottom layout as a whole, separately from the action layout that updateButtons
     * shows or hides.
     */
    fun setButtonsVisible(visible: Boolean) {
        bottomLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The dialog's root view: the layout inflated from getLayoutId in onCreate. */
    open val rootView: View
        get() = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    fun findChildView(id: Int): View? = findViewById(id)

    /** Lets the content layout scroll with its parent (nested scrolling) or not. */
    fun setContentScrollable(scrollable: Boolean) {
        contentLayout?.isNestedScrollingEnabled = scrollable
    }

    /** The window width onCreate gives this dialog: getWidthRatio() of the screen width. */
    val dialogWidth: Int
        get() = (context.resources.displayMetrics.widthPixels * getWidthRatio()).toInt()

    /** Shows or hides the close button above the title; tapping it only dismisses the dialog. */
    fun setShowCloseButton(show: Boolean) {
        // Returns quietly if the layout has no close button; each call sets the click listener
        // again.
        val closeView = findViewById<View>(R.id.alert_btn_close) ?: return
        closeView.visibility = if (show) View.VISIBLE else View.GONE
        closeView.setOnClickListener { dismiss() }
    }
}
