/*
 * Round button that adds nothing to UIRoundTextView beyond its own type name.
 */
package com.torreria.uix

import android.content.Context
import android.util.AttributeSet

class UIRoundButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIRoundTextView(context, attributeSet, defStyleAttr)
