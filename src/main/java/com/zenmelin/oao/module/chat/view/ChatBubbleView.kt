/*
 * Dresses a single content child as a chat bubble. setChatBubble picks a nine-patch background for
 * that child by direction and scenes, sets its text color, and drives four UIAnimatableView
 * decorations pinned to the corners. The corner views are created on the first non-null bubble and
 * reused after that. Passing null, or a bubble with a new id, stops and clears them first.
 */
package com.zenmelin.oao.module.chat.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.spToPx
import com.zenmelin.oao.util.GlideImageUtils
import com.plugin.anim.render.UIAnimatableView

class ChatBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr){

    /**
     * 0 places the bubble on the left; any other value uses the right-side backgrounds and
     * mirrored corner decorations.
     */
    var direction = 0
    var scenes = 1  // 0直播间 1聊天间
    var leftBubbleRes = R.drawable.bg_liaotian_t
    var rightBubbleRes = R.drawable.bg_liaotian_w1

    /**
     * Size of each corner decoration in pixels; the attribute defaults are also taken as raw
     * pixels.
     */
    private var svgWidth = 139f
    private var svgHeight = 122f

    private var bubble: Bubble? = null
    val bubbleViews = arrayListOf<UIAnimatableView>()

    init {
        val defTextSize = spToPx(12f)
        with(context.obtainStyledAttributes(attrs, R.styleable.ChatBubbleView, defStyleAttr, 0)) {
            direction = getInt(R.styleable.ChatBubbleView_direction, direction)
            scenes = getInt(R.styleable.ChatBubbleView_scenes, 1)
            leftBubbleRes = getResourceId(R.styleable.ChatBubbleView_defLeftBubble, leftBubbleRes)
            rightBubbleRes = getResourceId(R.styleable.ChatBubbleView_defLeftBubble, rightBubbleRes)
            val textSize = getDimension(R.styleable.ChatBubbleView_textSize, defTextSize)
            val textColor = getColor(R.styleable.ChatBubbleView_textColor, Color.WHITE)
            svgWidth = getDimension(R.styleable.ChatBubbleView_svgWidth, 139f)
            svgHeight = getDimension(R.styleable.ChatBubbleView_svgHeight, 122f)
            recycle()
        }
        setChildrenDrawingOrderEnabled(true)
        if (isInEditMode) {
            setChatBubble(null)
        }
    }

    private var childView: View? = null
    /**
     * Caches the first child as the styled content view; setChatBubble falls back to getChildAt(0)
     * if it is called before this.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        childView = getChildAt(0)
    }

    @SuppressLint("NewApi")
    fun setChatBubble(newBubble: Bubble?) {
        // Only a null bubble or a different id clears the decorations; reapplying the same id
        // keeps running animations before their sources are set again below.
        if (newBubble == null || bubble?.id != newBubble.id) {
            bubbleViews.forEach {
                it.stop()
                it.setSource(null)
            }
        }
        this.bubble = newBubble
        var childView = childView
        if (childView == null) {
            childView = getChildAt(0)
        }

        val bubble = bubble
        if (bubble == null) {
            // 没有气泡时使用默认背景
            childView?.setBackgroundResource(if (direction == 0) leftBubbleRes else rightBubbleRes)
            (childView as? TextView)?.setTextColor(Color.WHITE)
            return
        }
        // Example: direction 1 with scenes 0 picks liveRight; direction 0 with scenes 1 picks
        // left.
        val backgroundPath = if (direction == 0) {
            if (scenes == 0) {
                bubble.liveLeft
            } else {
                bubble.left
            }
        } else {
            if (scenes == 0) {
                bubble.liveRight
            } else {
                bubble.right
            }
        }
        childView?.apply {
            GlideImageUtils.setNinePatchBackground(this@ChatBubbleView.context, this, backgroundPath)
            val fontColor = this@ChatBubbleView.bubble?.fontColor ?: Color.WHITE
            if (this is TextView) setTextColor(fontColor)
        }

        // Decorations are built only once, and their gravity and mirroring use the direction at
        // that moment, so a later change of direction does not move them.
        if (bubbleViews.isEmpty()) {
            for (i in 1 .. 4) {
                val sic = UIAnimatableView(context)
                val layoutParams = FrameLayout.LayoutParams(svgWidth.toInt(), svgHeight.toInt())
                // On the left side, views 1 to 4 go clockwise from the top-start corner:
                // top-start, top-end, bottom-end, bottom-start. For any other direction each view
                // sits in the opposite horizontal corner and is flipped with scaleX -1.
                when (i) {
                    1 -> {
                        if (direction == 0) {
                            layoutParams.gravity = Gravity.TOP or Gravity.START
                        } else {
                            layoutParams.gravity = Gravity.TOP or Gravity.END
                            sic.scaleX = -1f
                        }
                    }
                    2 -> {
                        if (direction == 0) {
                            layoutParams.gravity = Gravity.TOP or Gravity.END
                        } else {
                            layoutParams.gravity = Gravity.TOP or Gravity.START
                            sic.scaleX = -1f
                        }
                    }
                    3 -> {
                        if (direction == 0) {
                            layoutParams.gravity = Gravity.BOTTOM or Gravity.END
                        } else {
                            layoutParams.gravity = Gravity.BOTTOM or Gravity.START
                            sic.scaleX = -1f
                        }
                    }
                    else -> {
                        if (direction == 0) {
                            layoutParams.gravity = Gravity.BOTTOM or Gravity.START
                        } else {
                            layoutParams.gravity = Gravity.BOTTOM or Gravity.END
                            sic.scaleX = -1f
                        }
                    }
                }
                sic.layoutParams = layoutParams
                addView(sic)
                bubbleViews.add(sic)
            }
        }

        // Paths map to decorations by index. getOrNull ignores paths beyond the fourth. With fewer
        // paths, the remaining views keep their earlier source, which is null after an id change.
        this.bubble?.svgPaths?.forEachIndexed { index, path ->
            val sic = bubbleViews.getOrNull(index)
            sic?.setSource(path)
        }
    }

    /**
     * left and right are the chat-room backgrounds and liveLeft and liveRight the live-room ones;
     * svgPaths feed the corner views in the order above.
     */
    data class Bubble(
        val id: String,
        val left: String,
        val right: String,
        val liveLeft: String,
        val liveRight: String,
        val svgPaths: List<String>,
        val fontColor: Int
    )

}
