/*
 * Handles a failed card fetch by dismissing the dialog and showing a fixed failure toast.
 */
package app.member

import io.reactivex.rxjava3.functions.Consumer
import app.util2.ToastUtil

class VipCardErrorHandler<T : Any>(private val dialog: MemberPresentDialog) : Consumer<T> {
    override fun accept(t: T) {
        t as Throwable
        dialog.dismiss()
        ToastUtil.showToastWithDuration(0, "获取VIP卡券信息失败")
    }
}
