package app.game.story3

import com.zenmelin.wolf.common.protocol.Oao

/**
 * flag is mutable, so the flag can be changed in place.
 */
class AnswerWithFlagItem(
    idx: Int,
    val answerType: Oao.OaoAnswerType,
    isProcessing: Boolean,
    text: String,
    var flag: Boolean
) : IndexedContentItem(idx, text)
