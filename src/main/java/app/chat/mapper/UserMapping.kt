/*
 * Extension functions that copy user fields into chat, ease and lightweight user objects, plus a
 * room check that needs a known game type and a non-empty room number.
 */
package app.chat.mapper

import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.module.basic.bean.User
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.wolf.common.protocol.Defined

fun SimpleUser.toChatOne(): ChatOne {
    return ChatOne(avatar, nickname, id)
}

fun User.toEaseUser(rank:Int):EaseUser {
    val easeUser = EaseUser(id, easeId, nickname, avatar)
    // rank is already an Int, so toInt() leaves the value unchanged.
    easeUser.rank = rank.toInt()
    easeUser.headWear = headWear
    easeUser.bubbleId = chatBubbleId
    easeUser.isVip = isVip
    easeUser.vipLevel = vipLevel
    return easeUser
}

fun User.toSimpleUser(): SimpleUser {
    return SimpleUser(
        id,
        nickname,
        avatar,
        sex,
    )
}

fun SimpleRoom.isValidRoom(): Boolean {
    val gt = Defined.GameType.forNumber(gameType)
    if (gt == Defined.GameType.UNKNOWN_GAME_TYPE) return false
    return roomNo.isNotEmpty()
}
