/*
 * Turns a purchase response into side effects. Success reports true, consumes the goods item
 * through UserBagManager, updates loot balances from the data and shows a toast. Failure reports
 * false, shows the server message and, for some codes, posts a balance event.
 */
package app.game.story3

import com.zenmelin.oao.http.result.ServerLoot
import android.widget.Toast
import app.bag.UserBagManager
import app.callback.BlacklistCallback
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.util.AppHelper
import app.event2.BalanceNotEnoughEvent
import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * 处理购买接口的返回结果
 */
internal class PurchaseResultCallback(
    private val resultCallback: BlacklistCallback<Boolean>,
    private val goodsId: String?
) : Consumer<Result<*>> {

    override fun accept(response: Result<*>) {
        if (response.isSuccess()) {
            // 购买成功：通知回调成功，更新本地记录，显示成功提示
            resultCallback.onResult(true)
            // With a null goods id, no bag item is consumed.
            goodsId?.let { UserBagManager.consumeItem(1, it) }
            (response.data as List<ServerLoot>?)?.let { AppHelper.updateLootBalances(it) }
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, "已购买成功")
        } else {
            // 购买失败：通知回调失败，显示错误信息，处理特定错误码
            resultCallback.onResult(false)
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, response.msg)
            when (response.code) {
                // Codes 511, 512 and 513 post BalanceNotEnoughEvent carrying the code; other
                // failures only show the message.
                511, 512, 513 -> EventBus.getDefault().post(BalanceNotEnoughEvent(response.code))
            }
        }
    }
}
