/*
 * Keeps, in one process-wide object, the state of the live room the app is in, and derives the
 * local user's role from it. applyRoomInfo fills the fields from a server room info.
 * updateRoomBase refreshes them from a later room change. reset returns most of them to their
 * defaults. The predicates (isLive, isWedding, isOperator, isSeatUser, refreshUserStatus) read
 * only these fields, so their answers hold for the last room info applied.
 */
package app.live.room

import app.model.RoomBg
import app.ui3.GameMessagePresenter
import app.util.AppUtils
import app.util2.LogUtils
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.basic.GlobalGameMessageParserHandler
import com.zenmelin.wolf.common.protocol.Defined.GameType
import com.zenmelin.wolf.common.protocol.Defined.LiveSubType
import com.zenmelin.wolf.common.protocol.Defined.LiveUserStatus
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Live

object LiveRoomManager : GameMessagePresenter<LiveMessageListener, LiveMessageHandler>() {

    /**
     * Ids of the room's managers, created on first use. The LinkedHashSet drops duplicate ids and
     * keeps the order in which they were added.
     */
    val managerIds: MutableSet<String> by lazy(LiveRoomManager.NewLinkedHashSetFactory)
    /**
     * User ids on the anchor seats, kept free of duplicates by addSeatUserId; isSeatUser reads
     * this list only in LIVE rooms.
     */
    @JvmStatic
    val seatUserIds: MutableList<String> by lazy(LiveRoomManager.NewArrayListFactory)
    /**
     * Last room info applied; null before any and after reset. While it is null, getRoomNo gives
     * an empty string and the update requests send nothing.
     */
    var roomInfo: Live.SRoomInfo? = null
    var isArrange: Boolean = false
    var callbackHolder: RoomBg? = null
    var onlineAmount: Int = 0
    var isReady: Boolean = false
    var isPaused: Boolean = false
    var pageIndex: Int = 0
    var isEnded: Boolean = false
    var isCached: Boolean = false
    var canOperate: Boolean = true
    @JvmField
    var canSwitch: Boolean = true
    var bossPosition: Boolean = true
    /**
     * Game type of the current room; it decides which branch applyRoomInfo, isOperator and
     * refreshUserStatus take.
     */
    @JvmField
    var gameType: GameType = GameType.UNKNOWN_GAME_TYPE
    var liveSubType: LiveSubType = LiveSubType.LIVE_COMMON
    /**
     * Seat count from the room info, 8 when none has been applied; reset does not change it.
     */
    @JvmField
    var seatsCount: Int = 8
    var allowMsg: Boolean = true
    var allowStranger: Boolean = true
    /**
     * Local user's role in the room, set by applyRoomInfo and refreshUserStatus; reset does not
     * change it.
     */
    var userStatus: LiveUserStatus = LiveUserStatus.MEMBER

    /** Set while a stellar flight runs in the room; the room's background changes wait for its end. */
    var isStellarRunning = false

    /** Whether truth or dare is open in the room. */
    var trueWordOpen = false

    /**
     * Exact id match against the manager set taken from the last room info.
     */
    fun isManager(userId: String): Boolean {
        return this.managerIds.contains(userId)
    }

    fun isCpLive(): Boolean {
        return this.gameType === GameType.CP_LIVE
    }

    /**
     * In a LIVE room an operator is anyone on an anchor seat. In a wedding it is the compere,
     * groom or bride. In any other type, CP_LIVE included, nobody is an operator.
     */
    fun isOperator(): Boolean {
        if (this.isLive()) {
            return this.isSeatUser(UserSession.getInstance().userId)
        } else if (this.isWedding()) {
            val status = userStatus
            return status === LiveUserStatus.COMPERE || status === LiveUserStatus.GROOM || status === LiveUserStatus.BRIDE
        } else {
            return false
        }
    }

    @JvmStatic
    fun isLive(): Boolean {
        return this.gameType === GameType.LIVE
    }

    fun isLiveCommon(): Boolean {
        return this.isLive() && this.liveSubType === LiveSubType.LIVE_COMMON
    }

    @JvmStatic
    fun isWedding(): Boolean {
        return this.gameType === GameType.WEDDING
    }

    /**
     * Clears the room state and SongManager between rooms. bossPosition ends false here, though
     * its field starts true. onlineAmount, seatsCount, userStatus, canOperate and the ready,
     * pause, page and stellar fields keep their values.
     */
    @JvmStatic
    fun reset() {
        this.callbackHolder = null
        this.managerIds.clear()
        this.seatUserIds.clear()
        this.isArrange = false
        SongManager.reset()
        this.canSwitch = true
        this.allowMsg = true
        this.allowStranger = true
        this.bossPosition = false
        this.liveSubType = LiveSubType.LIVE_COMMON
        this.gameType = GameType.UNKNOWN_GAME_TYPE
        this.roomInfo = null
        this.isEnded = false
        this.isCached = false
    }

    /**
     * Rebuilds every derived field from one room info. A null info empties the seat and manager
     * ids and falls back to an UNKNOWN game type, 8 seats and MEMBER. Public chat follows the
     * room's allowMsg only in weddings; every other type sets it to true.
     */
    fun applyRoomInfo(info: Live.SRoomInfo?) {
        LogUtils.debugFormat("LiveMain", "live room info is null")
        this.roomInfo = info
        this.seatUserIds.clear()
        val anchors = info?.getAnchorsList()
        if (anchors != null) {
            for (anchor in anchors) {
                this.addSeatUserId(anchor.getUser().getUserId())
            }
        }
        this.gameType = info?.getGameType() ?: GameType.UNKNOWN_GAME_TYPE
        this.liveSubType = info?.getRoom()?.getLiveSubType() ?: LiveSubType.LIVE_COMMON
        this.isArrange = if (info?.getIsArrange() == true) true else false
        info?.getIsKtv()
        this.allowStranger = info?.getRoom()?.getAllowStranger() ?: true
        var canSendMsg = true
        if (this.isWedding()) {
            canSendMsg = info?.getRoom()?.getAllowMsg() ?: true
        }
        this.allowMsg = canSendMsg
        val room = info?.getRoom()
        this.bossPosition = room != null && room.getBossPosition()
        this.onlineAmount = info?.getOnlineAmount() ?: 0
        this.managerIds.clear()
        val managers = info?.getManListList()
        if (managers != null) {
            this.managerIds.addAll(managers)
        }
        this.seatsCount = info?.getSeatsCount() ?: 8
        // Role by game type. Wedding: the local user's anchor status, else COMPERE when their id
        // is in the manager list, else MEMBER. CP live: the anchor status, or MEMBER. Live: OWNER
        // when the room number is the local user's id (room 1001 entered by user 1001), then
        // MANAGER when listed, else MEMBER.
        if (this.isWedding()) {
            var status: LiveUserStatus? = info?.getAnchorsList()
                ?.firstOrNull { AppUtils.isCurrentUserId(it.getUser().getUserId()) }
                ?.getUser()?.getUserStatus()
            if (status == null) {
                // the host of a wedding is listed among the managers
                val managerList = info?.getManListList()
                status = if (managerList?.firstOrNull { AppUtils.isCurrentUserId(it) } != null) LiveUserStatus.COMPERE else null
            }
            this.userStatus = status ?: LiveUserStatus.MEMBER
        } else if (this.isCpLive()) {
            val status: LiveUserStatus? = info?.getAnchorsList()
                ?.firstOrNull { AppUtils.isCurrentUserId(it.getUser().getUserId()) }
                ?.getUser()?.getUserStatus()
            this.userStatus = status ?: LiveUserStatus.MEMBER
        } else if (this.isLive()) {
            val roomNo = info?.getRoom()?.getRoomNo()
            this.userStatus =
                if (AppUtils.isCurrentUserId(roomNo)) LiveUserStatus.OWNER else if (this.managerIds.contains(UserSession.getInstance().userId)) LiveUserStatus.MANAGER else LiveUserStatus.MEMBER
        } else {
            this.userStatus = LiveUserStatus.MEMBER
        }
    }

    /**
     * roomInfo takes the new base only when one has already been applied. The four flags take it
     * in every case, so here allowMsg follows the room even outside weddings.
     */
    fun updateRoomBase(base: Live.RoomBase) {
        this.roomInfo = if (this.roomInfo != null) this.roomInfo!!.toBuilder().setRoom(base)
            .build() else this.roomInfo
        this.allowMsg = base.getAllowMsg()
        this.allowStranger = base.getAllowStranger()
        this.liveSubType = base.getLiveSubType()
        this.bossPosition = base.getBossPosition()
    }

    /**
     * Asks the server to turn public chat on or off; the stored flags change when the server's
     * room change comes back. Nothing is sent before room info has been applied.
     */
    fun updateAllowMsg(allowMsg: Boolean) {
        val room = roomInfo?.getRoom() ?: return
        // The change type is WEDDING_ALLOW_MSG whatever gameType holds; the new flag travels only
        // in the copied room.
        NettyFacade.sendWithoutResult(
            Live.CChangeRoom.newBuilder().setGameType(gameType).setType(Live.RoomChangeType.WEDDING_ALLOW_MSG)
                .setRoom(room.toBuilder().setAllowMsg(allowMsg)).build()
        )
    }

    /** Like updateAllowMsg, for letting strangers enter. */
    fun updateAllowStranger(allowStranger: Boolean) {
        val room = roomInfo?.getRoom() ?: return
        NettyFacade.sendWithoutResult(
            Live.CChangeRoom.newBuilder().setGameType(gameType).setType(Live.RoomChangeType.WEDDING_ALLOW_STRANGER)
                .setRoom(room.toBuilder().setAllowStranger(allowStranger)).build()
        )
    }

    /**
     * Each call returns a new LiveMessageHandler.
     */
    public override fun createHandler(): LiveMessageHandler {
        return LiveMessageHandler()
    }

    /**
     * A linear check keeps each id once; applyRoomInfo clears the list before it adds the anchors.
     */
    fun addSeatUserId(userId: String) {
        if (!this.seatUserIds.contains(userId)) {
            this.seatUserIds.add(userId)
        }
    }

    /**
     * Parses liveId as a number. 123 gives 123; a non-numeric id, or no room info, gives 0.
     */
    fun getLiveIdLong(): Long {
        return if (roomInfo != null) {
            roomInfo!!.getLiveId()?.toLongOrNull() ?: 0L
        } else 0L
    }

    /**
     * Empty string when no room info has been applied.
     */
    fun getRoomNo(): String {
        return this.roomInfo?.getRoom()?.getRoomNo() ?: ""
    }

    /**
     * Lazy initializer that creates the seatUserIds list.
     */
    object NewArrayListFactory : () -> MutableList<String> {
        override fun invoke(): MutableList<String> {
            return ArrayList()
        }
    }

    /**
     * Lazy initializer that creates the managerIds set.
     */
    object NewLinkedHashSetFactory : () -> MutableSet<String> {
        override fun invoke(): MutableSet<String> {
            return LinkedHashSet()
        }
    }

    /**
     * True only in a LIVE room whose anchor ids include userId; the anchor ids alone are not
     * enough in any other game type.
     */
    fun isSeatUser(userId: String?): Boolean {
        if (this.isLive() && this.seatUserIds.indexOf(userId) != -1) {
            return true
        }
        return false
    }

    /**
     * False when the session has no user id, without looking at the list.
     */
    @JvmStatic
    fun isLocalUserSeated(): Boolean {
        return this.isSeatUser(UserSession.getInstance().userId ?: return false)
    }

    /**
     * Reports whether the local user leads the room. LIVE: an OWNER gives true. Otherwise the room
     * number must equal the session's user id, and once AppUtils confirms the id the status
     * becomes OWNER: room 1001 and user 1001 gives OWNER and true. Wedding and CP live: true only
     * for OWNER, GROOM or BRIDE, so a compere gets false. Other types give false.
     */
    fun refreshUserStatus(): Boolean {
        val currentUserId = UserSession.getInstance().userId ?: ""
        val status = this.userStatus
        if (this.isLive()) {
            if (status != LiveUserStatus.OWNER) {
                val isOwnRoom = this.getRoomNo() == currentUserId
                if (AppUtils.isCurrentUserId(currentUserId) && isOwnRoom) {
                    this.userStatus = LiveUserStatus.OWNER
                }
                if (!isOwnRoom) {
                    return false
                }
            }
        } else if (this.isWedding() || this.isCpLive()) {
            if (status != LiveUserStatus.OWNER && status != LiveUserStatus.GROOM && status != LiveUserStatus.BRIDE) {
                return false
            }
        } else {
            return false
        }

        return true
    }

    /**
     * A null roomNo always counts as a mismatch.
     */
    fun isRoomNoMismatch(roomNo: String?): Boolean {
        return this.getRoomNo() != roomNo
    }

    /** The room's heat (its contribution total), the starship's available heat. */
    val hotValue: Int
        get() = roomInfo?.contribution?.toInt() ?: 0
}
