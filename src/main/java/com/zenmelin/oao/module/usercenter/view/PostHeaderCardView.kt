/*
 * Draws a header card: a background decoded from the card's bg source, plus up to three animated
 * layers for the left, right and full sources. setFriendCardInfo either resets everything or
 * applies a card. The layers are created on first use, then reused, and only ever inserted at
 * child index 0, which keeps the full layer beneath the side layers.
 */
package com.zenmelin.oao.module.usercenter.view

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.graphics.NinePatch
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.NinePatchDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.NinePatchChunk
import com.plugin.anim.render.UIAnimatableView
import bitmap.BitmapDecoder
import app.anim.api.ScaleMode

class PostHeaderCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    data class Card(
        val id: String,
        val left: String,
        val right: String,
        val full: String,
        val bg: String
    )

    private var topLeftView: UIAnimatableView? = null
    private var topRightView: UIAnimatableView? = null
    private var fullView: UIAnimatableView? = null

    /**
     * The id of the card on screen, or null after a reset.
     */
    private var currentId: String? = null

    private val cardWidth = dpToPx(160)

    /**
     * A different id while a card is showing only resets the view. For example, with "a" shown,
     * calling with "b" clears it, and a second call with "b" then draws it, because currentId is
     * null by then.
     */
    fun setFriendCardInfo(info: Card?) {
        if (info == null || (!currentId.isNullOrEmpty() && info.id != currentId)) {
            currentId = null
            background = null
            topLeftView?.stop()
            topLeftView?.setVisibleIf(false)
            topRightView?.stop()
            topRightView?.setVisibleIf(false)
            fullView?.stop()
            fullView?.setVisibleIf(false)
        } else {
            currentId = info.id
            // If the context check fails or decoding returns null, the previous background stays.
            if (GlideImageUtils.isContextAlive(context)) {
                BitmapDecoder.decode(info.bg)?.let { cardBitmap ->
                    val ninePatchChunk = cardBitmap.ninePatchChunk
                    // A bitmap carrying a valid nine-patch chunk becomes a stretchable drawable,
                    // with padding parsed from that chunk; any other bitmap is drawn as a plain
                    // bitmap.
                    if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
                        val paddingRect = NinePatchChunk.parse(ninePatchChunk)
                        background = NinePatchDrawable(
                            resources,
                            cardBitmap,
                            ninePatchChunk,
                            paddingRect,
                            null
                        )
                    } else {
                        background = BitmapDrawable(resources, cardBitmap)
                    }
                }
            }
            val leftText = info.left
            // An empty source leaves this layer as it was, so an earlier image can stay visible.
            if (leftText.isNotEmpty()) {
                val left = topLeftView ?: UIAnimatableView(context).also {
                    topLeftView = it
                }
                left.setVisibleIf(true)
                // The layer is added only once, 160dp wide at full height and pinned top-start;
                // later calls just swap its source.
                if (left.parent == null) {
                    addView(left, 0, FrameLayout.LayoutParams(cardWidth, LayoutParams.MATCH_PARENT).also {
                        it.gravity = Gravity.START or Gravity.TOP
                    })
                }
                left.setSource(leftText)
            }
            val rightText = info.right
            if (rightText.isNotEmpty()) {
                val right = topRightView ?: UIAnimatableView(context).also {
                    topRightView = it
                }
                right.setVisibleIf(true)
                if (right.parent == null) {
                    addView(right, 0, FrameLayout.LayoutParams(cardWidth, LayoutParams.MATCH_PARENT).also {
                        it.gravity = Gravity.END or Gravity.TOP
                    })
                }
                right.setSource(rightText)
            }
            val fullText = info.full
            if (fullText.isNotEmpty()) {
                val full = fullView ?: UIAnimatableView(context).also {
                    fullView = it
                }
                full.setVisibleIf(true)
                full.setScaleMode(ScaleMode.Zoom)
                // Forces the full layer to child index 0 so it draws behind the side layers. If it
                // sits at index 2 it is removed and re-added at 0; if it is already at 0 nothing
                // moves; if it has no parent, -1 leads to a fresh add.
                val index = if (full.parent != null) {
                    indexOfChild(full).also { index ->
                        if (index > 0) {
                            removeView(full)
                        }
                    }
                } else -1
                if (index != 0) {
                    addView(full, 0, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).also {
                        it.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    })
                }
                full.setSource(fullText)
            }
        }
    }
}
