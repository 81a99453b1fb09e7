/*
 * Maps network and protocol objects into this module's client models. It reads prize counts from
 * gift receipts and turns responses into AmuseInfo, GiftInfo, RoomGiftDetail, PropPreviewInfo and
 * RewardGiftInfo. It also turns protocol players or users into SimpleUser. Every function is a
 * stateless extension, and toRewardGiftInfo reuses toGiftInfo for its nested gift.
 */
package com.zenmelin.oao.module.gifts.data

import app.avatar.MetaDataManager
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.MakeFunResp
import com.zenmelin.oao.http.result.PostGiftDetail
import com.zenmelin.oao.http.result.RewardGiftList
import com.zenmelin.oao.module.basic.bean.UserBrief
import com.zenmelin.oao.module.gifts.result.PostGiftResp
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import meta.asGiftInfo

fun Item.SGiftReceive.getCharmCoinCount(): Int = getMetaNum("10000")

fun Item.SGiftReceive.getCoinCount(): Int = getMetaNum("10001")

/**
 * Returns itemNum of the first prize item whose itemId equals metaId, or 0 when none matches, so
 * later duplicates are ignored.
 */
fun Item.SGiftReceive.getMetaNum(metaId: String): Int {
    return this
        .prizeItemList.find {
            it.itemId == metaId
        }
        ?.itemNum ?: 0
}

fun MakeFunResp.toAmuseInfo() = AmuseInfo(id, name, icon, effectFile, price)

fun PostGiftResp.toGiftInfo(): GiftInfo {
    // Starts from the local metadata entry so icons and effects come from it, while the response
    // overrides name and the extraInfo fields below; var lets the fallback replace a null.
    var result = MetaDataManager.getMetaById(metaId)?.asGiftInfo()
    result?.name = name

    result?.extraInfo?.price = price
    result?.extraInfo?.guardian = guardian
    result?.extraInfo?.charm = charm

    result?.extraInfo?.hasAccBonus = hasAccBonus
    result?.extraInfo?.bonusDesc = bonusDesc
    result?.extraInfo?.bonusExpr = bonusExpr
    result?.extraInfo?.bonusImg = bonusImg
    result?.extraInfo?.bonusTarget = bonusTarget
    result?.extraInfo?.extraImg = extraImg
    result?.extraInfo?.extraInfo = extraInfo
    result?.extraInfo?.extraEnd = extraEnd

    // The fallback keeps just id, name, icons, effect, desc and the price from the response; the
    // other extraInfo fields are not set.
    if (result == null) {
        result = GiftInfo(metaId, name, icon, quickImg, effectUrl, desc)
        result.extraInfo.price = price
    }
    return result
}

fun PostGiftDetail.toPostGiftDetail(): RoomGiftDetail {
    val brief: UserBrief = user
    return RoomGiftDetail(detail, brief.headWear, SimpleUser(brief.id, brief.nickname, brief.avatar, brief.gender))
}

fun StellarStageReward.toPropPreviewInfo(): PropPreviewInfo = PropPreviewInfo(id, type, amount)

fun RewardGiftList.toRewardGiftInfo(): RewardGiftInfo {
    return RewardGiftInfo(amount, giftResp.toGiftInfo(), totalPrice, explode)
}

/**
 * Player supplies no gender here, so -1 is passed in its place.
 */
fun Defined.Player.toSimpleUser(): SimpleUser {
    val user = SimpleUser(uid, nickname, avatar, -1)
    user.isVip = vip
    user.vipLevel = vipLevel
    return user
}

fun Defined.User.toSimpleUser(): SimpleUser {
    val user = SimpleUser(userId, nickName, avatar, sex).apply {
        // The labelled this is needed because plain this inside apply is the new SimpleUser.
        this.isVip = this@toSimpleUser.vip
        this.vipLevel = this@toSimpleUser.vipLevel
    }
    return user
}
