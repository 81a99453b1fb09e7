/*
 * Indexed text item tagged with an answer type and a processing flag.
 */
package app.game.story3

import com.zenmelin.wolf.common.protocol.Oao

class TypedAnswerItem(
    idx: Int,
    val answerType: Oao.OaoAnswerType,
    val isProcessing: Boolean,
    text: String,
) : IndexedContentItem(idx, text)
