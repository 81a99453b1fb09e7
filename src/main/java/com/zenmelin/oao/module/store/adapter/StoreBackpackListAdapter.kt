/*
 * Lists backpack props using two layouts, chosen by item type 0 or 1. filterAndSetData converts
 * PropItemsSimple entries to PropInfo, removes those named "20002" or "19004", and replaces the
 * adapter data. convert loads the icon and name first. It then sets the badge, the in-use marker
 * and the time text depending on whether PropUtils treats the prop as special.
 */
package com.zenmelin.oao.module.store.adapter

import app.avatar.loadImage
import android.widget.ImageView
import android.widget.TextView
import app.bag.UserBagManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.util.GlideImageUtils
import app.store.model.toPropInfo
import app.store.PropUtils

class StoreBackpackListAdapter : BaseMultiItemQuickAdapter<PropInfo, BaseViewHolder>(null) {

    init {
        addItemType(0, R.layout.item_store_backpack_list_layout)
        addItemType(1, R.layout.item_store_backpack_list_card_layout)
    }

    fun filterAndSetData(list: List<PropItemsSimple>?) {
       // A null list returns early and leaves the current data untouched.
       list ?: return
       var temp = list.mapTo(arrayListOf(), {
           it.toPropInfo()
       })
        // 过滤出需要删除的项
        val filteredItems = temp.toMutableList().filter { item ->
            item.name == "20002" || item.name == "19004"}
        // 删除过滤出的项
        filteredItems.forEach { item ->
            temp.remove(item)}
        // setNewData replaces the whole list rather than adding to it.
        super.setNewData(temp)
    }

    override fun convert(helper: BaseViewHolder, item: PropInfo) {
        val ivInUser = helper.getView<ImageView>(R.id.iv_in_user)
        val tagView = helper.getView<TextView>(R.id.tagView)
        val ivIcon = helper.getView<ImageView>(R.id.commodity_icon)
        val tvName = helper.getView<TextView>(R.id.commodity_name)
        val tvTime = helper.getView<TextView>(R.id.goods_num_or_valid_Time)

        val meta = ivIcon.loadImage(item.name)
        // The metadata name and the time text appear only when the name is non-null and the
        // "other" bag has no entry under that name. Otherwise the loaded icon is replaced with a
        // placeholder and the name becomes "未知道具".
        if (item.name != null && UserBagManager.bagData.getOrCreateBag("other")[item.name] == null) {
            tvName.text = meta?.name
            tvTime.setVisibleIf(true)
        }else{
            GlideImageUtils.loadResourceImage(R.drawable.ic_no_prop,tvName.context,ivIcon)
            tvName.text = "未知道具"
            tvTime.setVisibleIf(false)
        }

        // Special props hide the in-use icon and show their count as a badge, which is hidden once
        // the prop has expired. Discount or fragment props show their expiry date while not
        // expired, and "待生效" otherwise. Other special props show their formatted valid time.
        if (PropUtils.isSpecialProp(item)) {
            ivInUser.setVisibleIf(false)
            tagView.setVisibleIf(!item.expired)
            if (PropUtils.isDiscountOrFragment(item)) {
                if (PropUtils.isNotExpired(item)) {
                    tvTime.text = PropUtils.formatExpireDate(item)
                } else {
                    tvTime.text = "待生效"
                }
            } else {
                tvTime.text = PropUtils.formatValidTime(item.validT)
            }
            tagView.text = item.count.toString()
        } else {
            // Ordinary props show the in-use icon only when canUse is true, with a separate icon
            // for titles. An expired prop reads "会员获得", and any other prop shows its
            // remaining-time text.
            ivInUser.setVisibleIf(item.canUse)
            ivInUser.setImageResource(
                if (item.type == "title") R.drawable.icon_yxzs
                else R.drawable.icon_shiyong
            )
            tagView.setVisibleIf(false)
            if (item.expired) {
                tvTime.text = "会员获得"
            } else {
                tvTime.text =  PropUtils.getRemainText(item)
            }
        }
    }
}
