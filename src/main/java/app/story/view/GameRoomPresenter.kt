/*
 * A lifecycle-bound contract for a game room. It mixes synchronous Boolean checks (game over,
 * loading, permission, lock, readiness, card, note and join validity) with calls that push UI
 * changes, such as loading, notices, titles, cards, results and countdowns. It also has callbacks
 * for player seat, move and leave events carried as ChatMessageItem. The interface itself imposes
 * no order of calls.
 */
package app.story.view

import app.base2.LifecycleView
import app.island.SimpleQuestion
import app.model.RoomBg
import app.game.story3.ScriptNote
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Oao
import java.util.ArrayList
import app.model4.ChatMessageItem

/**
 * 业务逻辑
 */
interface GameRoomPresenter : LifecycleView {

    /**
     * 设置房间背景
     */
    fun setAdapter(item: RoomBg)

    fun showBanner(code: String)

    /**
     * 房间是否结束
     */
    fun isGameOver(): Boolean

    fun isEnabled(empty: Boolean): Boolean

    /**
     * 清除状态
     */
    fun clearState()

    /**
     * 检查名字
     */
    fun checkName(name: String): Boolean

    /**
     * 显示错误信息
     */
    fun showAlert(msg: String?)

    fun canUseItem(question: SimpleQuestion): Boolean

    fun isLoading(): Boolean

    fun hideMessage(error: String)

    fun hasPermission(): Boolean

    /**
     * 检查锁状态
     */
    fun isLocked(msg: String?): Boolean

    fun isValid(preview: String?): Boolean

    /**
     * Receives an unbuilt Item.CGameItemUse.Builder, so building the message is left to the
     * implementer.
     */
    fun sendItemUse(typeValue: Item.CGameItemUse.Builder)

    fun onPlayerChanged(playerChanged: ChatMessageItem)

    fun showCards(list: MutableList<CardInfo>?)

    fun canSendNote(type: Oao.NoteType, content: String): Boolean //判断是否可以发送note

    fun canJoin(question: SimpleQuestion): Boolean

    fun showLoading4()

    fun hideLoading4()

    fun sendAction(id: String, type: Oao.OaoActionType)

    fun showNotice(msg: String)

    fun showTitle(title: String)

    fun onGameStart()

    fun onGameEnd()

    fun showMessage(body: String?)

    /**
     * Seat events carry the message plus two integer ids, the same way onPlayerMoved pairs source
     * and destination.
     */
    fun onPlayerSeated(item: ChatMessageItem, pid: Int, rid: Int)

    fun checkCondition(position: String?, entryId: Int, isFromButton: Boolean, result: Boolean): Boolean

    fun isReady(): Boolean

    fun setCountdown(curPlayer: Long)

    /**
     * checkCard needs a non-null ScriptNote, while canPlayCard below also accepts null.
     */
    fun checkCard(src: ScriptNote): Boolean

    fun canPlayCard(src: ScriptNote?): Boolean

    /**
     *  获取游戏结果
     */
    fun getGameResult()

    fun showResult()

    fun onPlayerLeft(subject: ChatMessageItem, subscribe: Int)

    fun onPlayerMoved(message: ChatMessageItem, source: Int, destination: Int)

    /**
     * 房间是否全部准备好
     */
    fun isAllReady(list: ArrayList<String>): Boolean

    /**
     * The body is nullable, so implementers must handle a missing praise result.
     */
    fun onStoryPraisedResult(body: PraiseStoryBody?)//故事点赞

    /**
     * Carries a numeric code with an optional message.
     */
    fun onError(code: Int, msg: String?)

}
