/*
 * Click handler that lowers the amount field by one but not below minValue; an empty field is set
 * to minValue.
 */
package com.zenmelin.oao.widget

import android.view.View

class AmountDecrementClick(private val view: AmountSelectView) : (View) -> Unit {

    override fun invoke(it: View) {
        val src = view.inputEditText?.text.toString()
        val isEmpty = (src.isEmpty())
        val minValue = view.minValue
        if (isEmpty) {
            view.inputEditText?.setText(minValue.toString())
        } else {
            // The value is held at the floor: with minValue 1, text 5 becomes 4 but text 1 stays
            // 1.
            val finallyValue = if (src.toInt() > minValue) {
                src.toInt() - 1
            } else {
                minValue
            }
            view.inputEditText?.setText(finallyValue.toString())
        }
    }
}
