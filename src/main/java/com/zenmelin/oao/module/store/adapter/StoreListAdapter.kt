/*
 * Binds store goods using two layouts, chosen by item type 0 or 1. For each row, buildDiscount
 * decides between VIP and ordinary pricing and toggles the matching tag views. The price line is
 * then written either as a fixed "obtained by" text for expired, activity, pass-card and
 * lucky-draw goods, or as a styled span with the discounted price and, when it differs, the
 * struck-through list price. Finally, the icon is loaded and the name is taken from the returned
 * metadata.
 */
package com.zenmelin.oao.module.store.adapter

import app.avatar.loadImage
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.store.data.PropInfo
import com.blankj.utilcode.util.SpanUtils
import app.store.model.DiscountType
import app.store.model.StoreGoodsCategory
import app.store.model.discountPrice
import app.store.PropUtils
import app.ui.ViewTintHelper

class StoreListAdapter : BaseMultiItemQuickAdapter<PropInfo, BaseViewHolder>(null) {

    init {
        addItemType(0, R.layout.item_store_list_layout)
        addItemType(1, R.layout.item_store_list_card)
    }

    override fun convert(helper: BaseViewHolder, item: PropInfo) {
        val img = helper.getView<ImageView>(R.id.commodity_icon)
        val tvName = helper.getView<TextView>(R.id.commodity_name)
        val tvPrice = helper.getView<TextView>(R.id.commodity_price)
        val vipTagLayout = helper.getView<View>(R.id.vipTagLayout)
        val vipTagView = helper.getView<TextView>(R.id.vipTagView)
        val tagView = helper.getView<TextView>(R.id.tagView)

        val position = helper.layoutPosition - headerLayoutCount

        // A locked, unselected item counts as Vip: the VIP tag block is shown, with the group
        // label in vipTagView. Any other item is Ordinary, with the label in tagView. Each label
        // view is shown only when the group is non-empty. The returned type selects the price used
        // by discountPrice.
        fun buildDiscount(): DiscountType {
            val lock = item.locked
            val label = item.group
            return if (lock && !item.selected) {
                vipTagLayout?.setVisibleIf(true)
                tagView?.setVisibleIf(false)
                vipTagView?.run {
                    val showTagView = !label.isNullOrEmpty()
                    setVisibleIf(showTagView)
                    if (showTagView) {
                        text = label
                    }
                }
                DiscountType.Vip
            } else {
                vipTagLayout?.setVisibleIf(false)
                tagView?.setVisibleIf(true)
                tagView?.run {
                    val showTagView = !label.isNullOrEmpty()
                    setVisibleIf(showTagView)
                    if (showTagView) {
                        text = label
                    }
                }
                DiscountType.Ordinary
            }
        }

        val discountType = buildDiscount()

        // The price color and icon are reset on every bind because view holders are reused. The
        // plain-price branch overrides both.
        tvPrice.setTextColor(0xffc2b252.toInt())
        ViewTintHelper.setStartDrawable(tvPrice, 0, true)
        if (item.expired) {
            tvPrice.text = "会员获得"
        } else {
            val amount = item.amount
            // amount doubles as a category code here. For activity goods, a rank above 0 marks a
            // level reward rather than an event reward.
            if (amount == StoreGoodsCategory.Activities.code) {
                tvPrice.text = if (item.rank > 0) "等级获得" else "活动获得"
            } else if (amount == StoreGoodsCategory.Talroto.code) {
                tvPrice.text = "畅玩卡获得"
            } else if (amount == StoreGoodsCategory.Lucky.code) {
                tvPrice.text = "幸运夺宝获得"
            } else {
                tvPrice.setTextColor(0xff8e8e8e.toInt())
                val icon = item.icon
                val currencyInfo =
                    if (icon != null) PropUtils.parseRewardEntries(listOf(icon)).firstOrNull() else null
                ViewTintHelper.setStartDrawable(
                    tvPrice, PropUtils.getCurrencyIconOf(currencyInfo), true)
                val rewards = PropUtils.parseRewardsOf(item)
                val firstPrice = rewards.getOrNull(0)?.price
                val price = item.discountPrice(discountType).toString()
                SpanUtils.with(tvPrice).apply {
                    append(price)
                    setFontSize(12, true)
                    setForegroundColor(0xffffffff.toInt())
                    // The list price is appended only when it is present, not "0", and different
                    // from the discounted price. For example, price "80" with list price "100"
                    // shows "80 100" with "100" struck through.
                    if (!firstPrice.isNullOrEmpty() && firstPrice != "0" && firstPrice != price) {
                        append(" ")
                        append(firstPrice)
                        setFontSize(10, true)
                        setForegroundColor(0xff8e8e8e.toInt())
                        setStrikethrough()
                    }
                    create()
                }
            }
        }

        // The name is set only when loadImage returns metadata.
        img.loadImage(item.name)?.run { tvName.text = name }
    }
}
