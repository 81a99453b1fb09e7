/*
 * Callback contract for room events, with one method per pushed message. Each method receives the
 * typed protocol object from the Room, Oao or Live classes. The interface extends
 * GameViewCallbacks, so an implementer takes on those callbacks as well.
 */
package app.story

import app.ui3.GameViewCallbacks
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room

interface RoomEventListener : GameViewCallbacks {
    fun onOnline(data: Room.SOnline)

    fun onOaoMessage(data: Oao.SOaoMessage)

    fun onStatusStart(data: Oao.SStatusStart)

    fun onVoteResult(data: Room.SVoteResult)

    fun onGameStart(data: Oao.SGameStart)

    fun onOwnerFinishRead(data: Oao.SOwnerFinishRead)

    fun onChangeScript(data: Oao.SChangeScript)

    fun onUserStatus(data: Oao.SUserStatus)

    fun onReadyOne(data: Room.SReadyOne)

    fun onStartVote(data: Room.SStartVote)

    fun onGameResult(data: Oao.SGameResult)

    fun onAskHint(data: Oao.SAskHint)

    fun onLiveFinish(data: Live.SLiveFinish)

    fun onClueList(data: Oao.SClueList)

    fun onHisClue(data: Oao.SHisClue)

    fun onPlayerExtraChanged(data: Oao.SPlayerExtraChanged)

    fun onBuyClueResult(data: Oao.SBuyClueResult)

    fun onUidPlayed(data: Oao.SUidPlayed)

    fun onOwnerCanEndGame(data: Oao.SOwnerCanEndGame)

    fun onMicrophoneManage(data: Room.SMicrophoneManage)

    fun onMute(data: Room.SMute)

    fun onLeaveRoom(data: Room.SLeaveRoom)

    fun onBestStory(data: Oao.SBestStory)

    fun onRoomBgChanged(data: Room.SRoomBgChanged)

    fun onGameEnd(data: Oao.SGameEnd)

    fun onKeyPointOpen(data: Oao.SKeyPointOpen)

    fun onUidCardInfo(data: Room.SUidCardInfo)

    fun onIncompleteStoryList(data: Oao.SIncompleteStoryList)

    fun onCustomizeScript(data: Room.SCustomizeScript)

    fun onPublishedUid(data: Room.SPublishedUid)

    fun onOwnerMonitorAlert(data: Oao.OwnerMonitorAlert)

    fun onNotifyEndGameRequest(data: Oao.SNotifyEndGameRequest)

    /**
     * onChangeHost takes a Live message and onHostChange takes a Room message; they are separate
     * callbacks.
     */
    fun onChangeHost(data: Live.SChangeHost)

    fun onHostChange(data: Room.SHostChange)

    fun onNoteChanged(data: Oao.SNoteChanged)

    fun onNoteList(data: Oao.SNoteList)

    fun onJoinRoom(data: Live.SJoinRoom)

    /**
     * The only callback with an extra argument: matchMode is passed beside the message.
     */
    fun onRoomInfo(data: Oao.SRoomInfo, matchMode: Boolean)

    fun onRecallMsg(data: Oao.SRecallMsg)
}
