/*
 * Ties a parent, a slot, two optional avatar views and layout offsets to an animatable view. That
 * view loses its listener and is dropped whenever either avatar fires onPositionEmptyChanged.
 */
package app.decoration

import android.view.ViewGroup
import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView
import com.plugin.anim.render.UIAnimatableView

class LiveAvatarPair(
    val parent: ViewGroup,
    val slotIndex: Int = 0,
    val leftAvatar: BaseLiveAvatarView?,
    val rightAvatar: BaseLiveAvatarView?,
    val scale: Float = -1f,
    val offsetX: Int = 0,
    val offsetY: Int = 0,
) {

    var animatableView: UIAnimatableView? = null

    init {
        // Assigning replaces the avatar's earlier callback.
        leftAvatar?.onPositionEmptyChanged = ::clear

        rightAvatar?.onPositionEmptyChanged = ::clear
    }

    private fun clear() {
        animatableView?.setAnimListener(null)
        animatableView = null
    }

}
