/*
 * Radio button that uses the app's own radioButtonStyle attribute as the default style.
 */
package com.torreria.uix

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.torreria.R

class UIRadioButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attributeSet, defStyleAttr)
