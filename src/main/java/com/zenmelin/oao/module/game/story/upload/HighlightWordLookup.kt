/*
 * Stateless function object that yields the word field of a given HighlightChrInfo.
 */
package com.zenmelin.oao.module.game.story.upload

import com.zenmelin.oao.module.game.story.data.HighlightChrInfo

object HighlightWordLookup : (HighlightChrInfo) -> String {
    override fun invoke(info: HighlightChrInfo): String {
        return info.word
    }
}
