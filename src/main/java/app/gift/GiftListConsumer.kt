/*
 * Handles the square gift list response by loading the items into the dialog's adapter, and when
 * immediate sending is enabled, selecting the first item straight away.
 */
package app.gift

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.gifts.data.toGiftInfo
import com.zenmelin.oao.module.gifts.result.SquareGiftItem
import io.reactivex.rxjava3.functions.Consumer

class GiftListConsumer(private val dialog: GiftSelectorDialog) : Consumer<Result<*>> {
	@Suppress("WRONG_NULLABILITY_FOR_JAVA_OVERRIDE")
	override fun accept(result: Result<*>) {
		// RxJava's lambda observer catches an exception thrown here and routes it to the error
		// consumer.
		if (!result.isSuccess()) {
			throw Exception("获取广场礼物列表失败")
		}
		dialog.adapter?.setNewData(result.data as List<SquareGiftItem>?)

		// Only the first item is sent, together with its num; an empty list sends nothing.
		if (dialog.postConfig?.isImmediateSend == true) {
			val giftItem: SquareGiftItem? =
				(result.data as List<SquareGiftItem>?)?.run { getOrNull(0) }
			giftItem?.run item@{
				giftMeta?.run {
					toGiftInfo()?.apply {
						dialog.onGiftSelected?.invoke(this, this@item.num)
					}
				}
			}
		}
	}
}
