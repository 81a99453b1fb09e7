/*
 * Adds a rounded outline to the library's color-transition tab title: a round-button drawable
 * serves as the background, and its 1dp stroke color is recomputed on every onEnter and onLeave
 * from the scroll fraction. The stroke moves between 0 (fully transparent) and selectedColor, so
 * it fades in on the tab being entered and out on the tab being left. setBgData sets only the
 * fill, separately from the stroke.
 */
package com.zenmelin.oao.widget.indicator

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.content.res.ColorStateList
import com.torreria.uix.drawables.UIRoundButtonDrawable
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class BoardTransitionPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {

    private val boardBackground = UIRoundButtonDrawable()

    init {
        background = boardBackground
        boardBackground.radiusAdjustBounds = true
    }

    /**
     * The stroke color follows enterPercent: from 0 at 0 to selectedColor at 1.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        val color = ArgbEvaluatorHolder.eval(enterPercent, 0, selectedColor)
        // A new single-color ColorStateList is built on every progress callback; the width is
        // converted from dp each time.
        boardBackground.setStroke(dpToPx(1), ColorStateList.valueOf(color))
    }

    override fun onLeave(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, enterPercent, leftToRight)
        // This is the reverse of onEnter: from selectedColor at 0 to 0 at 1.
        val color = ArgbEvaluatorHolder.eval(enterPercent, selectedColor, 0)
        // At enterPercent 0.25 the stroke is three quarters of the way toward selectedColor,
        // fading as the tab is left.
        boardBackground.setStroke(dpToPx(1), ColorStateList.valueOf(color))
    }

    fun setBgData(list: ColorStateList?) {
        boardBackground.setColor(list)
    }
}
