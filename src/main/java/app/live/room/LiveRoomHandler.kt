/*
 * Declares the room-type hooks that BaseLiveRoomPresenter implements: socket message handlers,
 * user card and gift events, back press, and the view steps show, hide and clear. In that
 * presenter, show just calls hide, which looks up and binds the views.
 */
package app.live.room

import app.game.story2.ListItemEvent
import app.live.dialog.LiveUserDetailEvent
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Room

interface LiveRoomHandler {
    fun onContributionChange(message: Live.SContributionChange)
    fun onNotice(message: Live.SNotice)
    fun onUserList(message: Live.SUserList)
    fun onLeaveRoom(message: Room.SLeaveRoom)
    fun getPageCount(): Int
    fun clear()
    fun onJoinRoom(message: Live.SJoinRoom)
    fun onGiftPanel(event: LiveUserDetailEvent)
    fun onGiftResult(event: ListItemEvent)
    fun hide()
    fun onMicrophoneManage(message: Room.SMicrophoneManage)
    fun onRoomInfo(info: Live.SRoomInfo)
    fun onBackPressed()
    fun refreshRoomInfo(info: Live.SRoomInfo)
    fun onSeatSetting(message: Live.SSeatSetting)
    fun show()
    fun onUserManage(message: Live.SUserManage)
}
