/*
 * Forwards a coupon row pick to the host fragment's onCouponSelected as (coupon, index), dropping
 * the view; nothing runs when no callback is set.
 */
package app.gift

import android.view.View
import com.zenmelin.oao.module.gifts.result.GiftCoupon
import kotlin.jvm.internal.Lambda

/**
 * 优惠券选择处理器
 */
class CouponSelectHandler(
    private val host: CouponSelectorFragment
) : Lambda<Unit>(3), Function3<Int, View?, GiftCoupon, Unit> {
    override fun invoke(index: Int, view: View?, coupon: GiftCoupon) {
        host.onCouponSelected?.invoke(coupon, index)
    }
}
