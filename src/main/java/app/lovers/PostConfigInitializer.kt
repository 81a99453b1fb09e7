/*
 * Finishes a proposal-surprise gift panel config: sets its title and turns off gift coupons and
 * direct sending.
 */
package app.lovers

import com.zenmelin.oao.module.gifts.data.PostConfig

object PostConfigInitializer: Function1<PostConfig, Unit> {

    override fun invoke(config: PostConfig) {
        config.isShowGiftCoupon = false
        config.title = "选择求婚惊喜"
        config.isSendGift = false
    }
}
