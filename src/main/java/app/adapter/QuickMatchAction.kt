/*
 * Callback that RoomNavigator.quickMatch passes to ensureConnected. When connected, it posts a
 * loading event and sends a match request carrying the optional question id with isQuickEnter set
 * to false.
 */
package app.adapter

import app.room.MathLoadingEvent
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import org.greenrobot.eventbus.EventBus

/**
 * 快速匹配回调 action
 * ensureConnected 的回调实现
 */
class QuickMatchAction(
    private val gameType: Defined.GameType,
    private val oaoSubType: Oao.OaoSubType,
    private val mediaType: Defined.MediaType,
    private val questionId: Int?
) : (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        if (connected) {
            EventBus.getDefault().post(MathLoadingEvent("快速匹配中..."))
            RoomNavigator.sendMatchRequest(
                gameType.number, oaoSubType, mediaType, questionId, false
            )
        } else {
            // When the connection is not ready, no request and no toast follow; only
            // SessionManager.initialized is set to true.
            SessionManager.initialized = true
        }
    }
}
