package app.live.seat

import android.view.ViewGroup
import app.avatar.loadAnimatable
import app.decoration.LiveAvatarPair
import com.zenmelin.wolf.common.protocol.Live
import com.plugin.anim.render.UIAnimatableView

/**
 * Draws link animations between neighbouring seats. The linkViews keys must match "<p1>_<p2>" of
 * incoming links, or that link is never drawn.
 */
interface MicLinker {

    fun onMicLinkList(list: Live.SMicLinkList)

    fun updateLinks(list: List<Live.MicLink>)

    val linkViews: MutableMap<String, LiveAvatarPair>

    fun clear()

    object MicLinkerHelper{
        // Detaches every link view and empties the map. After this, layoutLinks has no pairs to
        // lay out until linkViews is filled again.
        fun clearLinks(m: MicLinker) {
            m.linkViews.forEach { (_, pair) ->
                pair.parent.removeView(pair.animatableView)
                pair.animatableView = null
            }
            m.linkViews.clear()
        }


        // Every implementation routes onMicLinkList here, so all of them share the same layout
        // path.
        fun updateFromMessage(m: MicLinker, list: Live.SMicLinkList) {
            val links = list.micLinksList
            m.updateLinks(links)
        }

        fun layoutLinks(m: MicLinker, list: List<Live.MicLink>) {
            // A pair's link view is built only once, on the first link with a non-empty itemId.
            // Later calls only reload its animation.
            m.linkViews.forEach { (key, pair) ->
                // keys are "<seat1>_<seat2>"
                val link = list.firstOrNull { "${it.p1}_${it.p2}" == key }
                val itemId = link?.itemId
                if (pair.animatableView == null) {
                    if (!itemId.isNullOrEmpty()) {
                        val parent = pair.parent
                        if (parent != null) {
                            var v1 = pair.leftAvatar
                            var v2 = pair.rightAvatar
                            if (v1 != null && v2 != null) {
                                // make v1 the avatar on the left
                                if (v1.right > v2.left) {
                                    val tmp = v2
                                    v2 = v1
                                    v1 = tmp
                                }
                                // a scale of -1 means: as wide as the avatar
                                val isAutoHeight = pair.scale == -1f
                                val linkWidth = if (isAutoHeight) v1.width else pair.scale.toInt()
                                val leftGap = (v1.width - linkWidth) / 2
                                val rightGap = (v2.width - linkWidth) / 2
                                // the link view spans the gap between both avatars
                                val startX = v2.left + rightGap - (v1.right - leftGap)  + 2 * pair.offsetY
                                val startY = v1.top  + ((v1.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + pair.offsetX
                                val ctx = v1.context
                                pair.animatableView = UIAnimatableView(ctx).apply {
                                    // Moving left by offsetY, together with the 2*offsetY added to
                                    // the width, extends the link offsetY past each side.
                                    x = (v1.right - leftGap).toFloat() - pair.offsetY
                                    y = startY.toFloat()
                                    // The width is startX and the height is linkWidth. The view is
                                    // inserted at slotIndex among the parent's children.
                                    parent.addView(this, pair.slotIndex, ViewGroup.LayoutParams(startX, linkWidth))
                                }
                            }
                        }
                    }
                }
                // This runs for every pair, so a pair without a matching link gets
                // loadAnimatable(null).
                pair.animatableView?.loadAnimatable(itemId)
            }
        }
    }

}
