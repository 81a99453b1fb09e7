/*
 * Holds one room for a list, built by IslandMapper.toRoomData. userCount is seated users for game
 * type 16 and online users otherwise.
 */
package app.island

import com.zenmelin.oao.module.basic.bean.UserBrief

data class IslandRoomData(
    val roomNo: String,
    val gameType: Int,
    val user: UserBrief,
    val script: SimpleQuestion?,
    val liveExtra: LiveExtra?,
    val mediaType: Int,
    val locked: Boolean,
    val roomState: Int,
    val startTime: Long,
    val userCount: Int,
    val bgId: String?, // bgId 为空时取 bg
    val rcmd: Boolean
)
