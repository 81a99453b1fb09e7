/*
 * Tells the list diff which room rows are the same entry and which need rebinding. Rows match by
 * roomNo alone, and their contents match only when every compared field agrees, with owner and
 * script compared only by their ids.
 */
package app.ui.banner

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback

class RoomDiffCallback(newItems: List<RoomItem>?) : BaseQuickDiffCallback<RoomItem>(newItems) {
    override fun areItemsTheSame(oldItem: RoomItem, newItem: RoomItem): Boolean {
        return oldItem.roomNo == newItem.roomNo
    }

    override fun areContentsTheSame(oldItem: RoomItem, newItem: RoomItem): Boolean {
        // Fields left out here, such as slot, mode and the owner's other properties, trigger no
        // rebind when only they change.
        return (oldItem.itemType == newItem.itemType
                && oldItem.level == newItem.level
                && oldItem.locked == newItem.locked
                && oldItem.hasPassword == newItem.hasPassword
                && oldItem.tag == newItem.tag
                && oldItem.timestamp == newItem.timestamp
                && oldItem.players == newItem.players
                && oldItem.seats == newItem.seats
                && oldItem.owner.id == newItem.owner.id
                && oldItem.maxPlayers == newItem.maxPlayers
                && oldItem.script.scriptId == newItem.script.scriptId
                && oldItem.heat == newItem.heat)
    }

}
