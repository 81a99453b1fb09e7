package com.zenmelin.oao.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input of a numeric code or password of textMaxLength digits (android:maxLength, 4 when not
 * set). Every change is reported to the listeners with onTextChanged; when the text reaches
 * textMaxLength they also get onPasswordInput.
 */
class PasswordCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface PasswordInputListener {
        fun onTextChanged(sequence: CharSequence?)

        fun onPasswordInput(sequence: CharSequence?)
    }

    var listeners: ArrayList<PasswordInputListener>? = null

    val textMaxLength: Int

    init {
        val ta = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxLength))
        textMaxLength = ta.getInt(0, 4)
        ta.recycle()
        filters = arrayOf(InputFilter.LengthFilter(textMaxLength))
        inputType = InputType.TYPE_CLASS_NUMBER
        isSingleLine = true
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A copy, so a listener may remove itself while being called.
                val current = listeners?.toList() ?: return
                current.forEach { it.onTextChanged(s) }
                if ((s?.length ?: 0) == textMaxLength) {
                    current.forEach { it.onPasswordInput(s) }
                }
            }
        })
    }
}
