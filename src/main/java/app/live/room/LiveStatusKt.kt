/*
 * Helpers on live room state: isLiveGame returns 1 for a LIVE room and 0 otherwise, including when
 * there is no room info; the status checks accept null.
 */
package app.live.room

import com.zenmelin.wolf.common.protocol.Defined

fun isLiveGame(): Int =
    if (LiveRoomManager.roomInfo?.gameType == Defined.GameType.LIVE) 1 else 0

fun Defined.LiveUserStatus?.isCoupleStatus() =
    this == Defined.LiveUserStatus.OWNER || this == Defined.LiveUserStatus.GROOM || this == Defined.LiveUserStatus.BRIDE

fun Defined.LiveUserStatus?.isManagerStatus() =
    this == Defined.LiveUserStatus.MANAGER || this == Defined.LiveUserStatus.COMPERE
