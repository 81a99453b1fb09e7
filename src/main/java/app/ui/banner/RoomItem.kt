/*
 * Holds one room row for a multi-type list. getItemType hands the adapter the itemType field so it
 * can pick a row layout. The read-only properties below expose the positional constructor fields
 * under other names.
 */
package app.ui.banner

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenmelin.oao.data.SimpleScript
import com.zenmelin.oao.data.SimpleUser

open class RoomItem(
    // 房主信息
    val owner: SimpleUser,
    // 房间ID
    val roomNo: String,
    // 房间类型
    @JvmField val itemType: Int,
    val slot: Int,
    val script: SimpleScript,
    val timestamp: Long,
    val seats: Int,
    val players: Int,
    // 热度
    val heat: Int,
    // 游戏标签
    val tag: String?,
    val mode: Int = 0,
    // 是否上锁
    val locked: Boolean = false,
    // 是否有密码
    val hasPassword: Boolean = false,
    val maxPlayers: Int = 0,
    // 房间等级
    val level: Int = 1
) : MultiItemEntity {
    override fun getItemType(): Int = itemType

    // The list rows read the positional fields under these names (see RoomListMapper's order).
    val state: Int get() = slot
    /**
     * Each alias just re-reads its field: elapsedMillis returns timestamp, capacity returns
     * players and onlineCount returns seats, so each alias and its field always hold the same
     * value.
     */
    val elapsedMillis: Long get() = timestamp
    val onlineCount: Int get() = seats
    val capacity: Int get() = players
    val coverUrl: String? get() = tag
    val coverStyle: Int get() = mode
    val vipOnly: Boolean get() = locked
    val freeOnly: Boolean get() = hasPassword
    val ownerLevel: Int get() = level
    val ratingCount: Int get() = maxPlayers
}
