/*
 * Builds a gradient-filled pill indicator and plain text titles for a pager navigator from an
 * IndicatorConfig. The pill's height is config.lineHeight in dp, its corner radius is half that
 * height, and it is filled with a vertical gradient from the first to the last of
 * config.lineColors. Each title takes its text, colors and horizontal padding from config, and
 * tapping it runs RoundTabAction with the tab's index.
 */
package com.zenmelin.oao.widget.indicator

import com.zenmelin.oao.ktx.dpToPx
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import com.zenmelin.oao.util.setDelayClickListener
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig
import app.tabs.RoundTabAction

class RoundNavigatorAdapter(config: IndicatorConfig) : HxNavigatorAdapter(config) {

    override fun getIndicator(context: Context): IPagerIndicator {
        val ex = object : LinePagerIndicatorEx(context) {

            private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
                style = Paint.Style.FILL
            }

            fun getSPaint(): Paint {
                return paint
            }

            // The lint warning is suppressed because a new LinearGradient is built on every draw.
            @SuppressLint("DrawAllocation")
            override fun onDraw(canvas: Canvas?) {
                // The gradient runs from y = 0 down to the rect's bottom edge rather than across
                // the rect's own height, so if the rect starts below 0, its top gets a
                // mid-gradient color.
                val lineHeight = lineRect.bottom
                // first() and last() throw on an empty lineColors list; with a single color, both
                // ends match and the fill is solid.
                val startColor = config.lineColors.first()
                val endColor = config.lineColors.last()
                val gradient = LinearGradient(
                    0f, 0f, 0f, lineHeight , startColor, endColor, Shader.TileMode.MIRROR
                )
                paint.shader = gradient
                canvas?.drawRoundRect(lineRect, roundRadius, roundRadius, paint)
            }
        }

        ex.lineHeight = dpToPx(config.lineHeight).toFloat()
        // The radius is half the height, so the pill's ends are fully rounded.
        ex.roundRadius = ex.lineHeight / 2
        ex.setColors(config.lineColors.firstOrNull())
        return ex
    }

    override fun getTitleView(index: Int, context: Context): IPagerTitleView {
        val simplePagerTitleView = SimplePagerTitleView(context)
        simplePagerTitleView.text = config.titles[index]
        simplePagerTitleView.normalColor = config.normalColor
        simplePagerTitleView.selectedColor = config.selectedColor
        // The same dp padding is applied on the left and the right, with none above or below.
        simplePagerTitleView.setPadding(UIUtil.dip2px(context, config.padding.toDouble()),0, UIUtil.dip2px(context, config.padding.toDouble()), 0)
        simplePagerTitleView.setDelayClickListener(
            RoundTabAction(this, index))
        return simplePagerTitleView
    }
}
