/*
 * Callback that RoomNavigator.searchRoom passes to ensureConnected. When connected, it posts a
 * loading text and sends a SearchRequest with the room number, game type, password, local flag and
 * timestamp. When not connected, it shows a retry toast. Both connected branches send an identical
 * request; searchType changes only the loading text.
 */
package app.adapter

import app.room.MathLoadingEvent
import app.util2.ToastUtil
import com.zenmelin.oao.manager.roomrequest.RoomRequestData
import com.zenmelin.oao.manager.roomrequest.RoomRequestManager
import org.greenrobot.eventbus.EventBus

/**
 * 房间搜索/进房回调 action
 * ensureConnected 的回调实现
 */
class SearchRoomAction(
    private val searchType: Int,
    private val roomStatus: Int,
    private val gameTypeNumber: Int,
    private val roomNo: String,
    private val password: String,
    private val timestamp: Long
) : (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        if (connected) {
            if (searchType == 0) {
                // Examples: searchType 0 with roomStatus 0 shows the searching text, and with
                // roomStatus 1 the entering text. Any non-zero searchType shows the joining text
                // and ignores roomStatus.
                val msg = if (roomStatus == 0) "正在搜索..." else "正在进入房间"
                EventBus.getDefault().post(MathLoadingEvent(msg))
                // isLocal is true only when the password equals the fixed literal that switchRoom
                // uses for live rooms.
                val isLocal = "abcd" == password
                RoomRequestManager.requestRoom(
                    RoomRequestData.SearchRequest(
                        roomNo, gameTypeNumber, password, isLocal, timestamp
                    )
                )
            } else {
                EventBus.getDefault().post(MathLoadingEvent("正在加入..."))
                RoomRequestManager.requestRoom(
                    RoomRequestData.SearchRequest(
                        roomNo, gameTypeNumber, password, "abcd" == password, timestamp
                    )
                )
            }
        } else {
            ToastUtil.showToastIfReady("正在连接，请稍候重试！")
        }
    }
}
