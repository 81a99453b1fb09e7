/*
 * Function object that returns a HighlightChrInfo's word, for use as a (HighlightChrInfo) ->
 * String.
 */
package com.zenmelin.oao.module.game.story.upload

import com.zenmelin.oao.module.game.story.data.HighlightChrInfo

object HighlightWordGetter : (HighlightChrInfo) -> String {
    override fun invoke(info: HighlightChrInfo): String = info.word
}
