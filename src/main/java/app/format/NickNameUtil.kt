/*
 * Builds display names and NickNameInfo values for the many user shapes in the app. Every name
 * goes through FriendManager.resolveRemark, so a friend's non-empty cached note replaces the
 * nickname the object carries, while blank ids or notes fall back to that nickname. The
 * toNickNameView functions pair that name with the object's vip fields and a NickNameType, and the
 * receiver forms at the end only forward to the plain functions, so changing a plain function
 * changes both call styles.
 */
package app.format

import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.CommentResponse
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.http.result.LimitRelationUser
import com.zenmelin.oao.http.result.NestUser
import com.zenmelin.oao.http.result.PersonalDynamicResponse
import com.zenmelin.oao.http.result.RedPocketResponse
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.StoryRankResponse
import com.zenmelin.oao.module.basic.bean.User
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.BaseRankTopInfo
import com.zenmelin.oao.module.usercenter.result.GuardianResponse
import com.zenmelin.oao.module.usercenter.view.NickNameView.NickNameInfo
import com.zenmelin.oao.module.usercenter.view.NickNameView.NickNameType
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room
import app.model3.GameUser
import app.model4.ChatMessageItem

/**
 * Game profiles key the remark lookup on uid and take the fallback from name, not nickname.
 */
fun toNickNameViewFromProfile(user: GameUser) =
    NickNameInfo(getProfileDisplayName(user), user.vip, user.vipLevel, NickNameType.Default)

/**
 * Chat items key the lookup on userId; both of these builders use NickNameType.Default.
 */
fun toNickNameViewFromBrief(item: ChatMessageItem) =
    NickNameInfo(getBriefDisplayName(item), item.isVip, item.vipLevel, NickNameType.Default)

/**
 * A null or empty id skips the cache, so the nickname comes back unchanged, possibly null.
 */
fun getDisplayName(user: SimpleUser) = FriendManager.resolveRemark(user.id, user.nickname)

/**
 * Friend entries key the lookup on userId rather than id.
 */
fun getFriendDisplayName(simple: FriendResponse.Simple): String? {
    return FriendManager.resolveRemark(simple.userId, simple.nickname)
}

fun getLimitRelationDisplayName(user: LimitRelationUser): String? {
    return FriendManager.resolveRemark(user.id, user.nickname)
}

fun getNestUserDisplayName(user: NestUser): String? {
    return FriendManager.resolveRemark(user.id, user.nickname)
}

fun getRedPocketUserDisplayName(user: RedPocketResponse.User): String? {
    return FriendManager.resolveRemark(user.id, user.nickname)
}

fun getUserDisplayName(user: User): String? {
    return FriendManager.resolveRemark(user.id, user.nickname)
}

/**
 * Rank rows key on id, while BaseRankTopInfo further down keys on uid.
 */
fun getRankDisplayName(info: BaseRankInfo) = FriendManager.resolveRemark(info.id, info.nickname)
fun getGuardianDisplayName(user: GuardianResponse.User): String? {
    return FriendManager.resolveRemark(user.id, user.nickname)
}

fun getPlayerDisplayName(user: Defined.Player): String? {
    return FriendManager.resolveRemark(user.uid, user.nickname)
}

/**
 * PlayerBrief and Defined.User read userId and nickName, spelled with a capital N.
 */
fun getPlayerBriefDisplayName(user: Defined.PlayerBrief): String? {
    return FriendManager.resolveRemark(user.userId, user.nickName)
}

fun getProtocolUserDisplayName(user: Defined.User): String? {
    return FriendManager.resolveRemark(user.userId, user.nickName)
}

/**
 * Owner alerts key the lookup on ownerId, so the note shown is the owner's.
 */
fun getOwnerAlertDisplayName(user: Oao.OwnerMonitorAlert): String? {
    return FriendManager.resolveRemark(user.ownerId, user.nickname)
}

fun getHostChangeDisplayName(change: Room.SHostChange): String? {
    return FriendManager.resolveRemark(change.uid, change.nickname)
}

fun getProfileDisplayName(user: GameUser) = FriendManager.resolveRemark(user.uid, user.name)
fun getBriefDisplayName(item: ChatMessageItem) = FriendManager.resolveRemark(item.userId, item.nickname)

/**
 * Comment and dynamic views take the NickNameType from the caller; the other builders fix it at
 * Default.
 */
fun toNickNameViewFromComment(response: CommentResponse, nickNameType: NickNameType) =
    NickNameInfo(
        FriendManager.resolveRemark(response.userId, response.nickname),
        response.isVip,
        response.vipLevel,
        nickNameType
    )

fun toNickNameViewFromDynamic(response: PersonalDynamicResponse, nickNameType: NickNameType) =
    NickNameInfo(
        FriendManager.resolveRemark(response.userId, response.nickname),
        response.isVip,
        response.vipLevel,
        nickNameType
    )

/**
 * Passes vip false and level 0 and uses the three-argument NickNameInfo form, so the type is
 * whatever that form supplies.
 */
fun toNickNameViewFromPlayerBrief(user: Defined.PlayerBrief) =
    NickNameInfo(getPlayerBriefDisplayName(user), false, 0)

/**
 * EaseUser keys on id and supplies its own vip fields.
 */
fun toNickNameViewFromEaseUser(user: EaseUser) =
    NickNameInfo(
        FriendManager.resolveRemark(user.id, user.nickname),
        user.isVip,
        user.vipLevel,
        NickNameType.Default
    )

/**
 * Goes through getDisplayName, so it shares that function's lookup on id and nickname.
 */
fun toNickNameViewFromSimpleUser(user: SimpleUser) =
    NickNameInfo(
        getDisplayName(user),
        user.isVip,
        user.vipLevel,
        NickNameType.Default
    )

fun toNickNameViewFromLimitRelation(user: LimitRelationUser) =
    NickNameInfo(getLimitRelationDisplayName(user), user.isVip, user.vipLevel, NickNameType.Default)

fun toNickNameViewFromRelationship(brief: RelationshipBrief) =
    NickNameInfo(
        FriendManager.resolveRemark(brief.id, brief.nickname),
        brief.isVip,
        brief.vipLevel,
        NickNameType.Default
    )

fun toNickNameViewFromStoryRank(user: StoryRankResponse.User) =
    NickNameInfo(
        FriendManager.resolveRemark(user.id, user.nickname),
        user.isVip,
        user.vipLevel,
        NickNameType.Default
    )

/**
 * Same lookup as getUserDisplayName, paired with the user's vip fields.
 */
fun toNickNameViewFromUser(user: User) = NickNameInfo(
    FriendManager.resolveRemark(user.id, user.nickname),
    user.isVip,
    user.vipLevel,
    NickNameType.Default
)

fun toNickNameViewFromRank(info: BaseRankInfo) =
    NickNameInfo(getRankDisplayName(info), info.isVip, info.vipLevel, NickNameType.Default)

fun toNickNameViewFromRankTop(info: BaseRankTopInfo) = NickNameInfo(
    FriendManager.resolveRemark(info.uid, info.nickname),
    info.isVip,
    info.vipLevel,
    NickNameType.Default
)

// Receiver forms, as most callers write them (e.g. user.toNickNameViewFromSimpleUser()).
@JvmName("profileNickNameView") fun GameUser.toNickNameViewFromProfile(): NickNameInfo = toNickNameViewFromProfile(this)
@JvmName("briefNickNameView") fun ChatMessageItem.toNickNameViewFromBrief(): NickNameInfo = toNickNameViewFromBrief(this)
/**
 * Inside these bodies the explicit argument selects the top-level function, not the receiver form,
 * so no call recurses.
 */
@JvmName("simpleUserDisplayName") fun SimpleUser.getDisplayName(): String? = getDisplayName(this)
@JvmName("playerBriefNickNameView") fun Defined.PlayerBrief.toNickNameViewFromPlayerBrief(): NickNameInfo = toNickNameViewFromPlayerBrief(this)
@JvmName("simpleUserNickNameView") fun SimpleUser.toNickNameViewFromSimpleUser(): NickNameInfo = toNickNameViewFromSimpleUser(this)
@JvmName("limitRelationNickNameView") fun LimitRelationUser.toNickNameViewFromLimitRelation(): NickNameInfo = toNickNameViewFromLimitRelation(this)
@JvmName("relationshipNickNameView") fun RelationshipBrief.toNickNameViewFromRelationship(): NickNameInfo = toNickNameViewFromRelationship(this)
@JvmName("storyRankNickNameView") fun StoryRankResponse.User.toNickNameViewFromStoryRank(): NickNameInfo = toNickNameViewFromStoryRank(this)
@JvmName("userNickNameView") fun User.toNickNameViewFromUser(): NickNameInfo = toNickNameViewFromUser(this)
@JvmName("rankNickNameView") fun BaseRankInfo.toNickNameViewFromRank(): NickNameInfo = toNickNameViewFromRank(this)
@JvmName("rankTopNickNameView") fun BaseRankTopInfo.toNickNameViewFromRankTop(): NickNameInfo = toNickNameViewFromRankTop(this)
@JvmName("friendDisplayName") fun FriendResponse.Simple.getFriendDisplayName(): String? = getFriendDisplayName(this)
@JvmName("limitRelationDisplayName") fun LimitRelationUser.getLimitRelationDisplayName(): String? = getLimitRelationDisplayName(this)
@JvmName("nestUserDisplayName") fun NestUser.getNestUserDisplayName(): String? = getNestUserDisplayName(this)
@JvmName("redPocketUserDisplayName") fun RedPocketResponse.User.getRedPocketUserDisplayName(): String? = getRedPocketUserDisplayName(this)
@JvmName("userDisplayName") fun User.getUserDisplayName(): String? = getUserDisplayName(this)
@JvmName("rankDisplayName") fun BaseRankInfo.getRankDisplayName(): String? = getRankDisplayName(this)
@JvmName("guardianDisplayName") fun GuardianResponse.User.getGuardianDisplayName(): String? = getGuardianDisplayName(this)
@JvmName("playerDisplayName") fun Defined.Player.getPlayerDisplayName(): String? = getPlayerDisplayName(this)
@JvmName("protocolUserDisplayName") fun Defined.User.getProtocolUserDisplayName(): String? = getProtocolUserDisplayName(this)
@JvmName("profileDisplayName") fun GameUser.getProfileDisplayName(): String? = getProfileDisplayName(this)
@JvmName("briefDisplayName") fun ChatMessageItem.getBriefDisplayName(): String? = getBriefDisplayName(this)
