/*
 * Click handler that focuses the amount field and then asks KeyboardUtils to show the soft
 * keyboard for it.
 */
package com.zenmelin.oao.widget

import android.view.View
import app.util2.KeyboardUtils

class AmountSelectFocusClick(private val view: AmountSelectView) : (View) -> Unit {

    override fun invoke(it: View) {
        view.inputEditText?.requestFocus()
        KeyboardUtils.showKeyboard(view.context, view.inputEditText)
    }
}
