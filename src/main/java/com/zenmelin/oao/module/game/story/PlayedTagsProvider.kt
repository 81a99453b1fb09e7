/*
 * Returns the played-status filter tags: an empty key for all, 1 for not played and 2 for played.
 */
package com.zenmelin.oao.module.game.story

import com.zenmelin.oao.manager.TagManager

object PlayedTagsProvider : () -> List<TagManager.Tag> {
    override fun invoke() = listOf(
        TagManager.Tag("", "全部"),
        TagManager.Tag("1", "未玩过"),
        TagManager.Tag("2", "已玩过")
    )
}
