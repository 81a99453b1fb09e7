/*
 * Handles the loaded ticket info for BuyLuckyTicketDialog. On success it stores the response and
 * discount deadline, starts a one-second ticker for the expiry time, then refreshes the ticket UI.
 * On failure it only toasts the server message.
 */
package app.store.purchase

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.lucky.data.LuckyDrawTicketResponse
import app.util2.ToastUtil
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/** 处理抽奖券信息的加载结果。 */
class TicketResponseConsumer(
    private val dialog: BuyLuckyTicketDialog,
) : Consumer<Result<LuckyDrawTicketResponse>> {
    override fun accept(result: Result<LuckyDrawTicketResponse>) {
        if (result.isSuccess) {
            dialog.ticketResponse = result.data
            // A missing deadline becomes 0.
            dialog.expireTime = result.data.deadlineOfDiscount ?: 0
            // Each successful load adds a new ticker to the dialog's disposables; if that
            // container is null, the ticker is not tracked.
            dialog.disposables?.add(
                Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TickConsumer(dialog))
            )
            dialog.refreshTicketUi()
        } else {
            ToastUtil.showShortToast(result.msg)
        }
    }
}
