/*
 * Pager title that, on top of the base color transition, grows to full size as it is entered and
 * shrinks toward scaleFactor as it is left. Scale type 1 scales the whole view, and other types
 * change the text size instead. onEnter and onLeave call the base first and then apply the size
 * for the swipe percent. onSelected and onDeselected only switch between bold and regular typeface
 * when boldOnSelect is set. A scaleFactor of exactly 1 turns resizing off.
 */
package com.zenmelin.oao.widget.indicator

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

@SuppressLint("ViewConstructor")
internal class ScaleTransitionPagerTitleView(
    context: Context,
    val scaleFactor: Float,
    scaleType: Int = 1,
    textSize: Float = 20f,
    val boldOnSelect: Boolean
) :
    ColorTransitionPagerTitleView(context) {
    // 1: 缩放view, 其他: 改变字号
    private val mScaleType: Int? = scaleType
    private var mTextSize: Float = textSize
    private var scaleEnabled = scaleFactor != 1f

    override fun onDeselected(index: Int, totalCount: Int) {
        if (boldOnSelect) {
            // With boldOnSelect, the regular typeface is restored here and bold is set in onSelected.
            typeface = Typeface.DEFAULT
        }
    }

    override fun onEnter(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, percent, leftToRight)
        if (scaleEnabled) {
            when (mScaleType) {
                1 -> {
                    // Example: scaleFactor 0.8 at percent 0.5 gives 0.9, and percent 1 reaches
                    // 1.0.
                    val s = (1.0f - scaleFactor) * percent + scaleFactor
                    scaleX = s
                    scaleY = s
                }
                else -> {
                    // The text size is rounded to one decimal and passed in sp: factor 0.8,
                    // percent 0.33 and mTextSize 20 give 17.32, which becomes 17.3.
                    val textSizeF =
                            (Math.round(((1.0f - scaleFactor) * percent + scaleFactor) * mTextSize * 10) / 10f).toFloat()
                    setTextSize(textSizeF)
                }
            }
        }
    }

    override fun onSelected(index: Int, totalCount: Int) {
        if (boldOnSelect) {
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun onLeave(index: Int, totalCount: Int, percent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, percent, leftToRight)
        if (scaleEnabled) {
            when (mScaleType) {
                1 -> {
                    var s = (scaleFactor - 1.0f) * percent + 1.0f
                    // Results at or below zero are replaced by 0.1 so the view is never scaled
                    // down to nothing.
                    s = if (s <= 0f) 0.1f else s
                    scaleX = s
                    scaleY = s
                }
                else -> {
                    val textSizeF =
                            (Math.round(((scaleFactor - 1.0f) * percent + 1.0f) * mTextSize * 10) / 10f).toFloat()
                    setTextSize(textSizeF)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }
}
