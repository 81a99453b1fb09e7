/*
 * Pairs a SimpleQuestion with its audit status, creation time, owner and cards, as toQuestionData
 * fills them.
 */
package app.island

import com.zenmelin.oao.module.basic.bean.UserBrief
import com.zenmelin.oao.module.game.story.island.data.CardInfo

data class QuestionData(
    val id: String,
    val question: SimpleQuestion,
    val status: Int,
    val ts: Long,
    val owner: UserBrief?,
    val cards: List<CardInfo>?
)
