/*
 * Restyles its first child as a chat bubble. Without a bubble path, the child gets the default
 * background and white text. With a path, it gets a nine-patch background loaded from that path
 * and the bubble's font color. Up to four animated corner decorations are created on first use and
 * play the bubble's svgPaths. Changing to a different bubble id stops and clears them, so the
 * content view must already be child 0 when setChatBubble is called.
 */
package com.zenmelin.oao.module.game.live.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.util.GlideImageUtils
import com.plugin.anim.render.UIAnimatableView

open class LiveChatBubbleView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
): FrameLayout(context, set, defStyle) {

    /**
     * This is the fallback background used when there is no bubble or its path is null or empty.
     */
    private val backgroundRes = R.drawable.comm_live_bubble

    private var bubble: Bubble? = null

    /**
     * The decoration size is passed straight to LayoutParams, so it is in pixels.
     */
    private val bubbleWidth = 80

    private val bubbleHeight = 106

    private var bubbleViews: ArrayList<UIAnimatableView> = ArrayList()

    init {
        isChildrenDrawingOrderEnabled = true
        bubbleViews = ArrayList()
    }

    @SuppressLint("NewApi")
    fun setChatBubble(bubble: Bubble?) {
        // A null bubble never counts as the same, so passing null always stops and clears the
        // decorations.
        val sameBubble = bubble != null && this.bubble?.id == bubble.id
        if (!sameBubble) {
            bubbleViews.forEach { bv ->
                bv.stop()
                bv.setSource(null)
            }
        }
        this.bubble = bubble

        // Decorations are added after the content view, so index 0 stays the content; if there is
        // no child, the bubble is still stored.
        val clv = getChildAt(0) ?: return
        val path = bubble?.path
        if (path.isNullOrEmpty() || bubble == null) {
            clv.setBackgroundResource(backgroundRes)
            (clv as? TextView)?.setTextColor(Color.WHITE)
        } else {
            GlideImageUtils.setNinePatchBackground(context, clv, path)
            (clv as? TextView)?.setTextColor(bubble.fontColor)

            // One animated decoration per corner of the bubble
            if (bubbleViews.isEmpty()) {
                // i runs from 1 to 4, and i = 4 falls through to the bottom-start corner.
                for (i in 1 until 5) {
                    val bv = UIAnimatableView(context)
                    val lp = LayoutParams(bubbleWidth, bubbleHeight)
                    lp.gravity = when(i) {
                        3 -> Gravity.BOTTOM or Gravity.END
                        2 -> Gravity.TOP or Gravity.END
                        1 -> Gravity.TOP or Gravity.START
                        else -> Gravity.BOTTOM or Gravity.START
                    }
                    bv.layoutParams = lp
                    addView(bv)
                    bubbleViews.add(bv)
                }
            }

            // Index 0 plays top-start, 1 top-end, 2 bottom-end and 3 bottom-start. getOrNull
            // ignores a fifth path, and with fewer paths the remaining views keep whatever source
            // they had.
            bubble.svgPaths?.forEachIndexed { index, path ->
                val bv = bubbleViews.getOrNull(index)
                bv?.setSource(path)
            }
        }
    }

    data class Bubble(
        val id: String,
        val path: String?,
        val svgPaths: List<String>?,
        val fontColor: Int
    )
}
