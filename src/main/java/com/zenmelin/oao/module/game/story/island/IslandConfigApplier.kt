/*
 * Forwards each tapped rich-text link to RichTextLinks.handleLink and ignores the text it came
 * from.
 */
package com.zenmelin.oao.module.game.story.island

import com.zenmelin.oao.util.RichTextLinks

object IslandConfigApplier : (RichTextLinks, RichTextLinks.Link) -> Unit {

    override fun invoke(text: RichTextLinks, link: RichTextLinks.Link) {
        RichTextLinks.handleLink(link)
    }
}
