/*
 * Binds store props into purchase cards, outlining the selected card and writing each card's name
 * and a price or acquisition label. setSelectedPosition changes the selected index, and convert
 * compares each item's position against that index on every bind. convert gets display data from
 * the icon loader, then picks exactly one label.
 */
package com.zenmelin.oao.module.relationship.adapter

import android.widget.ImageView
import android.widget.TextView
import app.avatar.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.module.store.data.PropInfo
import com.blankj.utilcode.util.SpanUtils
import app.image3.SpanImageUtils
import app.store.PropUtils
import app.store.model.DiscountInfo
import app.store.model.StoreGoodsCategory

class WritingPaperCardAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_card_prop_buy_list) {

    /**
     * -1 means nothing is selected. As a JvmField this is a plain Java field, so writing it
     * directly skips clamping and row refresh.
     */
    @JvmField
    var selectedPosition = -1

    // Clamps the position to the data range and refreshes both the old and the new row.
    fun setSelectedPosition(position: Int) {
        var flag = position
        val oldPosition = selectedPosition
        // With 5 items, -3 becomes -1 and 9 becomes 4; with an empty list any position becomes -1.
        if (flag < 0) {
            flag = -1
        } else if (flag >= data.size) {
            flag = data.size - 1
        }
        selectedPosition = flag
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items must be PropInfo; any other object throws ClassCastException.
        val order = item as PropInfo
        // indexOf returns the first equal item, so a later equal duplicate is not outlined.
        if (data.indexOf(item) != selectedPosition) {
            holder.itemView.setBackgroundResource(0)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_2f2f2f_stroke_57d47b_radius_13dp)
        }
        val propIconView = holder.getView<ImageView>(R.id.propIconView)
        val propNameView = holder.getView<TextView>(R.id.propNameView)
        val propPriceView = holder.getView<TextView>(R.id.propPriceView)
        val info = propIconView.loadImage(order.name)
        // When the loader returns null, the name and price views keep their previous text.
        if (info != null) {
            propNameView.text = info.name
            val spanUtils = SpanUtils.with(propPriceView)
            // VIP is checked before free and owned, and an owned count (3 gives X3) is checked
            // before the activity, card and lucky labels.
            if (info.forVip) {
                spanUtils.append("VIP" + info.vipLevel + "免费")
            } else if (order.amount == StoreGoodsCategory.Free.code) {
                spanUtils.append("免费")
            } else if (order.count > 0) {
                spanUtils.append("X" + order.count)
            } else if (order.amount == StoreGoodsCategory.Activities.code) {
                spanUtils.append(if (info.loveLevel > 0) "等级获得" else "活动获得")
            } else if (order.amount == StoreGoodsCategory.Talroto.code) {
                spanUtils.append("畅玩卡获得")
            } else if (order.amount == StoreGoodsCategory.Lucky.code) {
                spanUtils.append("幸运夺宝获得")
            } else {
                val discountInfo: DiscountInfo? =
                    PropUtils.getRewardsOf(order).getOrNull(0)
                // Only the first reward's price is shown; with no rewards the template prints
                // null.
                spanUtils.append("${discountInfo?.price} ")
                SpanImageUtils.addImageSpan(
                    spanUtils, PropUtils.getCurrencyIcon(PropUtils.getRewardsOf(order)),
                    2, dpToPx(10), dpToPx(10)
                )
            }
            // create sets the built text on propPriceView, the view the builder was bound to.
            spanUtils.create()
        }
    }
}
