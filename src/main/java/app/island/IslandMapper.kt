package app.island

import android.text.TextUtils
import com.zenmelin.oao.http.result.IslandResp
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.zenmelin.wolf.common.protocol.Defined

/**
 * Brief payloads carry no answer, so the answer slot is always null here.
 */
fun IslandResp.QuestionBrief.toSimpleQuestion(): SimpleQuestion {
    return SimpleQuestion(
        id,
        title,
        question,
        null,
        tagId,
        background,
        compositeQuests
    )
}

/**
 * Both QuestionData.id and the nested question id come from the same response id. A null cards
 * list stays null rather than empty.
 */
fun IslandResp.Question.toQuestionData(): QuestionData {
    return QuestionData(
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

fun IslandResp.Room.toIslandRoomData(): IslandRoomData {
    // 16 类型取在座人数, 其他取在线人数
    val count = if (gameType == 16) {
        userCountOnSeat
    } else {
        onlineNum
    }
    // locked is true only for a non-empty password. The background falls back to bg when bgId is
    // null or empty.
    return IslandRoomData(
        roomNo,
        gameType,
        owner,
        question?.toSimpleQuestion(),
        liveExtra?.let {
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

fun Defined.HgdIdCard.toCardInfo(): CardInfo {
    return CardInfo(idName, idDesc, number)
}
