/*
 * Builds a pager navigator in which a thin outline pill marks the selected tab and every title
 * sits on its own filled pill. The indicator strokes lineRect in the first of config.lineColors,
 * or 0 when the list is empty, and after each scroll update the rect is inset by lineWidth. Each
 * title draws its filled pill inset by twice lineWidth before its text, so the outline ring stays
 * visible around it. Titles are optionally wrapped in a BadgePagerTitleView when config.showBadge
 * is set.
 */
package com.zenmelin.oao.widget.indicator

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.zenmelin.oao.util.setDelayClickListener
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig
import app.tabs.RoundStrokeTabAction

class RoundStrokeNavigatorAdapter(config: IndicatorConfig) : HxNavigatorAdapter(config) {

    override fun getIndicator(context: Context): IPagerIndicator {
        val lineColor = config.lineColors.firstOrNull() ?: 0
        val ex = object : LinePagerIndicatorEx(context) {

            private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
                // lineWidth is used as raw pixels here and in the insets below, while lineHeight
                // and padding are converted from dp.
                strokeWidth = config.lineWidth.toFloat()
                color = lineColor
                style = Paint.Style.STROKE
            }

            override fun onDraw(canvas: Canvas?) {
                canvas?.drawRoundRect(lineRect, roundRadius, roundRadius, paint)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // The inset runs after the parent's update, so it shrinks whatever rect that
                // update leaves, keeping the stroke inside the indicator's bounds.
                lineRect.inset(config.lineWidth.toFloat(), config.lineWidth.toFloat())
            }

        }
        ex.lineHeight = dpToPx(config.lineHeight).toFloat()
        ex.roundRadius = ex.lineHeight / 2
        // The second color, or 0 when there is none, goes to the parent; this subclass's onDraw
        // paints with its own paint instead.
        ex.setColors(config.lineColors.getOrNull(1) ?: 0)
        return ex
    }

    override fun getTitleView(index: Int, context: Context): IPagerTitleView {
        val simplePagerTitleView = object : SimplePagerTitleView(context) {

            private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
                // A fixed fill color for the title pill, not taken from config.
                color = -0xe0e0e1
                style = Paint.Style.FILL
            }

            private val rect = RectF()

            override fun onDraw(canvas: Canvas?) {
                // For example, a 200x60 title with lineWidth 2 is inset by 4, giving a rect from
                // 4,4 to 196,56 with a corner radius of 26.
                rect.set(0F, 0F, width.toFloat(), height.toFloat())
                rect.inset(
                    config.lineWidth.times(2).toFloat(), config.lineWidth.times(2).toFloat()
                )
                canvas?.save()
                // The canvas reaching onDraw is already shifted by the view's scroll; translating
                // back keeps the pill fixed to the view bounds even when the text scrolls.
                canvas?.translate(scrollX.toFloat(), scrollY.toFloat())
                canvas?.drawRoundRect(
                    rect, rect.height() / 2,  rect.height() / 2, paint)
                // The canvas is restored before super draws, so the text is drawn with the normal
                // scroll offset and on top of the pill.
                canvas?.restore()
                super.onDraw(canvas)
            }
        }
        simplePagerTitleView.text = config.titles[index]
        simplePagerTitleView.normalColor = config.normalColor
        simplePagerTitleView.selectedColor = config.selectedColor
        simplePagerTitleView.setPadding(
            dpToPx(config.padding),0, dpToPx(config.padding), 0)
        simplePagerTitleView.setDelayClickListener(RoundStrokeTabAction(this, index))
        // 是否显示角标
        return if (config.showBadge) {
            val badgePagerTitleView = BadgePagerTitleView(context)
            badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
            // The badge's x position follows the content's right edge with a -2dp offset, and its
            // y position follows the content's top with no offset.
            badgePagerTitleView.xBadgeRule = BadgeRule(
                BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 2.0))
            badgePagerTitleView.yBadgeRule = BadgeRule(
            BadgeAnchor.CONTENT_TOP, 0)
            badgePagerTitleView.isAutoCancelBadge = true
            badgePagerTitleView
        } else {
            // Without badges, the custom title view is returned directly.
            simplePagerTitleView
        }
    }
}
