/*
 * Binds SquareGiftItem rows on a gift selection board, showing icon, name with count, total price,
 * charm and guardian texts. The chosen row is held in selectedPosition and shown as
 * itemView.isSelected. A full bind compares it with the item's index in data, while a partial bind
 * with the "select" payload compares it with the position. Clicks are debounced and passed to
 * GiftItemClickHandler together with this adapter and the item.
 */
package com.zenmelin.oao.module.gifts.adapter

import android.widget.ImageView
import android.widget.TextView
import app.avatar.loadImage
import app.gift.select.GiftItemClickHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.gifts.result.SquareGiftItem

/**
 * 动态礼物选择面板使用的Adapter
 */
class DynamicGiftSelectorAdapter : BaseQuickAdapter<SquareGiftItem, BaseViewHolder>(R.layout.item_select_gift_board) {

    /** 当前选中的位置 */
    var selectedPosition = -1
    var pendingPosition: Int = -1

    /**
     * Returns the index of the first equal element, or -1 when data is empty or lacks the item, so
     * equal duplicates share one index.
     */
    fun getItemPosition(item: SquareGiftItem): Int {
        return if (this.data.isNullOrEmpty()) {
            -1
        } else {
            data.indexOf(item)
        }
    }

    override fun convert(holder: BaseViewHolder, item: SquareGiftItem) {
        val icon = holder.getView<ImageView>(R.id.icon)
        val name = holder.getView<TextView>(R.id.nameView)
        val fee = holder.getView<TextView>(R.id.priceView)
        val fascination = holder.getView<TextView>(R.id.fascinationView)
        val guardian = holder.getView<TextView>(R.id.guardianView)

        val info = item.giftMeta
        icon.loadImage(info?.metaId)
        name.text = "${info?.name}×${item.num}"
        fee.text = "${item.totalPrice()}海龟币"
        fascination.text = item.charmText()
        guardian.text = item.guardianText()

        holder.itemView.isSelected = selectedPosition == getItemPosition(item)

        holder.itemView.setClickDebouncedDelay(350L, GiftItemClickHandler(this, item))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // A "select" payload refreshes only the selected state, and other non-empty payloads
            // leave the row unchanged.
            if (payloads.contains("select")) {
                holder.itemView.isSelected = selectedPosition == position
            }
        }
    }
}
