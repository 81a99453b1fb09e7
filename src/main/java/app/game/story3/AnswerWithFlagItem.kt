package app.game.story3

import com.zenmelin.wolf.common.protocol.Oao

/**
 * isImportant is mutable, so the flag can be changed in place.
 */
class AnswerWithFlagItem(
    idx: Int,
    val answerType: Oao.OaoAnswerType,
    isProcessing: Boolean,
    text: String,
    var isImportant: Boolean
) : IndexedContentItem(idx, text)
