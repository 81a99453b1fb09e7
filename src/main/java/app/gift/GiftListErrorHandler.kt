/*
 * Logs the stack trace and shows a short failure toast.
 */
package app.gift

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

object GiftListErrorHandler : Consumer<Throwable> {
	override fun accept(throwable: Throwable) {
		throwable.printStackTrace()
		ToastUtil.showShortToast("获取广场礼物列表失败")
	}
}
