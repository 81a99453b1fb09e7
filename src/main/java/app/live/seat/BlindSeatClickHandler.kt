/*
 * Forwards a click on a seat view to the layout's avatarClickListener as a POSITION_SEAT click,
 * doing nothing if no listener is set.
 */
package app.live.seat

import android.view.View
import com.zenmelin.oao.module.game.live.widget.BlindAvatarView
import com.zenmelin.oao.module.game.live.widget.BlindMainLayout
import com.zenmelin.wolf.common.protocol.Defined

class BlindSeatClickHandler(private val blindLayout: BlindMainLayout, private val seatView: BlindAvatarView) : (View) -> Unit {
    override fun invoke(view: View) {
        // A seat view with no position reports seat number 0.
        blindLayout.avatarClickListener?.onSeatClick(
            Defined.PositionType.POSITION_SEAT,
            seatView.position?.seatNum ?: 0,
            seatView
        )
    }
}
