/*
 * Room list entry reporting item type 1 and adding nothing to RoomItem but that type. Its
 * constructor passes each argument on unchanged: time is followed by rank, the two player limits,
 * cover and the flags, with mode and level last.
 */
package app.ui.banner

import com.zenmelin.oao.data.SimpleScript
import com.zenmelin.oao.data.SimpleUser

class ScriptListItem(
        owner: SimpleUser,
        roomNo: String,
        count: Int,
        limit: Int,
        script: SimpleScript,
        time: Long,
        mode: Int,
        level: Int,
        rank: Int,
        maxPlayers: Int,
        minPlayers: Int,
        cover: String?,
        extra: Int = 0,
        isLocked: Boolean = false,
        isHot: Boolean = false) : RoomItem(owner, roomNo, count, limit, script, time, rank, maxPlayers, minPlayers,
        cover, extra, isLocked, isHot, mode, level) {

    override fun getItemType(): Int = 1
}
