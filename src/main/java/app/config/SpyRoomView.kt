/*
 * View contract for the spy room screen. It offers boolean queries about a user's ban, waiting or
 * mute state, host status and seat availability, plus callbacks for game start and end, spy
 * actions, and seat updates that carry a ChatMessageItem and an integer status.
 */
package app.config

import app.base2.LifecycleView
import app.model.RoomBg
import app.model4.ChatMessageItem
import com.zenmelin.wolf.common.protocol.Spy

interface SpyRoomView : LifecycleView {
    fun isBanned(userId: String): Boolean
    fun isWaitingPlayer(userId: String): Boolean
    fun showPlayerInfo(player: ChatMessageItem)
    fun onSpyAction(userId: String, action: Spy.SpyActionType)
    fun showSpeakingState()
    fun isMuted(userId: String): Boolean
    fun onGameStart()
    fun onGameEnd()
    fun updateSeat(player: ChatMessageItem, giftAmount: Int, status: Int)
    fun checkSeatAvailable(userId: String, seatNum: Int, isLocked: Boolean, isEmpty: Boolean): Boolean

    fun showVoteResult(result: RoomBg)
    fun isHost(): Boolean

    fun setReady(isReady: Boolean): Boolean
    fun refreshSeat(player: ChatMessageItem, giftAmount: Int, status: Int)

    fun showSeatStatus(player: ChatMessageItem, status: Int)
}
