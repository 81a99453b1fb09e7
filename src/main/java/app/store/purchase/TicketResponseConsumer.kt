package app.store.purchase

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.lucky.data.LuckyDrawTicketResponse
import app.util2.ToastUtil
import java.util.concurrent.TimeUnit

/** 处理抽奖券信息的加载结果。 */
class TicketResponseConsumer(
    private val dialog: BuyLuckyTicketDialog,
) : li.g_2<Result<LuckyDrawTicketResponse>> {
    override fun accept(result: Result<LuckyDrawTicketResponse>) {
        if (result.isSuccess) {
            dialog.ticketResponse = result.data
            // A missing discount deadline becomes 0.
            dialog.expireTime = result.data.deadlineOfDiscount ?: 0
            // Starts a one-second tick that refreshes the countdown; nothing is started if
            // disposables is null.
            dialog.disposables?.b(
                ii.r_2.interval(1, TimeUnit.SECONDS)
                    .observeOn(hi.a_2.a())
                    .subscribe(TickConsumer(dialog))
            )
            dialog.refreshTicketUi()
        } else {
            ToastUtil.showShortToast(result.msg)
        }
    }
}
