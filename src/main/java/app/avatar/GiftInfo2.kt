package app.avatar

import com.zenmelin.oao.manager.loader.GiftBonus

/**
 * The gift part of a MetaInfo, copied field by field from a fetched GiftData.
 */
data class GiftInfo2(
    val price: String,
    val fascination: Int,
    val guardian: Int,
    val giftCat: Int,
    val effectType: Int,
    val addImg: String?,
    val additional: String?,
    val star: Boolean,
    val label: String?,
    val hasAccBonus: Boolean,
    val bonusTarget: Int,
    val bonusDesc: String?,
    val bonusImg: String?,
    val bonusExpr: String?,
    val canRepeat: Boolean,
    val redirect: String?,
    val linkUrl: String?,
    val hasWords: Boolean,
    val scene: String,
    val hasItems: Boolean,
    val items: List<GiftBonus>?,
    val surpriseList: List<Int>?,
)
