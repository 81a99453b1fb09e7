/*
 * Callback that RoomNavigator.matchRoom passes to ensureConnected. When connected, it posts a
 * loading event and sends a match request with no question id and isQuickEnter set to true. When
 * not connected, it does nothing at all, not even a toast.
 */
package app.adapter

import app.room.MathLoadingEvent
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import org.greenrobot.eventbus.EventBus

/**
 * 匹配进入相关 action
 * ensureConnected 的回调实现
 */
class MatchEnterAction(
    private val gameType: Defined.GameType,
    private val oaoSubType: Oao.OaoSubType,
    private val mediaType: Defined.MediaType
) : (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        if (connected) {
            EventBus.getDefault().post(MathLoadingEvent("正在进入..."))
            RoomNavigator.sendMatchRequest(
                gameType.number, oaoSubType, mediaType, null, true
            )
        }
    }
}
