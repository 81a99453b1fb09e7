/*
 * Identifies a channel by room number, token and live ID, and carries script and game-type details
 * that take no part in equality. isLiveRoom is true for exactly three game types.
 */
package com.zenmelin.oao.manager

import com.zenmelin.wolf.common.protocol.Defined

class Channel2(@JvmField var roomNo: String, @JvmField var token: String, @JvmField var liveId: String) {

    @JvmField
    var scriptId: String? = null

    @JvmField
    var scriptName: String? = null

    @JvmField
    var isLocal = false

    @JvmField
    var gameType = Defined.GameType.UNKNOWN_GAME_TYPE

    val isLiveRoom: Boolean get() {
        return gameType == Defined.GameType.LIVE ||
                gameType == Defined.GameType.CP_LIVE ||
                gameType == Defined.GameType.WEDDING
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Channel2
        if (token != other.token) return false
        if (roomNo != other.roomNo) return false
        if (liveId != other.liveId) return false
        return true
    }

    override fun hashCode(): Int {
        // Token is weighted by 31, then roomNo and liveId are added, covering the same three
        // fields that equals compares.
        var result = token.hashCode()
        result = 31 * result + roomNo.hashCode()
        result += liveId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Channel(roomNo=$roomNo, token=$token, liveId=$liveId)"
    }


}
