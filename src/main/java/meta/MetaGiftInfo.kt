package meta

import app.avatar.MetaInfo
import com.zenmelin.oao.module.gifts.data.GiftInfo

/**
 * The gift shown for a metadata entry: id, name, file url as icon and desc, with the extra info
 * copied from the entry's gift part when it has one.
 */
fun MetaInfo.asGiftInfo(): GiftInfo {
    val info = GiftInfo(id, name, fileUrl, null, null, desc)
    val extra = info.extraInfo
    extra.uid = uid
    extra.isVip = forVip
    extra.vipLevel = vipLevel
    giftInfo?.let { gift ->
        extra.price = gift.price
        extra.charm = gift.fascination
        extra.guardian = gift.guardian
        extra.giftCat = gift.giftCat
        extra.effectType = gift.effectType
        extra.addImg = gift.addImg
        extra.additional = gift.additional
        extra.star = gift.star
        extra.label = gift.label
        extra.hasAccBonus = gift.hasAccBonus
        extra.bonusTarget = gift.bonusTarget
        extra.bonusDesc = gift.bonusDesc
        extra.bonusImg = gift.bonusImg
        extra.bonusExpr = gift.bonusExpr
        extra.redirect = gift.redirect
        extra.linkUrl = gift.linkUrl
        extra.hasWords = gift.hasWords
        extra.scene = gift.scene
        extra.hasItems = gift.hasItems
    }
    return info
}
