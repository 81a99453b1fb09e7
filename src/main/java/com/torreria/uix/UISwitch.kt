/*
 * A SwitchCompat whose default style attribute is the app's own switchStyle theme attribute.
 */
package com.torreria.uix

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.torreria.R

class UISwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int =  R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyleAttr)
