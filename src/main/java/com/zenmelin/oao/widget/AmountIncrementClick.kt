/*
 * Click handler that raises the amount field by one, capped at maxValue.
 */
package com.zenmelin.oao.widget

import android.view.View

class AmountIncrementClick(private val view: AmountSelectView) : (View) -> Unit {

    override fun invoke(it: View) {
        val src = view.inputEditText?.text.toString()
        // An empty field is filled with minValue and is not incremented.
        if (src.isEmpty()) {
            view.inputEditText?.setText(view.minValue.toString())
            return
        }
        val maxValue = view.maxValue
        // With maxValue 99, text 98 becomes 99 and text 99 stays 99.
        val finallyValue = if (src.toInt() < maxValue) {
            src.toInt() + 1
        } else {
            maxValue
        }
        view.inputEditText?.setText(finallyValue.toString())
    }
}
