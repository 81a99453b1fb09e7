package app.gift

import android.view.View
import com.zenmelin.oao.module.gifts.result.GiftCoupon

class CouponItemClickAction(
	private val fragment: CouponSelectorFragment
) : ((Int, View?, GiftCoupon?) -> Unit) {
	/**
	 * The clicked view is ignored. Does nothing when no listener is set or no coupon is given.
	 */
	override fun invoke(position: Int, view: View?, coupon: GiftCoupon?) {
		fragment.onCouponSelected?.invoke(coupon ?: return, position)
	}
}
