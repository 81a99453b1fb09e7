package com.zenmelin.oao.manager

import app.live.room.LiveRoomManager
import com.zenmelin.wolf.common.protocol.Defined

/**
 * The voice channel AgoraLiveManager is in: the room number, the channel token and the channel
 * (live) id. A rejoin of another room updates the three in place. gameType is the type of the room
 * being joined when the channel was created.
 */
data class ChannelInfo(var roomNo: String, var token: String, var liveId: String) {

    var gameType: Defined.GameType = LiveRoomManager.gameType

    /**
     * Whether the channel's room is joined on this client's own connection; false unless set.
     */
    var isLocal: Boolean = false

    /**
     * Live, CP-live and wedding rooms are the live rooms.
     */
    val isLiveRoom: Boolean
        get() = gameType == Defined.GameType.LIVE || gameType == Defined.GameType.CP_LIVE ||
                gameType == Defined.GameType.WEDDING
}
