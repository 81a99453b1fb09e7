/*
 * Click handler bound to one GamePosition. It reports the pair's position type (its first
 * element), the position's seat number and the seat view to the given listener. A null listener
 * turns clicks into no-ops.
 */
package app.live.seat

import android.view.View
import app.model3.GamePosition
import com.zenmelin.oao.module.game.live.widget.BlindAvatarView
import com.zenmelin.wolf.common.protocol.Defined

class SeatPositionDispatch(private val seatListener: SeatClickListener?,
    private val positionSeatMap: Pair<Defined.PositionType, List<GamePosition>>,
    private val position: GamePosition,
    private val seatView: BlindAvatarView,
) : (View) -> Unit {
    override fun invoke(view: View) {
        seatListener?.onSeatClick(positionSeatMap.first,
            position.seatNum,
            seatView
        )
    }
}
