/*
 * Defines the contract for drawing link animations between pairs of seat avatars, plus a shared
 * helper that implementations delegate to. A SMicLinkList goes through updateFromMessage to
 * updateLinks and then to layoutLinks. layoutLinks creates one UIAnimatableView per pair the first
 * time the pair has an item, then loads that item into it. clearLinks removes those views and
 * empties linkViews.
 */
package app.live.seat

import android.view.ViewGroup
import app.avatar.loadAnimatable
import app.decoration.LiveAvatarPair
import com.zenmelin.wolf.common.protocol.Live
import com.plugin.anim.render.UIAnimatableView

interface MicLinker {

    fun onMicLinkList(list: Live.SMicLinkList)

    fun updateLinks(list: List<Live.MicLink>)

    val linkViews: MutableMap<String, LiveAvatarPair>

    fun clear()

    object MicLinkerHelper{
        fun clearLinks(linker: MicLinker) {
            linker.linkViews.forEach { (_, pair) ->
                pair.parent.removeView(pair.animatableView)
                pair.animatableView = null
            }
            // After this the linker holds no pairs, so later updateLinks calls draw nothing until
            // pairs are added again.
            linker.linkViews.clear()
        }


        fun updateFromMessage(linker: MicLinker, list: Live.SMicLinkList) {
            val links = list.micLinksList
            linker.updateLinks(links)
        }

        fun layoutLinks(linker: MicLinker, list: List<Live.MicLink>) {
            linker.linkViews.forEach { (key, pair) ->
                // keys are "<seat1>_<seat2>"
                val link = list.firstOrNull { "${it.p1}_${it.p2}" == key }
                val itemId = link?.itemId
                // A view is created once per pair, and only when an item id is present. Later
                // calls reuse it.
                if (pair.animatableView == null) {
                    if (!itemId.isNullOrEmpty()) {
                        val parent = pair.parent
                        if (parent != null) {
                            var leftView = pair.leftAvatar
                            var rightView = pair.rightAvatar
                            if (leftView != null && rightView != null) {
                                // make leftView the avatar on the left
                                if (leftView.right > rightView.left) {
                                    val tmp = rightView
                                    rightView = leftView
                                    leftView = tmp
                                }
                                // a scale of -1 means: as wide as the avatar
                                val isAutoHeight = pair.scale == -1f
                                // Otherwise scale is truncated to pixels; for example, 40.7f gives
                                // 40. This value becomes the view's height in the LayoutParams
                                // below.
                                val linkWidth = if (isAutoHeight) leftView.width else pair.scale.toInt()
                                val leftGap = (leftView.width - linkWidth) / 2
                                val rightGap = (rightView.width - linkWidth) / 2
                                // the link view spans the gap between both avatars
                                val startX = rightView.left + rightGap - (leftView.right - leftGap)  + 2 * pair.offsetY
                                // The vertical position adds the left avatar's top margin and
                                // pair.offsetX.
                                val startY = leftView.top  + ((leftView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + pair.offsetX
                                val ctx = leftView.context
                                pair.animatableView = UIAnimatableView(ctx).apply {
                                    x = (leftView.right - leftGap).toFloat() - pair.offsetY
                                    y = startY.toFloat()
                                    // Inserting at slotIndex fixes the view's place among the
                                    // parent's children, and so its drawing order.
                                    parent.addView(this, pair.slotIndex, ViewGroup.LayoutParams(startX, linkWidth))
                                }
                            }
                        }
                    }
                }
                // This runs for every pair, so pairs without a matching link pass a null itemId to
                // loadAnimatable.
                pair.animatableView?.loadAnimatable(itemId)
            }
        }
    }

}
