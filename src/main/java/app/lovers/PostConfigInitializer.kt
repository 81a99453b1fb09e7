package app.lovers

import com.zenmelin.oao.module.gifts.data.PostConfig

/**
 * Final settings for the proposal-surprise gift panel: no gift coupon, the panel title, and
 * sendGift turned off.
 */
object PostConfigInitializer: Function1<PostConfig, Unit> {

    override fun invoke(p1: PostConfig) {
        p1.isShowGiftCoupon = false
        p1.title = "选择求婚惊喜"
        p1.isSendGift = false
    }
}
