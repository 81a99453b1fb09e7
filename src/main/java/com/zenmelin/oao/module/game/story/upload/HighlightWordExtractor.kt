/*
 * Maps a highlight entry to its word text.
 */
package com.zenmelin.oao.module.game.story.upload

import com.zenmelin.oao.module.game.story.data.HighlightChrInfo

object HighlightWordExtractor : (HighlightChrInfo) -> String {

    override fun invoke(info: HighlightChrInfo): String {
        return info.word
    }

}
