/*
 * Drives a list diff over rooms, first by matching entries and then by checking for visible
 * changes.
 */
package app.island

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback

class RoomDiffCallback(
    list: List<IslandRoomData>?
) : BaseQuickDiffCallback<IslandRoomData>(list) {


    override fun areItemsTheSame(
        oldItem: IslandRoomData,
        newItem: IslandRoomData
    ): Boolean {
        // An entry matches only when both the room number and the owner id are equal, so a reused
        // room number under another user counts as a new item.
        return oldItem.roomNo == newItem.roomNo && oldItem.user.id == newItem.user.id
    }

    override fun areContentsTheSame(
        oldItem: IslandRoomData,
        newItem: IslandRoomData
    ): Boolean {
        // Only lock, game type, count and background id are compared. A change to roomState,
        // startTime or script alone does not mark the row changed.
        return oldItem.locked == newItem.locked
                && oldItem.gameType == newItem.gameType
                && oldItem.userCount == newItem.userCount
                && oldItem.bgId == newItem.bgId
    }
}
