package com.torreria.uix

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * A row of small views (avatars) that overlap like a folded fan: each child starts a third of
 * the previous child's width before that child ends, and later children are drawn over earlier
 * ones.
 */
class UIFoldLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Adds the view at the end of the row, or at its start when first is set.
     */
    fun addFoldItem(view: View, first: Boolean) {
        val params = view.layoutParams ?: generateDefaultLayoutParams()
        if (first) addView(view, 0, params) else addView(view, params)
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = paddingLeft + paddingRight
        var height = 0
        var first = true
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            width += if (first) child.measuredWidth else child.measuredWidth - overlapOf(child)
            height = maxOf(height, child.measuredHeight)
            first = false
        }
        height += paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = paddingLeft
        var first = true
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (!first) x -= overlapOf(child)
            child.layout(x, paddingTop, x + child.measuredWidth, paddingTop + child.measuredHeight)
            x += child.measuredWidth
            first = false
        }
    }

    private fun overlapOf(child: View): Int = child.measuredWidth / 3
}
