/*
 * Sends a room-creation request once ensureConnected reports the connection state. When connected,
 * it posts a loading event, maps the ChangeQuestionEvent's fields into one of three
 * RoomRequestData kinds chosen by the event type, and passes that request to RoomRequestManager.
 * When not connected, it only shows a retry toast and sends nothing.
 */
package app.adapter

import app.event2.ChangeQuestionEvent
import app.room.MathLoadingEvent
import app.game.story3.ScriptPurchaseHelper
import app.util2.ToastUtil
import com.zenmelin.oao.manager.roomrequest.RoomRequestData
import com.zenmelin.oao.manager.roomrequest.RoomRequestManager
import org.greenrobot.eventbus.EventBus

/**
 * 创建房间相关 action
 * ensureConnected 的回调实现
 */
class CreateRoomAction(
    private val event: ChangeQuestionEvent
) : (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        if (connected) {
            EventBus.getDefault().post(MathLoadingEvent("正在创建..."))
            val type = event.type
            // Only types 15, 16 and 8 lead to a request. For any other type, only the loading
            // event is posted.
            if (15 == type || 16 == type) {
                val storyId = event.oaoId
                val isOwner = event.isLocal
                val questionType = event.mediaType
                val questionId = event.scriptType
                val roomSubType = event.subType
                // Type 15 builds an HGTRequest that also carries the question id (taken from
                // scriptType) and the sub type. Type 16 builds an HGDRequest with just the story
                // id, media type and owner flag.
                val request = if (15 == type) {
                    RoomRequestData.HGTRequest(questionId, roomSubType, storyId, questionType, isOwner)
                } else {
                    RoomRequestData.HGDRequest(storyId, questionType, isOwner)
                }
                // The pending story id and the purchased flag are shared static state on
                // ScriptPurchaseHelper. Both are written before the request goes out.
                ScriptPurchaseHelper.pendingStoryId = storyId
                ScriptPurchaseHelper.purchased = false
                RoomRequestManager.requestRoom(request)
            } else if (8 == type) {
                // 直播间
                val livetype = event.subType
                // A null room name or password becomes an empty string, so LiveRequest never
                // receives null text.
                val title = event.roomName ?: ""
                val password = event.password ?: ""
                val publicPrivate = event.push
                val labellink = event.tagId
                val isOwner = event.isLocal
                RoomRequestManager.requestRoom(
                    RoomRequestData.LiveRequest(livetype, title, password, publicPrivate, labellink, isOwner)
                )
            }
        } else {
            ToastUtil.showToastIfReady("正在连接，请稍候重试！")
        }
    }
}
