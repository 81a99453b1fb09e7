/*
 * Callback for a seat tap, giving the position type, the seat number and the tapped avatar view.
 */
package app.live.seat

import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView
import com.zenmelin.wolf.common.protocol.Defined

interface SeatClickListener {
    fun onSeatClick(type: Defined.PositionType, seatNum: Int, view: BaseLiveAvatarView)
}
