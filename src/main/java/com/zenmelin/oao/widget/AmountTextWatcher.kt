/*
 * TextWatcher that keeps the amount field within minValue..maxValue after each edit. It writes
 * back the clamped number, moves the cursor to the end and reports the value through
 * valueChangeListener.
 */
package com.zenmelin.oao.widget

import android.text.Editable
import android.text.TextWatcher

class AmountTextWatcher(private val view: AmountSelectView) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        val isEmpty = editable.isNullOrEmpty()
        // This setText runs while the watcher is still attached, so afterTextChanged fires again
        // on the new text and reports minValue.
        if (isEmpty) {
            view.inputEditText?.setText(view.minValue.toString())
        } else {
            // Numbers under minValue are left as typed and are not reported.
            if (editable.toString().toInt() >= view.minValue) {
                val maxValue = view.maxValue
                val finallyValue = if (editable.toString().toInt() <= maxValue) {
                    editable.toString().toInt()
                } else {
                    maxValue
                }
                // Detaching the watcher around setText stops the rewrite from re-entering this
                // method. For example, with maxValue 50, typing 75 leaves 50 with the cursor after
                // both digits.
                view.inputEditText?.removeTextChangedListener(this@AmountTextWatcher)
                view.inputEditText?.setText(finallyValue.toString())
                view.inputEditText?.setSelection(finallyValue.toString().length)
                view.valueChangeListener?.invoke(finallyValue)
                view.inputEditText?.addTextChangedListener(this@AmountTextWatcher)
            }
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
