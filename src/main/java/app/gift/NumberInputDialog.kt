/*
 * Reuses the shared input dialog as a numeric-only prompt on a dark background with a confirm
 * button, limiting entries to 1 to 9999 and closing itself after each send.
 */
package app.gift

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.handlers.InputDialogFragment
import app.input.NumericRangeFilter
import com.zenmelin.oao.R
import com.torreria.uix.UILinearLayout

/**
 * 数字输入弹窗
 */
class NumberInputDialog : InputDialogFragment() {

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The keyboard action becomes Send, so the keyboard's enter key triggers the same path as
		// the confirm button.
		inputView?.imeOptions = EditorInfo.IME_ACTION_SEND
		inputView?.inputType = InputType.TYPE_CLASS_NUMBER
		view.findViewById<TextView>(R.id.btn_send).text = "确认"
		view.setBackgroundColor(0xFF222222.toInt())
		val parent = view.findViewById<View>(R.id.inputParentView)
		// The rounded button color is only set when the parent is a UILinearLayout; other layouts
		// keep their default.
		if (parent is UILinearLayout) {
			parent.setRoundButtonBackgroundColor(0xFF333333.toInt())
		}
		// Replaces any filters the base class set on the input.
		inputView?.filters = arrayOf<InputFilter>(NumericRangeFilter(1, 9999))
	}

	/**
	 * Makes the base dialog dismiss itself once a value is sent.
	 */
	override val shouldDismissOnSend: Boolean get() = true

	companion object
}
