/*
 * Image view whose attributes are read by a CommonViewHelper; the helper also wraps measuring and
 * hands its chosen specs back to the superclass through a lambda.
 */
package com.torreria.uix

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.style.CommonViewHelper

open class UIImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr) {

    private val mUICommonHelper: CommonViewHelper by lazy {
        CommonViewHelper(this)
    }

    init {
        // Runs after the superclass constructor, so the lazy helper is created here.
        mUICommonHelper.loadAttributes(context, attributeSet)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mUICommonHelper.onMeasure(widthMeasureSpec, heightMeasureSpec) { w, h ->
            super.onMeasure(w, h)
        }
    }
}
