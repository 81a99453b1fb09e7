/*
 * An image button that shows one drawable while pressed and another otherwise, both required in
 * XML, and draws a badge over the image. The init block reads the two drawables, loads the badge
 * attributes, throws if either drawable is missing, and installs a StateListDrawable keyed on the
 * pressed state.
 */
package com.torreria.uix

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import com.torreria.R
import app.ui.style.UIBadgeHelper

@SuppressLint("CustomViewStyleable")
class UIMultiStateImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : UIImageButton(context, attrs, defStyle) {

    /**
     * Declared before init so it already exists when init loads its attributes; onDraw paints the
     * badge after the image so it sits on top.
     */
    val badgeHelper = UIBadgeHelper(this)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        badgeHelper.drawBadge(canvas)
    }

    init {
        // 加载自定义属性
        context.obtainStyledAttributes(
            attrs,
            R.styleable.UIMultiStateButton
        ).run {
            val normalImageDrawable =
                getDrawable(R.styleable.UIMultiStateButton_multiStateNormalSrc)
            val pressedImageDrawable =
                getDrawable(R.styleable.UIMultiStateButton_multiStatePressedSrc)
            recycle()
            badgeHelper.loadAttributes(attrs, defStyle)
            if (normalImageDrawable == null) error("必须设置普通状态下的图片")
            if (pressedImageDrawable == null) error("必须设置按下状态下的图片")
            // 创建一个图片StateListDrawable
            val stateListDrawable = StateListDrawable()
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_pressed),
                pressedImageDrawable
            )
            stateListDrawable.addState(
                intArrayOf(-android.R.attr.state_pressed),
                normalImageDrawable
            )
            // 设置图片
            setImageDrawable(stateListDrawable)
        }
    }

    /**
     * Only sets the selected state; the image list built in init keys on pressed alone.
     */
    fun setSecondaryState(select: Boolean) {
        isSelected = select
    }
}
