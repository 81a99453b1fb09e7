/*
 * Result handler for a lucky-ticket purchase. On success it closes the dialog, shows a toast, adds
 * the returned loot to the bag and passes the card amount to onBuySuccess.
 */
package app.store.purchase

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.lucky.data.LuckyDrawTicketPrice
import app.util2.ToastUtil
import app.bag.UserBagManager
import app.event2.BalanceNotEnoughEvent
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * 购买抽奖券的结果处理。
 */
class PurchaseResultConsumer(
    private val dialog: BuyLuckyTicketDialog,
    private val price: LuckyDrawTicketPrice?,
) : Consumer<Result<List<ServerLoot>>> {
    override fun accept(result: Result<List<ServerLoot>>) {
        if (result.isSuccess) {
            dialog.dismiss()
            ToastUtil.showToastWithDuration(0, "购买成功~")
            UserBagManager.applyLoots(result.data)
            // A null price reports 0 cards.
            dialog.onBuySuccess?.invoke(price?.cardAmount ?: 0)
        } else {
            when (result.code) {
                // Codes 511 to 513 fire onDismissCallback and post a balance-not-enough event
                // carrying the code; every failure still shows the server message.
                511, 512, 513 -> {
                    dialog.onDismissCallback?.invoke()
                    EventBus.getDefault().post(BalanceNotEnoughEvent(result.code))
                }
            }
            ToastUtil.showToastWithDuration(0, result.msg)
        }
    }
}
