/*
 * Gift visibility and special-case rules driven by the gift's category and flags and by the
 * posting configuration.
 */
package app.gift

import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.PostConfig
import com.zenmelin.oao.module.gifts.data.SendTargetType

object GiftFilters {

	fun isGiftVisible(config: PostConfig, info: GiftInfo): Boolean {
		// All six conditions must hold. For example, a category 7 gift is hidden when gift boxes
		// are off, and it is also hidden when the target is the whole room.
		return (config.isShowGiftBox || info.extraInfo.giftCat != 3) &&
				(info.extraInfo.giftCat != 7 || config.sendTargetType != SendTargetType.ROOM_ALL) &&
				(config.isShowGiftBox || info.extraInfo.giftCat != 7) &&
				(config.isShowPropGift || info.extraInfo.hasItems != true) &&
				(config.isShowStarship || info.extraInfo.giftCat != 8) &&
				(info.extraInfo.hasWords != true || config.sendTargetType != SendTargetType.ROOM_ALL)
	}

	/**
	 * Categories 3 and 7, and gifts with words, count as special; a null gift or null extra info
	 * gives false.
	 */
	fun isSpecialGift(info: GiftInfo?): Boolean {
		return info?.extraInfo?.run {
			if (giftCat == 3) return true
			if (hasWords == true) return true
			if (giftCat == 7) return true
			false
		} ?: false
	}
}
