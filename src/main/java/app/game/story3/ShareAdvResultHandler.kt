/*
 * Handles the server Result that the share request emits. On success it reports true, consumes one
 * of the goodsId item from the user bag, applies any returned loot list to the balances and shows
 * a toast. On failure it reports false and toasts the server message.
 */
package app.game.story3

import com.zenmelin.oao.http.result.ServerLoot
import app.bag.UserBagManager
import app.event2.BalanceNotEnoughEvent
import app.callback.BlacklistCallback
import app.util2.ToastUtil
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.util.AppHelper
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

class ShareAdvResultHandler<T : Any>(
    private val callback: BlacklistCallback<Boolean>,
    private val goodsId: String?
) : Consumer<T> {
    override fun accept(t: T) {
        val result = t as Result<*>
        if (result.isSuccess()) {
            callback.onResult(true)
            goodsId?.let { UserBagManager.consumeItem(1, it) }
            val data = result.data as List<ServerLoot>?
            data?.let { AppHelper.updateLootBalances(it) }
            ToastUtil.showToastWithDuration(0, "已购买成功")
        } else {
            callback.onResult(false)
            ToastUtil.showToastWithDuration(0, result.msg)
            val code = result.code
            // Codes 511, 512 and 513 also post a BalanceNotEnoughEvent carrying the code; any
            // other code only shows the toast.
            when (code) {
                511,
                512,
                513 -> EventBus.getDefault().post(BalanceNotEnoughEvent(code))
            }
        }
    }
}
