package com.zenmelin.oao.widget.indicator

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.content.res.ColorStateList
import drawable.UIRoundButtonDrawable
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class BoardTransitionPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {

    private val boardBackground = UIRoundButtonDrawable()

    init {
        background = boardBackground
        boardBackground.check = true
    }

    /**
     * The stroke color follows enterPercent: from 0 at 0 to a at 1.
     */
    override fun b(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.b(index, totalCount, enterPercent, leftToRight)
        val color = ArgbEvaluatorHolder.eval(enterPercent, 0, this.a)
        boardBackground.setStroke(dpToPx(1), ColorStateList.valueOf(color))
    }

    override fun d(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.d(index, totalCount, enterPercent, leftToRight)
        // This is the reverse of b: from a at 0 to 0 at 1.
        val color = ArgbEvaluatorHolder.eval(enterPercent, this.a, 0)
        boardBackground.setStroke(dpToPx(1), ColorStateList.valueOf(color))
    }

    /**
     * The list is handed to the drawable as given, including null.
     */
    fun setBgData(list: ColorStateList?) {
        boardBackground.setColor(list)
    }
}
