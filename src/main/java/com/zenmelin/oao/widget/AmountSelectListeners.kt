package com.zenmelin.oao.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

/** Taps on the number field focus it for typing, when input is enabled. */
class InputClickListener(private val view: AmountSelectView) : (View) -> Unit {
    override fun invoke(v: View) {
        if (!view.inputEnable) return
        view.inputEditText?.let {
            it.requestFocus()
            it.setSelection(it.text?.length ?: 0)
        }
    }
}

/** The minus button: one less, kept within minValue..maxValue by setSelectAmount. */
class ReduceClickListener(private val view: AmountSelectView) : (View) -> Unit {
    override fun invoke(v: View) {
        view.setSelectAmount(view.getSelectValue() - 1)
    }
}

/** The plus button: one more, kept within minValue..maxValue by setSelectAmount. */
class AddClickListener(private val view: AmountSelectView) : (View) -> Unit {
    override fun invoke(v: View) {
        view.setSelectAmount(view.getSelectValue() + 1)
    }
}

/**
 * Typed values above maxValue are replaced by maxValue; every change reports the current value
 * to valueChangeListener.
 */
class InputTextWatcher(private val view: AmountSelectView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val value = s?.toString()?.toIntOrNull()
        if (value != null && value > view.maxValue) {
            view.setSelectAmount(view.maxValue)
            return
        }
        view.valueChangeListener?.invoke(view.getSelectValue())
    }
}

/** Consumes long presses so the field shows no copy/paste menu. */
class InputLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = true
}

/** Refuses the text selection action mode. */
class InputSelectionCallback : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) {}
}
