/*
 * Returns the price filter tags: an empty key for all, 0 for free and 1 for paid.
 */
package com.zenmelin.oao.module.game.story

import com.zenmelin.oao.manager.TagManager

object PriceTagsProvider : () -> List<TagManager.Tag> {
    override fun invoke() =
        listOf(
            TagManager.Tag("", "全部"),
            TagManager.Tag("0", "免费"),
            TagManager.Tag("1", "付费")
        )
}
