/*
 * Small vertical item that shows a gift's image and formatted price. The GiftInfo passed to the
 * constructor is applied in init, and setData can rebind the view to another gift later.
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

class QuickGiftItemView @JvmOverloads constructor(
    context: Context,
    var giftInfo: GiftInfo,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable because findViewById returns null when the inflated layout lacks the id, and
     * setData then skips that part.
     */
    private val giftImage: ImageView?
    private val giftAmount: TextView?

    init {
        View.inflate(context, R.layout.item_quick_gift_view, this)
        orientation = LinearLayout.VERTICAL
        giftImage = findViewById<ImageView>(R.id.gift_image)
        giftAmount = findViewById<TextView>(R.id.gift_amount)
        setData(giftInfo)
    }

    fun setData(giftInfo: GiftInfo) {
        this.giftInfo = giftInfo
        if (giftImage != null) {
            giftImage.loadImage(giftInfo.id)
        }
        // A null formatted price shows as empty text.
        giftAmount?.setText(giftInfo.getPriceFmt() ?: "")
    }

}
