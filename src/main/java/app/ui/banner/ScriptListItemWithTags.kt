/*
 * Room list entry reporting item type 2 that also keeps a tag list and a pinned flag. tags and
 * pinned stay in this class. The remaining arguments go to RoomItem in the order shown, with mode
 * and level right after time, then order, and no player limits passed.
 */
package app.ui.banner

import com.zenmelin.oao.data.SimpleScript
import com.zenmelin.oao.data.SimpleUser

/**
 * tags may be null; when not passed, extra is 0 and both isLocked and isHot are false.
 */
class ScriptListItemWithTags(owner: SimpleUser,
                             roomNo: String,
                             count: Int,
                             limit: Int,
                             script: SimpleScript,
                             time: Long,
                             mode: Int,
                             level: Int,
                             val tags: List<String>?,
                             val pinned: Boolean,
                             order: Int,
                             cover: String?,
                             extra: Int = 0,
                             isLocked: Boolean = false,
                             isHot: Boolean = false)
    : RoomItem(owner, roomNo, count, limit, script, time, mode, level, order, cover, extra, isLocked, isHot) {

    /**
     * Type 2 sets this entry apart from ScriptListItem, which reports type 1.
     */
    override fun getItemType(): Int = 2
}
