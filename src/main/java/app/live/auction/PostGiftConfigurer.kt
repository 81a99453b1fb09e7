/*
 * Edits a PostConfig in place: it sets a fixed recipient description, hides the gift coupon and
 * turns off isSendGift.
 */
package app.live.auction

import com.zenmelin.oao.module.gifts.data.PostConfig

object PostGiftConfigurer: (PostConfig) -> Unit {
    override fun invoke(config: PostConfig) {
        config.postGiftToDesc = "拍拍成功者"
        config.isShowGiftCoupon = false
        config.isSendGift = false
    }
}
