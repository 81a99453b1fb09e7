/*
 * Pairs a presenter that queries gift lists, room gift lists and gift coupons with a view that
 * gets separate result callbacks for gifts and coupons.
 */
package com.zenmelin.oao.module.gifts.data

import com.zenmelin.oao.module.gifts.result.GiftCoupon
import com.zenmelin.wolf.common.protocol.Defined
import app.base2.BaseView
import app.base2.LifecycleView

interface PostGiftContract {

    interface Presenter : LifecycleView {
        fun queryGiftListMeta()
        /**
         * Both the room query and the general gift query answer through onQueryGiftListCallback.
         */
        fun queryRoomListMeta(roomId: String, gameType: Defined.GameType)
        fun queryGiftCoupon()
    }

    interface View : BaseView {

        fun onQueryGiftListCallback(success: Boolean, list: List<GiftInfo>?, msg: String?)

        fun onQueryGiftCouponListCallback(success: Boolean, list: List<GiftCoupon>?, msg: String?)
    }
}
