/*
 * A bid panel with up to three quick-bid buttons, each tagged with a Live.GiftPrice by
 * setBasicBidInfo; a click reports that price's amount through amountListener. updateTopGift
 * stores the current top gift and sets each button's price label to its own total plus the top
 * gift's total, reading the tags. So the sums appear only after setBasicBidInfo has run, and
 * making the view visible applies the stored top gift again.
 */
package com.zenmelin.oao.module.game.live.auction

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.binding.AuctionBidPriceBinding
import app.avatar.loadImage
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.wolf.common.protocol.Live

@SuppressLint("SetTextI18n")
class AuctionBidLayout: ConstraintLayout {

    private val binding: AuctionBidPriceBinding

    private val amount: Int
        get() = this.topPrice.amount

    var amountListener: ((Int) -> Unit)? = null

    /**
     * Holds the latest top gift so setVisibility can apply it again; it starts as the protobuf
     * default instance.
     */
    private var topPrice = Live.GiftPrice.getDefaultInstance()

    val closeView: View
        get() = binding.closeButton

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : super(context, attrs) {
        val view = inflate(context, R.layout.layout_auction_bid_price, this)
        binding = AuctionBidPriceBinding.bind(view)
        // Clicks are debounced by 350 ms. If the tag is missing or not a GiftPrice, the buttons
        // fall back to 1, 5 and 10.
        binding.firstButton.setClickDebouncedDelay(350L) { v ->
            val price = v.getTag(R.id.auction_bid_price_tag) as? Live.GiftPrice
            val amount = price?.amount ?: 1
            amountListener?.invoke(amount)
        }
        binding.secondButton.setClickDebouncedDelay(350L) { v ->
            val price = v.getTag(R.id.auction_bid_price_tag) as? Live.GiftPrice
            val amount = price?.amount ?: 5
            amountListener?.invoke(amount)
        }
        binding.thirdButton.setClickDebouncedDelay(350L) { v ->
            val price = v.getTag(R.id.auction_bid_price_tag) as? Live.GiftPrice
            val amount = price?.amount ?: 10
            amountListener?.invoke(amount)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is dropped on detach, so it must be set again if the view is attached
        // later.
        amountListener = null
    }

    /**
     * The first entry sets the headline price, converted with toInt, and the gift icon. Only three
     * entries are used, and any extra ones are ignored.
     */
    fun setBasicBidInfo(list: List<Live.GiftPrice>) {
        val first = list.firstOrNull()
        if (first != null) {
            val price = first.totalPrice.toInt()
            binding.priceView.text = "${price}海龟币"
            binding.giftIconView.loadImage(first.giftId)
        }

        val buttonViews = arrayOf(binding.firstButton, binding.secondButton, binding.thirdButton)
        val priceViews = arrayOf(binding.firstTextView, binding.secondTextView, binding.thirdTextView)
        for (i in 0 until 3) {
            val button = buttonViews[i]
            val giftPrice = list.getOrNull(i)
            // With a two-entry list, the third button and its label are hidden.
            if (giftPrice == null) {
                button.isGone = true
                priceViews[i].isGone = true
            } else {
                button.isVisible = true
                priceViews[i].isVisible = true
                // This tag is what the click handlers and updateTopGift read.
                button.setTag(R.id.auction_bid_price_tag, giftPrice)
                priceViews[i].text = "${giftPrice.totalPrice}海龟币"
                button.text = "+${giftPrice.amount}"
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // isVisible is read after super, so only a change to VISIBLE triggers the refresh.
        if (isVisible) {
            updateTopGift(topPrice)
        }
    }

    fun updateTopGift(top: Live.GiftPrice) {
        topPrice = top
        // With no top gift id, the count shows "0" and the price labels keep their last text.
        if (!topPrice.giftId.isNullOrEmpty()) {
            binding.giftIconView.loadImage(top.giftId)
            binding.giftCountView.text = "x${top.amount}"

            val buttons = arrayOf(binding.firstButton, binding.secondButton, binding.thirdButton)
            val priceViews = arrayOf(binding.firstTextView, binding.secondTextView, binding.thirdTextView)
            for (i in 0 until 3) {
                val price = buttons[i].getTag(R.id.auction_bid_price_tag) as? Live.GiftPrice
                if (price != null) {
                    // A button price with total 100 and a top gift with total 250 give a label of
                    // 350.
                    val realPrice = price.totalPrice + top.totalPrice
                    priceViews[i].text = "${realPrice}海龟币"
                }
            }
        } else {
            binding.giftCountView.text = "0"
        }
    }

}
