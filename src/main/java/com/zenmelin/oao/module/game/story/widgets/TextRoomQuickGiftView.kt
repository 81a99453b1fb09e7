/*
 * Shows a gift's icon and formatted price in a row inflated from a layout; callers pass a GiftInfo
 * to setGiftInfo, which fills both views.
 */
package com.zenmelin.oao.module.game.story.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.avatar.loadImage
import com.zenmelin.oao.R
import com.zenmelin.oao.module.gifts.data.GiftInfo

class TextRoomQuickGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable because findViewById returns null when the inflated layout lacks the id; the
     * setters then skip that view without error.
     */
    private val iconView: ImageView?
    private val priceView: TextView?

    init {
        View.inflate(context, R.layout.layout_text_room_quick_gift, this)
        iconView = findViewById(R.id.giftImageView)
        priceView = findViewById(R.id.giftPriceView)
    }

    private fun setGiftPrice(price: String?) {
        priceView?.text = price
    }

    fun setGiftInfo(giftInfo: GiftInfo) {
        setGiftPrice(giftInfo.getPriceFmt())
        // The icon is loaded by gift id with the "quickIcon" argument.
        iconView?.loadImage(giftInfo.id, "quickIcon")
    }
}
