/*
 * Shows purchasable props as selectable cards. One selected index is highlighted, and each card's
 * name and price label come from the metadata returned when its icon is loaded. The highlight
 * changes only through updateSelectedPosition, because convert compares each item's index with
 * selectedPosition.
 */
package com.zenmelin.oao.module.relationship.adapter

import android.widget.ImageView
import android.widget.TextView
import app.avatar.loadImage
import app.image3.SpanImageUtils
import app.store.PropUtils
import app.store.model.StoreGoodsCategory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.module.store.data.PropInfo
import com.blankj.utilcode.util.SpanUtils

class WeddingBookingCardAdapter : BaseQuickAdapter<PropInfo, BaseViewHolder>(R.layout.item_card_prop_buy_list) {

    /**
     * -1 means no card is selected.
     */
    var selectedPosition = -1

    /**
     * Clamps the request into the list: with 5 items, 7 becomes 4 and -3 becomes -1. Both the old
     * and the new row are refreshed, so one loses the highlight and the other gains it.
     */
    fun updateSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = if (position < 0) {
            -1
        } else if (position >= mData.size) {
            mData.size - 1
        } else {
            position
        }
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun convert(helper: BaseViewHolder, item: PropInfo) {
        // The index is found by an equality search on each bind. Resource 0 clears any highlight
        // left on a recycled view.
        if (data.indexOf(item) == selectedPosition) {
            helper.itemView.setBackgroundResource(R.drawable.bg_2f2f2f_stroke_57d47b_radius_13dp)
        } else {
            helper.itemView.setBackgroundResource(0)
        }

        val iconView = helper.getView<ImageView>(R.id.propIconView)
        val nameView = helper.getView<TextView>(R.id.propNameView)
        val priceView = helper.getView<TextView>(R.id.propPriceView)

        val meta = iconView.loadImage(item.name)
        meta?.let {
            nameView.text = it.name
            SpanUtils.with(priceView).apply {
                // The checks run in this order, so a VIP prop always shows the VIP label, and a
                // Free-category amount wins over a positive count.
                if (it.forVip) {
                    append("VIP" + it.vipLevel + "免费")
                } else {
                    if (item.amount == StoreGoodsCategory.Free.code) {
                        append("免费")
                    } else if (item.count > 0) {
                        append("X${item.count}")
                    } else if (item.amount == StoreGoodsCategory.Activities.code) {
                        // Activity-category props with a positive love level get the level label,
                        // otherwise the activity label.
                        append(if(it.loveLevel > 0){
                            "等级获得"
                        }else{
                            "活动获得"
                        })
                    } else if (item.amount == StoreGoodsCategory.Talroto.code) {
                        append("畅玩卡获得")
                    } else if (item.amount == StoreGoodsCategory.Lucky.code) {
                        append("幸运夺宝获得")
                    } else {
                        // Default case: the first reward's price followed by a space, then a 10dp
                        // by 10dp currency icon span picked from the same reward list.
                        val discount = PropUtils.getRewardsOf(item).getOrNull(0)

                        append("${discount?.price} ")

                        SpanImageUtils.addImageSpan(this, PropUtils.getCurrencyIcon(PropUtils.getRewardsOf(item)), 2, dpToPx(10), dpToPx(10))
                    }
                }
            }.create()
        }
    }

}
