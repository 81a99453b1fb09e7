/*
 * Given a seat index, finds the user on that seat and sends a choose-partner blind-date operation
 * with that user's uid through the room callback. Every lookup step is null-checked, so a missing
 * layout, seat, position, user, uid or callback makes the call do nothing.
 */
package app.live.room

import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live

/**
 * 选择 cp
 */
internal class SeatPartnerChooser(private val roomView: VoiceLiveRoomView) :
        (Int) -> Unit {
    override fun invoke(value: Int) {
        roomView.seatLayout?.let { layout ->
            layout.getSeatAt(Defined.PositionType.POSITION_SEAT, value)?.let { seat ->
                seat.position?.user?.let { user ->
                    user.uid?.let { chosenId ->
                        roomView.roomCallback?.let { callback ->
                            callback.sendBlindDateOp(
                                    Live.LiveStatus.LIVE_STATUS_BLIND_DATE_CHOOSE_PARTNER,
                                    Live.BlindDateOp.BLIND_DATE_OP_CHOOSE_PARTNER,
                                    chosenId
                            )
                        }
                    }
                }
            }
        }
    }
}
