package app.gift

import android.view.View
import com.zenmelin.oao.module.gifts.data.GiftInfo

class GiftItemClickAction(
	private val fragment: GiftSelectorFragment
) : ((Int, View?, GiftInfo?) -> Unit) {
	/**
	 * The clicked view is ignored. Does nothing when no listener is set or no gift is given.
	 */
	override fun invoke(position: Int, view: View?, giftInfo: GiftInfo?) {
		fragment.onGiftSelected?.invoke(giftInfo ?: return, position)
	}
}
