/*
 * Maps server response objects and protocol id cards into the island data classes. The mappers are
 * stateless and share nothing. toRoomData reuses toSimpleQuestion for a room's question.
 * toQuestionData builds its SimpleQuestion inline so the answer is kept.
 */
package app.island

import android.text.TextUtils
import com.zenmelin.oao.http.result.IslandResp
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.zenmelin.wolf.common.protocol.Defined

object IslandMapper {

/**
 * The brief carries no answer, so the answer slot is filled with null.
 */
fun toSimpleQuestion(q: IslandResp.QuestionBrief): SimpleQuestion = with(q) {
    SimpleQuestion(
        id,
        title,
        question,
        null,
        tagId,
        background,
        compositeQuests
    )
}

fun toQuestionData(q: IslandResp.Question): QuestionData = with(q) {
    QuestionData(
        id,
        SimpleQuestion(
            id,
            title,
            question,
            answer,
            tagId,
            background,
            compositeQuests
        ),
        auditState,
        createTime,
        owner,
        cards?.map { c ->
            CardInfo(c.name, c.desc, c.count)
        }
    )
}

fun toRoomData(room: IslandResp.Room): IslandRoomData = with(room) {
    // 16 类型取在座人数, 其他取在线人数
    val count = if (gameType == 16) {
        userCountOnSeat
    } else {
        onlineNum
    }
    // A non-empty password yields locked = true. TextUtils.isEmpty treats both null and "" as
    // empty, so bgId "" with bg "x" stores "x".
    IslandRoomData(
        roomNo,
        gameType,
        owner,
        question?.let(::toSimpleQuestion),
        liveExtra?.let {
            // A missing liveExtra stays null. roomName becomes the name field.
            LiveExtra(it.roomName, it.liveTag, it.liveOnStatus, it.subType, it.endTime)
        },
        mediaType,
        !password.isNullOrEmpty(),
        state,
        startTime,
        count,
        if (TextUtils.isEmpty(bgId)) bg else bgId,
        recommend
    )
}

fun mapIdCard(card: Defined.HgdIdCard): CardInfo = card.toCardInfo()
}

fun Defined.HgdIdCard.toCardInfo(): CardInfo {
    // The arguments follow the same name, desc, count order used for cards in toQuestionData.
    return CardInfo(idName, idDesc, number)
}
