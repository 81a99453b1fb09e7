/*
 * Click handler that opens the blind-box rules page in a web screen, using the result's link or an
 * empty string when the link is null.
 */
package app.gift

import android.view.View
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.gifts.OpenBlindBoxCumulativeActivity
import com.zenmelin.oao.module.gifts.mvvm.GiftBlindResult

class BlindBoxRuleClickAction(
	private val result: GiftBlindResult,
	private val activity: OpenBlindBoxCumulativeActivity
) : (View) -> Unit {
	override fun invoke(v: View) {
		SimpleWebActivity.Launcher.start(activity, "盲盒活动说明", result.linkUrl.orEmpty())
	}
}
