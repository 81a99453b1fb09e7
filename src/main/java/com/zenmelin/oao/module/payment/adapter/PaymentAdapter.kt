/*
 * Binds each list item, cast to PaymentItem, into an item_game_payment_list row showing the
 * first-charge badge, tag, amount, current price, struck-out original price and icon. When
 * withMargins is false, every bound row also gets fixed bottom and end margins.
 */
package com.zenmelin.oao.module.payment.adapter

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.util.GlideImageUtils
import com.blankj.utilcode.util.SpanUtils
import java.text.DecimalFormat
import payment.PaymentItem

/**
 * withMargins is fixed for each adapter, so all rows share one margin mode.
 */
class PaymentAdapter(val withMargins: Boolean = true): BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_game_payment_list) {

    override fun convert(holder: BaseViewHolder, item: Any) {

        val p = item as PaymentItem
        val root = holder.getView<View>(R.id.root)

        holder.setVisible(R.id.firstView, p.firstChargeReward)
        holder.setVisible(R.id.tagView, !p.tag.isNullOrEmpty())
        holder.setText(R.id.numView, p.displayAmount)
        holder.setText(R.id.tagView, p.tag)
        // The price is truncated to an integer before formatting, so 12.9 shows as "¥ 12".
        holder.setText(R.id.priceView,  "¥ " + DecimalFormat("###.##").format(p.price.toInt()))
        SpanUtils.with(holder.getView<TextView>(R.id.originPriceView))
                .append(" ")
                .append(p.originPrice.let { if (it != null && !(it <= 0f)) "¥${it.toInt()}" else "" })
                .setFontSize(10, true)
                .setStrikethrough()
                .setForegroundColor(0xcc06371e.toInt())
                .create()

        val iconView = holder.getView<ImageView>(R.id.icon)
        val icon = p.icon
        // A null or empty icon falls back to a bundled drawable; otherwise Glide loads the URL
        // with no placeholder.
        if (icon.isNullOrEmpty()) {
            holder.setImageResource(R.id.icon, R.drawable.ui_picture_jinbi02)
        } else {
            GlideImageUtils.loadImageNoPlaceholder(iconView, icon)
        }

        if (!withMargins) {
            val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = dpToPx(9)
            layoutParams.marginEnd = dpToPxFloat(17f).toInt()
            root.layoutParams = layoutParams
        }
    }

}
