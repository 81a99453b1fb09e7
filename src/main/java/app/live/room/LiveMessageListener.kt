/*
 * Declares one callback for each live room server message, and extends GameViewCallbacks.
 * LiveRoomManager is a GameMessagePresenter typed on this listener, with LiveMessageHandler as its
 * handler. Each callback takes a single protocol message from the Live, Room, Item or Wed
 * packages, covering seats, microphones, songs, red pockets, stellar flights, auctions, CP lists
 * and wedding stages. onRoomInfoLoaded is the one exception, described at its declaration. The
 * interface keeps no state and sets no order of calls; an implementer gets each message as its own
 * call.
 */
package app.live.room

import app.ui3.GameViewCallbacks
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Room
import com.zenmelin.wolf.common.protocol.Wed

interface LiveMessageListener : GameViewCallbacks {
    fun onSelectRelation(message: Live.SSelectRelation)
    fun onMediaPlayerManage(message: Live.SMediaPlayerManage)
    fun onContributionChange(message: Live.SContributionChange)
    fun onChangeRoom(message: Live.SChangeRoom)
    fun onShowLoveResult(message: Live.SShowLoveResult)
    fun onNotice(message: Live.SNotice)
    fun onAuctionInfo(message: Live.SAuctionInfo)
    /**
     * Named onMakefun2, unlike BaseLiveRoomPresenter.onMakefun, which takes the same Item.SMakefun
     * type.
     */
    fun onMakefun2(message: Item.SMakefun)
    fun onIncrTime(message: Live.SIncrTime)
    fun onStellarStatusStart(message: Room.SStellarStatusStart)
    fun onCpListChange(message: Live.SCPListChange)
    fun onTrueWordOp(message: Room.STrueWordOp)
    fun onFuel(message: Room.SFuel)
    fun onPlayProgress(message: Live.SPlayProgress)
    fun onUserList(message: Live.SUserList)
    fun onStellarResult(message: Room.SStellarResult)
    fun onKtvState(message: Live.SKtvState)
    fun onStellarEnd(message: Room.SStellarEnd)
    fun onStellarReward(message: Room.SStellarReward)
    /**
     * The only callback with two arguments: the whole room info and a flag.
     */
    fun onRoomInfoLoaded(info: Live.SRoomInfo, flag: Boolean)
    fun onChoosePartner(message: Live.SChoosePartner)
    fun onWeddingReady(message: Wed.SReady)
    fun onWeddingStatusStart(message: Wed.SWeddingStatusStart)
    fun onLoveDegreeChange(message: Live.SLoveDegreeChange)
    fun onLiveStatusStart(message: Live.SLiveStatusStart)
    fun onLeaveRoom(message: Room.SLeaveRoom)
    fun onSongList(message: Live.SGetSongList)
    /**
     * Named onJoinRoom2, unlike LiveRoomHandler.onJoinRoom, which takes the same Live.SJoinRoom
     * type.
     */
    fun onJoinRoom2(message: Live.SJoinRoom)
    fun onRedPocketResult(message: Room.SRedPocketResult)
    fun onCountdown(message: Live.SCountdown)
    fun onMicrophoneManage(message: Room.SMicrophoneManage)
    fun onInviteMicrophone(message: Room.SInviteMicrophone)
    fun onRoomBgChanged(message: Room.SRoomBgChanged)
    fun onCpList(message: Live.SCPList)
    fun onRoomReset(message: Live.SRoomReset)
    fun onWeddingCloseRequest(message: Wed.SWeddingCloseRequest)
    fun onRedPocketStatusStart(message: Room.SRedPocketStatusStart)
    fun onSongListManage(message: Live.SSongListManage)
    fun onSeatSetting(message: Live.SSeatSetting)
    fun onAuctionEnd(message: Live.SAuctionEnd)
    fun onTestIncrTime(message: Live.STestIncrTime)
    fun onLiveFinish(message: Live.SLiveFinish)
    fun onMicLinkList(message: Live.SMicLinkList)
    fun onBidAction(message: Live.SBidAction)
    fun onChangeHost(message: Live.SChangeHost)
    fun onUserManage(message: Live.SUserManage)
}
