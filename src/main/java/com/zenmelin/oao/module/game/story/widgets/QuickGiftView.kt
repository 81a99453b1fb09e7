/*
 * Builds a vertical column of quick-gift buttons once at construction from GiftCache's bonus ids,
 * skipping ids with no GiftInfo, with a 6dp gap between items. All clicks go through one listener
 * field, which each item reads at click time, so it can be set after construction; detaching
 * clears it.
 */
package com.zenmelin.oao.module.game.story.widgets

import com.zenmelin.oao.ktx.dpToPxFloat
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.gift.GiftCache
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.util.setDelayClickListener
import drawable.DividerDrawable

class QuickGiftView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var onQuickSendGiftListener: ((View, GiftInfo) -> Unit)? = null

    init {
        orientation = VERTICAL
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = DividerDrawable(0, height = dpToPxFloat(6f))
        removeAllViews()

        // A null bonusIds list yields no items; item order follows bonusIds.
        GiftCache.bonusIds?.mapNotNullTo(ArrayList()) {
            GiftCache.findGiftInfo(it)
        }?.forEach {
            val item = QuickGiftItemView(context, it)
            item.setDelayClickListener {
                onQuickSendGiftListener?.invoke(item, item.giftInfo)
            }
            addView(item)
        }
    }

    override fun onDetachedFromWindow() {
        // After a reattach, nothing fires until setOnQuickSendGiftListener is called again.
        onQuickSendGiftListener = null
        super.onDetachedFromWindow()
    }

    fun setOnQuickSendGiftListener(onClick: (View, GiftInfo) -> Unit) {
        onQuickSendGiftListener = onClick
    }
}
