/*
 * Defines the callback contract between the voice room's views and the screen that hosts them.
 * SeatPartnerChooser and MicArrangeBinder reach it through roomView.roomCallback. It extends
 * LifecycleView and covers seat, host, mic, action, wedding, blind-date, KTV and user events.
 */
package app.live.room

import app.base2.LifecycleView
import app.model.RoomBg
import app.model3.GameUser
import com.zenmelin.oao.module.game.live.data.SelectionBottomEmoji
import com.zenmelin.oao.module.game.live.data.SelectionDouYiDou
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Wed

interface LiveRoomListener : LifecycleView {

    fun onMicArrange()
    fun exitRoom(): Boolean
    fun onSeatChanged(idx: Int)
    fun onHostChanged()
    fun onUserAvatarClick(userId: String)
    fun onLiveStart()
    fun setMicMuted(micMute: Boolean)
    fun checkPermission(isGranted: Boolean, isFirstTime: Boolean): Boolean
    fun onMessageReceived(bean: RoomBg)
    fun onActionTriggered(value: String?, giftCount: Int, giftId: Boolean, useScroll: Boolean): Boolean
    fun onPlayerAction(action: String?, from: String)
    fun showUserInfo(userId: String)
    fun sendWeddingAction(type: Wed.WeddingActionType, value: String?): Boolean
    fun isMicAvailable(): Boolean
    fun onLiveEnded()
    fun onNotice(notice: String)
    fun onEmojiSelected(bean: SelectionBottomEmoji)
    fun onUserKicked(user: Defined.User)
    fun onRoomReset()
    fun onUserLeft(user: Defined.User)
    fun onGameStart()
    fun onDouYiDouSent(item: SelectionDouYiDou, userId: String)
    fun showSeatPosition(user: GameUser)
    /**
     * SeatPartnerChooser calls this with the choose-partner status and op, and with the uid of the
     * chosen seat's user.
     */
    fun sendBlindDateOp(
        status: Live.LiveStatus,
        op: Live.BlindDateOp,
        chooseId: String?
    ): Boolean

    fun onKtvToggled(isOpen: Boolean)
    fun onSeatsRefreshed()

    /**
     * This default method forwards to sendWeddingAction with an empty value and drops the returned
     * Boolean.
     */
    fun sendWeddingActionNoText(type: Wed.WeddingActionType) {
        sendWeddingAction(type, "")
    }
}
