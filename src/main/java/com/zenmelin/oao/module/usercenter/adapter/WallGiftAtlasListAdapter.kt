/*
 * Binds gift-atlas cells with a level background and badge, the gift icon, the top user's avatar
 * thumbnail, the amount, an on-sale hint and a wearing mark. Whether the gift is activated decides
 * the icon's saturation and whether the avatar and amount are shown. onBindViewHolder also handles
 * a "wear" payload. That payload refreshes only the wearing mark, so a change of worn gift does
 * not reload any images.
 */
package com.zenmelin.oao.module.usercenter.adapter

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.avatar.loadImage
import app.image.transform.GlideApp
import app.image3.ImageUrlBuilder
import app.image3.ImageUrlBuilder.Companion.appendThumbnail
import app.image3.ImageUrlBuilder.Companion.buildUrl
import app.util2.LogUtils
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.WallGiftAtlasInfo
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.usercenter.ui.WallGiftListActivity

class WallGiftAtlasListAdapter : BaseQuickAdapter<WallGiftAtlasInfo, BaseViewHolder>(R.layout.item_wall_gift_atlas_layout) {

    override fun convert(helper: BaseViewHolder, item: WallGiftAtlasInfo) {
        val info = item as WallGiftAtlasInfo
        val iconView = helper.getView<ImageFilterView>(R.id.iconView)
        val lightUserAvatarView = helper.getView<ImageView>(R.id.lightUserAvatarView)
        val giftNameView = helper.getView<TextView>(R.id.giftNameView)
        val amountView = helper.getView<TextView>(R.id.amountView)
        val presentGiftView = helper.getView<TextView>(R.id.presentGiftView)
        val useView = helper.getView<TextView>(R.id.useView)
        WallGiftListActivity.setLevelBackground(helper.getView(R.id.root), info.level, false)
        WallGiftListActivity.setLevelImage(info.level, helper.getView<ImageView>(R.id.levelView), false)
        // Only an explicit true counts as activated, so a null value shows the cell as not lit.
        val ignite = info.isActivate == true
        iconView.loadImage(info.giftId)
        // A saturation of 0 renders the gift icon in greyscale for gifts that are not activated.
        iconView.saturation = if (ignite) 1F else 0F
        // The same pixel size goes into the thumbnail URL and into Glide's override, so the image
        // requested from the server matches the size it is decoded to.
        val size = dpToPx(60)
        val iconUrl = info.topUser?.avatar
        val urlBuilder = ImageUrlBuilder(iconUrl)
        urlBuilder.appendThumbnail(size, size)
        val avatarUrl = urlBuilder.buildUrl()
        // A null URL is logged as an empty string.
        LogUtils.info(avatarUrl ?: "", LogUtils.TAG)
        val context = lightUserAvatarView.context
        // Skip loading when the hosting activity is finishing or destroyed
        if (context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))) {
            val request = GlideApp.with(lightUserAvatarView).load(avatarUrl)
            val options = RequestOptions()
            options.dontAnimate()
            options.override(size, size)
            options.centerCrop()
            request.apply(options).into(lightUserAvatarView)
        }
        // The avatar request is made even for cells that are not activated; the view is then
        // simply hidden.
        lightUserAvatarView.visibility = if (ignite) View.VISIBLE else View.GONE
        giftNameView.text = info.giftName
        amountView.visibility = if (ignite) View.VISIBLE else View.GONE
        amountView.text = "X${info.amount}"
        // The present hint appears only for gifts that are not yet activated and are still on
        // sale.
        presentGiftView.visibility = if (!ignite && info.isOnSale) View.VISIBLE else View.GONE
        useView.visibility = if (info.isWearing == true) View.VISIBLE else View.GONE
    }

    /**
     * With no payloads, the cell goes through a full bind via convert. A payload list that
     * contains "wear" updates only the wearing mark. Any other non-empty payload list leaves the
     * cell unchanged.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads.contains("wear")) {
            // Returns early when there is no item at this position.
            val giftInfo = getItem(position) as WallGiftAtlasInfo? ?: return
            val useView = holder.getView<TextView>(R.id.useView)
            useView.setVisibleIf(giftInfo.isWearing == true)
        }
    }
}
