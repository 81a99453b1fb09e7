/*
 * Checkbox that differs from AppCompatCheckBox only in its default style attribute,
 * R.attr.checkboxStyle.
 */
package com.torreria.uix

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.torreria.R

public class UICheckBox @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.checkboxStyle
): AppCompatCheckBox(context, attrs, defStyleAttr)
