/*
 * Adds a text field to AlertDialog2. After the base setup it resolves a length limit, optionally
 * attaches a live character counter, fills the field with getDefaultInputText and moves the cursor
 * to the end. The soft keyboard opens 300 ms after the dialog shows, if the field is visible, and
 * is hidden on dismiss.
 */
package app.ui2

import watcher.SimpleTextWatcher
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.live.dialog.RoomNoticeDialog
import app.util2.DisplayUtil
import com.zenmelin.wolf.common.R

open class InputDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = -1,
    builder: DialogBuilder? = null
) : AlertDialog2(context, builder, themeResId) {

    open fun getDefaultInputText(): CharSequence? {
        return null
    }

    open val defaultMaxLength: Int
        get() = 0

    /**
     * The counter is on by default only for RoomNoticeDialog; a non-null builder showCounter
     * overrides this.
     */
    open fun isCounterEnabledByDefault(): Boolean =
        this is RoomNoticeDialog

    var inputView: EditText? = null
    var maxView: TextView? = null
    var countView: TextView? = null
    var maxLength = 0

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        inputView = view.findViewById(R.id.alert_input_view)
        countView = view.findViewById(R.id.alert_count_view)
        maxView = view.findViewById(R.id.alert_max_view)
        // The limit comes from the builder, then defaultMaxLength, then a LengthFilter already on
        // the field, else 0 for no limit. With nothing configured and a layout filter of 50,
        // maxLength becomes 50 and no filter is added.
        val configuredMax = builder?.maxLength ?: defaultMaxLength
        maxLength = if (configuredMax > 0) configuredMax else {
            inputView?.filters?.filterIsInstance<InputFilter.LengthFilter>()
                ?.firstOrNull()?.max ?: 0
        }
        val filters =
            inputView?.filters != null && inputView?.filters?.any { it is InputFilter.LengthFilter } == true
        val editText = inputView
        // A filter is appended only when the field has no LengthFilter yet. With configuredMax 20
        // and a layout filter of 50, the counter shows /20 while the existing filter stays in
        // force.
        if (editText != null && !filters && configuredMax > 0)
            editText.filters = arrayOf(*editText.filters, InputFilter.LengthFilter(configuredMax))
        val defaultInputText = getDefaultInputText()
        val countTextColor = countView?.currentTextColor
        if (builder?.showCounter ?: isCounterEnabledByDefault()) {
            if (maxLength > 0) {
                maxView?.text = "/$maxLength"
                // Added before setText below, so the prefilled text already updates the counter.
                inputView?.addTextChangedListener(object : SimpleTextWatcher() {
                    var overLimit = false
                    override fun afterTextChanged(s: Editable?) {
                        val count = s?.length ?: 0
                        countView?.text = count.toString()
                        val warningColor = -0x1
                        if (warningColor != -1) {
                            if (count >= maxLength && !overLimit) {
                                overLimit = true
                                countView?.setTextColor(warningColor)
                            } else if (overLimit) {
                                overLimit = false
                                if (countTextColor != null) {
                                    countView?.setTextColor(countTextColor)
                                }
                            }
                        }
                    }
                })

            }
        }

        inputView?.setText(defaultInputText)

        val length = inputView?.length() ?: 0
        inputView?.setSelection(length)
        // Set directly as well, so the count shows even when no watcher was added.
        countView?.text = length.toString()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Hides the keyboard after the base dismiss callbacks have run.
        inputView?.let { DisplayUtil.hideSoftInputFor(context, it) }
    }


    final override fun onShow(di: DialogInterface) {
        super.onShow(di)
        if (inputView?.visibility == View.VISIBLE) {
            // 延迟弹出软键盘
            inputView?.postDelayed({ inputView?.let { DisplayUtil.showSoftInput2(context, it) } }, 300)
        }
    }


}
