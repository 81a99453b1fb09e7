/*
 * Returns a new list of difficulty filter tags: an empty-key tag for all, then keys 1 to 3 for
 * beginner, normal and hard.
 */
package com.zenmelin.oao.module.game.story

import com.zenmelin.oao.manager.TagManager

object DifficultyTagsProvider : () -> List<TagManager.Tag> {
    override fun invoke()= listOf(
        TagManager.Tag("", "全部"),
        TagManager.Tag("1", "入门"),
        TagManager.Tag("2", "普通"),
        TagManager.Tag("3", "困难")
    )
}
