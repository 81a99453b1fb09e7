package app.game.story3

import com.zenmelin.wolf.common.protocol.Oao
import app.story.RoomManager

/**
 * 发送输入的文字，返回是否已处理
 */
internal class SubmitQuestionAction(
    private val room: IslandGameRoom,
    private val vip: Boolean
) : (CharSequence) -> Boolean {

    /**
     * Returns false only for blank input. The spoiler case returns true without sending and keeps
     * the text.
     */
    override fun invoke(text: CharSequence): Boolean {
        // 去除文本前后空格
        val content = text.toString().trim()
        
        // 检查内容是否为空
        if (content.isEmpty()) {
            room.activity.showToast("请输入文字内容")
            return false
        }
        
        // 检查是否需要提示已玩过改题目
        if (!RoomManager.isSelfOwner() && !RoomManager.uploadConfig.isObserver()
            && RoomManager.uploadConfig.isPlayer() && room.oaoStatus == Oao.OaoStatus.OAO_STATUS_GAMING
            && room.seatLayout?.canSelfControlSeat() == true
        ) {
            room.activity.showToast("已玩过改题目，请不要剧透哦~")
            return true
        }
        
        // 确定聊天类型：游戏进行中且 vip 为真时为提问，否则为普通聊天
        val chatType = if (RoomManager.gameId > 0 && RoomManager.status == Oao.OaoStatus.OAO_STATUS_GAMING && vip) {
            Oao.OaoActionType.OAO_ACTION_QUESTION
        } else {
            Oao.OaoActionType.OAO_ACTION_COMMON_CHAT
        }
        
        // 提交输入文本
        room.presenter?.sendAction(content, chatType)
        
        // 清除输入状态
        room.pendingText = null
        // Input is cleared only after sending, so rejected text stays for editing.
        room.inputView?.text = null
        
        return true
    }
}
