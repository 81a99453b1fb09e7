/*
 * Binds each HighRcmdData into an item_highly_recommend row. The avatar, the owner's display name
 * and the title come from the item's script; the time, content, star level, score and rating count
 * are set to fixed values. Clicks on the avatar and on the script layout are registered as child
 * clicks, so a listener set on this adapter handles them.
 */
package com.zenmelin.oao.module.home.question

import app.format.getDisplayName
import app.util2.TimeUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.widget.ShowNormalStarView
import recommend.HighRcmdData
import java.util.Date

class HighlyRecommendAdapter : BaseQuickAdapter<HighRcmdData, BaseViewHolder>(R.layout.item_highly_recommend) {

    override fun convert(helper: BaseViewHolder, item: HighRcmdData) {
        helper.getView<ImageView>(R.id.avatarView).let { view ->
            val script = item.script
            // A null owner passes a null avatar into GlideImageUtils.loadImage.
            GlideImageUtils.loadImage(mContext, script.owner?.avatar, view)

            helper.setText(R.id.nameView, script.owner?.let { it.getDisplayName() })
            //时间
            helper.setText(R.id.timeView, TimeUtils.formatSmart(Date(0)))
            //内容
            helper.setText(R.id.contentView, null)
            helper.setGone(R.id.contentView, false)
            helper.getView<ShowNormalStarView>(R.id.starView).setStarLevel(0)
            //title
            helper.setText(R.id.titleView, script.title)
            helper.setText(R.id.scoreView, 0f.toString())
            helper.setText(R.id.countView, "0人评分")
        }

        helper.addOnClickListener(R.id.avatarView, R.id.scriptLayout)
    }
}
