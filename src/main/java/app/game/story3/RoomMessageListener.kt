/*
 * Declares the callbacks a room screen implements. Most methods take one parsed protocol message
 * from the Oao, Room, Live or Item schemas. The rest cover connection state, Android activity
 * hooks and app-side events. Because the interface is internal, only this module can implement or
 * call it.
 */
package app.game.story3

import android.content.Intent
import app.event2.FirstDismissEvent
import app.event2.StoryClueDotRefreshEvent
import app.live.dialog.LiveUserDetailEvent
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room

internal interface RoomMessageListener {

    fun onKeyPointOpen(msg: Oao.SKeyPointOpen)

    fun onAdvScriptChanged(msg: Oao.SAdvScriptChanged)

    fun onLiveHostChanged(msg: Live.SChangeHost)

    fun onHistoryClue(msg: Oao.SHisClue)

    fun onScriptChanged(msg: Oao.SChangeScript)

    fun onRoomPasswordChanged(msg: Room.SRoomPwd)

    fun onRoomLeft(msg: Room.SLeaveRoom)

    fun onAskHint(msg: Oao.SAskHint)

    fun onJoinRoom(msg: Live.SJoinRoom)

    fun onMicrophoneManage(msg: Room.SMicrophoneManage)

    fun onGameResult(msg: Oao.SGameResult)

    fun onSystemMessage(msg: Room.SSystemMessageCommon)

    /**
     * Unlike the other message callbacks, this one receives a second value, the alreadyGoStage
     * flag, alongside the parsed room info.
     */
    fun onRoomInfo(info: Oao.SRoomInfo, alreadyGoStage: Boolean)

    /**
     * These three callbacks take no arguments and report connection or data state rather than
     * carrying a message.
     */
    fun onAuthSuccess()

    fun onConnected()

    fun onNoData()

    /**
     * Receives the memory trim level the implementer is asked to respond to.
     */
    fun onTrimMemory(level: Int)

    fun onBackPressed()

    /**
     * Mirrors Activity.onActivityResult, so data is null when the finished activity returned no
     * intent.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onContentChanged()

    /**
     * Unlike the protocol callbacks, this takes an app-side event object rather than a server
     * message.
     */
    fun onPopupAction(event: LiveUserDetailEvent)

    fun onEnterRoomFinished()

    /**
     * This is the only member that returns a value. Every other member reports an event and
     * returns Unit.
     */
    fun getPendingCount(): Int

    fun onRoomMessage(msg: Room.SRoomMessage)

    fun onShareStateChanged(msg: Oao.SShareStateChanged)

    /**
     * Receives plain text instead of a protocol object.
     */
    fun onMessageText(text: String)

    fun onSceneReset()

    fun onCountdownEnd()

    fun onUserStatus(msg: Oao.SUserStatus)

    fun onGameEnd(msg: Oao.SGameEnd)

    fun onUidPlayed(msg: Oao.SUidPlayed)

    fun onRecallMessage(msg: Oao.SRecallMsg)

    fun onRoomHostChanged(msg: Room.SHostChange)

    fun onOwnerCanEndGame(msg: Oao.SOwnerCanEndGame)

    fun onNoteList(msg: Oao.SNoteList)

    fun onNoteChanged(msg: Oao.SNoteChanged)

    fun onBuyClueResult(msg: Oao.SBuyClueResult)

    fun onClueList(msg: Oao.SClueList)

    fun onGameReset()

    fun onBestStory(msg: Oao.SBestStory)

    fun onPlayerExtraChanged(msg: Oao.SPlayerExtraChanged)

    fun onGameStart(msg: Oao.SGameStart)

    fun onMakefunReceived(msg: Item.SMakefun)

    fun onOnlineUpdate(msg: Room.SOnline)

    fun onReadyOne(msg: Room.SReadyOne)

    fun onOaoMessage(msg: Oao.SOaoMessage)

    fun onStatusStart(msg: Oao.SStatusStart)

    fun onIncompleteStoryList(msg: Oao.SIncompleteStoryList)

    fun onOwnerFinishRead(msg: Oao.SOwnerFinishRead)

    /**
     * These two callbacks take app events posted inside the client rather than protocol messages.
     */
    fun onProfileUpdate(event: FirstDismissEvent)

    fun onRoomEventReceived(event: StoryClueDotRefreshEvent)
}
