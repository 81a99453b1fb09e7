/*
 * Contract for finding seat avatar views by position type, by numeric or string key, or by seated
 * user id. It also exposes the mic linker and sets the seat click listener. setupPositions takes
 * the position lists per type as vararg pairs.
 */
package app.live.seat

import app.model3.GamePosition
import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView
import com.zenmelin.wolf.common.protocol.Defined

interface SeatManager {
    fun setupPositions(vararg positionSeatPairs: Pair<Defined.PositionType, List<GamePosition>>)

    /**
     * Like getSeatByKey and findSeatOf, this returns null on no match.
     */
    fun getSeatAt(type: Defined.PositionType, key: Int): BaseLiveAvatarView?

    fun getSeatByKey(type: Defined.PositionType, key: String?): BaseLiveAvatarView?

    fun getSeatsOf(type: Defined.PositionType): List<BaseLiveAvatarView>

    /**
     * Returns seat views of every type, unlike getSeatsOf, which returns one type.
     */
    fun getAllPositions(): List<BaseLiveAvatarView>

    fun isUserSeated(uid: String): Boolean

    fun findSeatOf(uid: String): BaseLiveAvatarView?

    fun getLinker(): MicLinker?

    fun setOnAvatarViewClickListener(listener: SeatClickListener?)
}
