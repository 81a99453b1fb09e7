/*
 * Binds one row of the reward ladder into a TalroToRewardLayout. A row with a tip hides the level
 * column and shows its left reward plus a single tip TextView on the right. A row without a tip
 * shows the level, both reward sides and a top line except on the first row, and picks its level
 * styling by comparing its position with TalroToCache.level. The current click callback is handed
 * to the row layout on every bind.
 */
package com.zenmelin.oao.module.talroto.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.talroto.widget.TalroToRewardLayout
import app.enjoy.TalroToCache
import app.reward.RewardData

class TalroToRewardAdapter :
    BaseQuickAdapter<RewardData, BaseViewHolder>(R.layout.item_talroto_reward) {

    /**
     * Copied into each row layout during convert, so a change here reaches only rows bound after
     * it.
     */
    var action: ((TalroToRewardLayout.ClickData) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: RewardData) {
        val data = item as RewardData
        val rewardLayout = holder.getView<TalroToRewardLayout>(R.id.rewardLayout)
        // isTLeft is true when tip is null or empty, and that case draws the full level row in the
        // else branch.
        val isTLeft = data.tip.isNullOrEmpty()
        val left = data.left
        if (!isTLeft) {
            rewardLayout?.setStartReward(left, false)
            rewardLayout?.levelLayout?.setVisibleIf(false)
            if (rewardLayout != null) {
                // 有提示文字时右侧只显示提示, 已有的 TextView 直接复用
                val endLayout: ViewGroup = rewardLayout.endLayout
                val childAt = endLayout.getChildAt(0)
                // The existing view is reused only when the end area holds exactly one TextView;
                // any other content is removed and a new tip view is built, so the end area always
                // ends up with one tip view.
                if (endLayout.childCount == 1 && childAt is TextView) {
                    childAt.text = data.tip
                    childAt.visibility = View.VISIBLE
                } else {
                    endLayout.removeAllViews()
                    val tipView = TextView(rewardLayout.context)
                    tipView.textSize = 12f
                    tipView.setTextColor(0xff929292.toInt())
                    tipView.includeFontPadding = false
                    tipView.gravity = Gravity.CENTER
                    tipView.text = data.tip
                    tipView.visibility = View.VISIBLE
                    endLayout.addView(tipView)
                }
            }
        } else {
            rewardLayout.setLevelValue(data.level)
            rewardLayout.levelLayout.setVisibleIf(true)
            rewardLayout.setStartReward(left, false)
            rewardLayout.setRewards(data.right, false)
            // The first row hides its top line and every other row shows it.
            if (holder.adapterPosition == 0) {
                rewardLayout.setTopLineShow(false)
            } else {
                rewardLayout.setTopLineShow(true)
            }
            // Positions below TalroToCache.level get the wk_icon_choose1 styling. For example, level
            // 3 marks positions 0 to 2.
            if (TalroToCache.level > holder.adapterPosition) {
                rewardLayout.setVerticalLineColor(-1193427)
                rewardLayout.setLevelBackgroundResource(R.drawable.wk_icon_choose1)
            } else {
                rewardLayout.setLevelBackgroundResource(R.drawable.wk_icon_choose)
                rewardLayout.setVerticalLineColor(-6780191)
            }
        }
        // Set after both branches, so tip rows and level rows both forward clicks to the same
        // callback.
        rewardLayout.action = action
    }

}
