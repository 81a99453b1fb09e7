/*
 * Binds purchase options to list rows, showing an amount text, a yen-prefixed price, an icon, and
 * a marker view whose visibility follows isFirst(). The isFullPage flag is fixed at construction
 * and chooses between the layout's own spacing and a compact variant applied in code.
 */
package com.zenmelin.oao.module.payment

import com.zenmelin.oao.ktx.dpToPx
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import payment.PaymentItem
import com.zenmelin.oao.util.ImageLoader
import price.PriceFormatter

class PaymentAdapter(private val isFullPage: Boolean = true) : BaseQuickAdapter<PaymentItem, BaseViewHolder>(R.layout.item_game_payment_list) {

    override fun convert(helper: BaseViewHolder, item: PaymentItem) = bindItem(helper, item)

    protected fun bindItem(helper: BaseViewHolder, item: PaymentItem) = with(helper) {

        val firstView = helper.getView<View>(R.id.firstView)
        setVisible(R.id.firstView, item.isFirst())
        setText(R.id.numView, item.numText())
        // PriceFormatter drops trailing zeros and keeps at most two decimals: 6.0 shows "6", 6.5 shows
        // "6.5".
        setText(R.id.priceView,"\u00A5 "+ PriceFormatter.formatter().format(item.price()))
        val icon = helper.getView<ImageView>(R.id.icon)
        val imageUrl = item.iconUrl()
        // Items with no icon URL fall back to a bundled drawable instead of a network load.
        if (imageUrl.isNullOrEmpty()){
            setImageResource(R.id.icon, R.drawable.ui_picture_jinbi02)
        }else{
            ImageLoader.loadImage(icon, item.iconUrl())
        }

        // The compact variant only overrides values and never restores them, which holds because
        // every row in one adapter takes the same branch. Assigning layoutParams back is what
        // makes the new sizes take effect.
        if (!isFullPage){
            val mp = itemView.layoutParams as ViewGroup.MarginLayoutParams
            mp.topMargin = 0
            mp.bottomMargin = dpToPx(9)
            itemView.layoutParams = mp

            val vp = firstView.layoutParams as ViewGroup.MarginLayoutParams
            vp.width = dpToPx(28)
            vp.height = dpToPx(28)
            vp.setMargins(dpToPx(-7), dpToPx(-6), 0, 0)
            firstView.layoutParams = vp
        }
    }

}
