/*
 * Binds one store goods row: it shows or hides a tag from the label, loads the icon for metaId,
 * and, when that load returns prop info, writes the name and price. The price field is parsed with
 * PropUtils.parseGiftList and only its first entry is used. Amount types show the bare prop name,
 * and other types add PropUtils.buildDayText built from the type and that entry's description.
 */
package com.zenmelin.oao.module.talroto.adapter

import android.widget.ImageView
import android.widget.TextView
import app.avatar.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.TalrotoGoodsInfo
import com.zenmelin.oao.ktx.setVisibleIf
import app.store.PropUtils

/**
 * Binds a store goods row. Items arrive as Any, and the cast below throws for anything that is not
 * a TalrotoGoodsInfo.
 */
class TalroToGoodsAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_talroto_store_list_layout) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val goodsInfo = item as TalrotoGoodsInfo
        val commodityIcon = holder.getView<ImageView>(R.id.commodity_icon)
        val commodityName = holder.getView<TextView>(R.id.commodity_name)
        // commodity_price and tagView are typed nullable and every use of them is null-safe, so
        // the row still binds if either lookup gives null.
        val commodityPrice = holder.getView<TextView?>(R.id.commodity_price)
        val tagView: TextView? = holder.getView(R.id.tagView)
        if (tagView != null) {
            val visible = !goodsInfo.label.isNullOrEmpty()
            // An empty or null label hides the tag and skips the text write, so a recycled row
            // keeps its old tag text but hidden.
            tagView.setVisibleIf(visible)
            if (!goodsInfo.label.isNullOrEmpty()) {
                tagView.text = goodsInfo.label
            }
        }

        //        给item布局中的商品类型图标赋值
        val propInfo = commodityIcon.loadImage(goodsInfo.metaId)

        // Name and price are written only when loadImage returns prop info for metaId.
        if (propInfo != null) {
            val price = goodsInfo.price
            // An empty parse result leaves disInfo null, which passes a null description to
            // buildDayText and blanks the price below.
            val disInfo = PropUtils.parseGiftList(price).getOrNull(0)
            val isAmount = PropUtils.isAmountType(goodsInfo.type)
            commodityName.text = if (isAmount) propInfo.name.toString() else propInfo.name +
                    PropUtils.buildDayText(goodsInfo.type, disInfo?.description)
            // With no entry or no price the text is set to empty rather than skipped, which clears
            // a price left on a recycled row.
            commodityPrice?.text = disInfo?.price?.let { "${it}兑换" } ?: ""
        }
    }
}
