/*
 * Binds one row per lucky-draw ticket price. While the discount in ticketResponse is still
 * running, the row shows the original coin price struck through, the discounted price and the
 * saving. Otherwise it shows only the coin price with a coin icon. convert reads ticketResponse on
 * every bind, so that field must be set before rows are bound, or the rows must be refreshed after
 * setting it. The buy button is registered as a child click for the adapter's child-click
 * listener.
 */
package com.zenmelin.oao.module.store.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.lucky.data.LuckyDrawTicketPrice
import com.zenmelin.oao.module.lucky.data.LuckyDrawTicketResponse
import com.blankj.utilcode.util.SpanUtils
import app.ui.ViewTintHelper

class BuyLuckyTicketAdapter : BaseQuickAdapter<LuckyDrawTicketPrice, BaseViewHolder>(
        R.layout.item_buy_lucky_ticket) {

    var ticketResponse: LuckyDrawTicketResponse? = null

    override fun convert(helper: BaseViewHolder, item: LuckyDrawTicketPrice?) {
        item ?: return

        helper.getView<TextView>(R.id.numTextView).apply {
            text = "${item.cardAmount}张奖券"
        }

        val originalPriceView = helper.getView<TextView>(R.id.originalPriceView)
        val buyLabelView = helper.getView<TextView>(R.id.buyLabelView)
        val priceView = helper.getView<TextView>(R.id.priceView)
        val priceLabelView = helper.getView<TextView>(R.id.priceLabelView)

        val deadline = ticketResponse?.deadlineOfDiscount ?: 0
        // deadlineOfDiscount is treated as seconds and multiplied by 1000 to compare with
        // milliseconds. A missing response or deadline becomes 0, which means no sale.
        val isSale = deadline * 1000L > System.currentTimeMillis()
        if (isSale) {
            SpanUtils.with(originalPriceView).apply {
                append("${item.coinAmount}海龟币")
                setStrikethrough()
                create()
            }
            originalPriceView.setTextColor(0xFF919191.toInt())
            // Both branches set every view's text, color, icon and visibility, because view
            // holders are reused across rows. Passing 0 removes the start icon.
            ViewTintHelper.setStartDrawable(originalPriceView, 0, true)

            buyLabelView.setVisibleIf(true)
            priceView.setVisibleIf(true)
            priceLabelView.setVisibleIf(true)

            val coin = item.coinAmount ?: 0
            // The discount is counted in tenths. For example, 100 coins with discount 8 gives
            // 100*8/10 = 80, and the saving is 20. A missing discount defaults to 10, which is
            // full price.
            val price = coin * (ticketResponse?.discount ?: 10) / 10
            priceView.text = "$price"
            val savePrice = coin - price
            buyLabelView.text = "省$savePrice"
        } else {
            SpanUtils.with(originalPriceView).apply {
                append("${item.coinAmount}海龟币")
                create()
            }
            originalPriceView.setTextColor(0xFFFFFFFF.toInt())
            ViewTintHelper.setStartDrawable(originalPriceView, R.drawable.icon_jinbi_sy, true)
            buyLabelView.setVisibleIf(false)
            priceView.setVisibleIf(false)
            priceLabelView.setVisibleIf(false)
        }

        helper.addOnClickListener(R.id.buyView)
    }
}
