/*
 * Singleton holding the current spy room's info, game type, game id and status, with createHandler
 * supplying a new SpyMessageHandler. updateRoomInfo fills these fields from a room snapshot and
 * reset clears them, while isGameInProgress and roomNo read them back. Callers should update
 * before reading, since every field starts at its default.
 */
package app.config

import app.ui3.GameMessagePresenter
import com.zenmelin.oao.module.game.story.island.data.UploadConfig
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Spy

object SpyGameState : GameMessagePresenter<SpyRoomListener, SpyMessageHandler>() {

    var roomInfo: Spy.SRoomInfo? = null

    var roomPassword: String? = null

    var gameId: Long = 0L

    init {
        // 实例创建后不保留引用
        UploadConfig()
    }

    var gameType: Defined.GameType = Defined.GameType.SPY

    var gameTitle: String = ""

    var status = Spy.SpyStatus.SPY_STATUS_UNKNOWN

    /**
     * 更新房间基础信息
     *
     * @param info 房间信息
     */
    fun updateRoomInfo(info: Spy.SRoomInfo?) {
        this.roomInfo = info
        // With a null info, gameType falls back to SPY, gameId to 0 and status to
        // SPY_STATUS_UNKNOWN.
        this.gameType = info?.gameType ?: Defined.GameType.SPY

        this.gameId = info?.statusInfo?.gameId ?: 0L
        this.status = info?.statusInfo?.statusType ?: Spy.SpyStatus.SPY_STATUS_UNKNOWN

        // 读取房主等级，结果未使用
        info?.owner?.masterLevel
    }

    /**
     * Clears the room state when the spy room is left, as onRoomInfoUpdate does for a fresh join.
     */
    fun reset() {
        // reset sets UNKNOWN_GAME_TYPE, unlike updateRoomInfo(null), which sets SPY; roomPassword
        // and gameTitle are left as they are.
        gameType = Defined.GameType.UNKNOWN_GAME_TYPE
        gameId = 0L
        roomInfo = null
        status = Spy.SpyStatus.SPY_STATUS_UNKNOWN
    }

    override fun createHandler() = SpyMessageHandler()

    /**
     * 获取房间号
     *
     * @return 房间号
     */
    val roomNo: String get() {
        return roomInfo?.roomNo ?: ""
    }

    /**
     * 游戏是否进行中
     */
    fun isGameInProgress(): Boolean {
        // Example: after reset the status is UNKNOWN, so this returns false.
        return status != Spy.SpyStatus.SPY_STATUS_WAITING && status != Spy.SpyStatus.SPY_STATUS_GAME_FINISHED && status != Spy.SpyStatus.SPY_STATUS_UNKNOWN
    }
}
