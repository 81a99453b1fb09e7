/*
 * Converts HTTP and protocol user records into GameUser and GamePosition, and GameUser back into
 * SimpleUser. It also converts a Defined.PlayerBrief into a UserBrief.
 */
package app.model3

import com.zenmelin.oao.AppController
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.bean.UserBrief
import com.zenmelin.wolf.common.protocol.Defined

object GameUserConverter {
    /**
     * Null nickname, avatar and headWear become empty strings; only the four constructor fields
     * are filled.
     */
    fun fromUserDetail(detail: UserResponse.UserDetail): GameUser {
        return GameUser(
            uid = detail.id,
            name = detail.nickname.orEmpty(),
            avatar = detail.avatar.orEmpty(),
            headWear = detail.headWear.orEmpty()
        )
    }

    fun fromDefinedUser(user: Defined.User): GameUser {
        return GameUser(
            uid = user.userId,
            name = user.nickName,
            avatar = user.avatar,
            headWear = user.headWear
        ).apply {
            offline = user.offline
            val isSelf = user.userId == UserSession.getInstance().userId
            // The current user is interactable only while AgoraLiveManager.sdkEnabled is true;
            // every other user is always interactable.
            interactable = if (isSelf) AgoraLiveManager.sdkEnabled else true
            // Must be set here, because userStatus is lateinit and reading it unset throws.
            userStatus = user.userStatus
            ready = user.ready
            played = user.played
            sex = user.sex
            loveDegree = user.loveDegree
            val serverCurrentTimeMs = AppController.get().systemCurrentTime
            vip = user.vip
            vipLevel = user.vipLevel
            giftId = user.giftId
            giftAmt = user.giftAmt
        }
    }

    fun fromPosition(position: Defined.Position): GamePosition {
        return GamePosition().apply {
            microphoneOpen = position.microphoneOpen
            seatNum = position.num
            open = position.open
            // A seat whose user has an empty or null userId gets user = null, which
            // GamePosition.isEmpty reports as empty.
            val hasValidUser = position.user.userId.orEmpty().isNotEmpty()
            user = if (hasValidUser) fromDefinedUser(position.user) else null
            type = position.type
            // Copies the seat's microphone flag onto the seated user as well; this is skipped when
            // the seat is empty.
            user?.microphoneOpen = position.microphoneOpen
        }
    }

    fun toSimpleUser(user: GameUser): SimpleUser {
        return SimpleUser(user.uid, user.name, user.avatar, 0)
    }

    fun fromPlayerBrief(brief: Defined.PlayerBrief): UserBrief {
        return UserBrief().apply {
            id = brief.userId
            nickname = brief.nickName
            avatar = brief.avatar
            // Always -1, because PlayerBrief's gender is not read.
            gender = -1
            headWear = brief.headWear
        }
    }
}

/**
 * Delegates to GameUserConverter so callers can write user.toSimpleUser(), with the fourth
 * SimpleUser argument fixed to 0.
 */
fun GameUser.toSimpleUser(): SimpleUser = GameUserConverter.toSimpleUser(this)
