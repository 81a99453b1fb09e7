/*
 * Builds the tab indicator and the title views of a pager navigator from an IndicatorConfig. The
 * indicator is a pill whose height is config.lineHeight converted from dp, with a corner radius of
 * half that height. When config supplies at least two lineColors, the pill is drawn as an outline
 * in the second color instead of the parent's filled drawing. Each title is a plain text tab
 * colored and padded from config, and tapping it runs RoundBackTabAction with the tab's index.
 */
package com.zenmelin.oao.widget.indicator

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.zenmelin.oao.util.setDelayClickListener
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig
import app.tabs.RoundBackTabAction

class RoundBackNavigatorAdapter(config: IndicatorConfig) : HxNavigatorAdapter(config) {

    override fun getIndicator(context: Context): IPagerIndicator {
        val ex = object : LinePagerIndicatorEx(context) {

            private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
                style = Paint.Style.STROKE
            }

            fun getSPaint(): Paint {
                return paint
            }

            override fun onDraw(canvas: Canvas?) {
                // With fewer than two colors the parent draws the indicator itself, using the
                // first color passed to setColors below.
                if (config.lineColors.size >= 2) {
                    paint.strokeWidth = dpToPx(config.lineWidth).toFloat()
                    paint.color = config.lineColors[1]
                    // Shrinks lineRect by the full stroke width on each side; for example,
                    // lineWidth 1 at density 3 moves each edge 3px inward, so the edge-centred
                    // stroke stays inside the original bounds.
                    lineRect.inset(paint.strokeWidth, paint.strokeWidth)
                    canvas?.drawRoundRect(lineRect, roundRadius, roundRadius, paint)
                } else {
                    super.onDraw(canvas)
                }
            }
        }
        ex.lineHeight = dpToPx(config.lineHeight).toFloat()
        // A radius of half the height gives fully round ends; lineHeight 4 at density 2 gives 8px
        // tall with a 4px radius.
        ex.roundRadius = ex.lineHeight / 2
        ex.setColors(config.lineColors.firstOrNull())
        return ex
    }

    override fun getTitleView(index: Int, context: Context): IPagerTitleView {
        val simplePagerTitleView = SimplePagerTitleView(context)
        // index must lie within config.titles, or this throws.
        simplePagerTitleView.text = config.titles[index]
        simplePagerTitleView.normalColor = config.normalColor
        simplePagerTitleView.selectedColor = config.selectedColor
        simplePagerTitleView.setPadding(UIUtil.dip2px(context, config.padding.toDouble()),0, UIUtil.dip2px(context, config.padding.toDouble()), 0)
        simplePagerTitleView.setDelayClickListener(
            RoundBackTabAction(this, index)
        )
        return simplePagerTitleView
    }
}
