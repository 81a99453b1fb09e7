/*
 * Buys a gift pack through the shop endpoint with a suspending request. On success the returned
 * list of ServerLoot goes with the buy type to StoreBuyGiftPackDialog.onBuySuccess. On failure,
 * codes 511, 512 and 513 also open the need-purchase dialog and post a BalanceNotEnoughEvent
 * carrying that code, unless the dialog's channel text is "10000". Every failure ends with a
 * toast.
 */
package app.store.purchase

import com.zenmelin.oao.http.result.ServerLoot
import app.api2.GiftApiHolder
import app.event2.BalanceNotEnoughEvent
import app.mvvm.ext.httpRequest
import app.util2.ToastUtil
import com.zenmelin.oao.http.body.BuyInfoBody
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog
import com.zenmelin.oao.util.DialogUtils
import org.greenrobot.eventbus.EventBus

class BuyGiftPackMallCoroutine(
    private val dialog: StoreBuyGiftPackDialog,
    private val buyType: Int,
    private val body: BuyInfoBody
) {

    suspend fun buy() {
        val rst = httpRequest { GiftApiHolder.api.buyShopItem(body) }
        if (rst.isSuccess) {
            val list = rst.data as List<ServerLoot>
            StoreBuyGiftPackDialog.onBuySuccess(dialog, buyType, list)
        } else {
            if ((rst.code == 511 || rst.code == 512 || rst.code == 513) && dialog.channel?.text != "10000") {
                DialogUtils.showNeedPurchaseDialog(dialog.context)
                EventBus.getDefault().post(BalanceNotEnoughEvent(rst.code))
            }
            // A null msg passes null to the toast, while an empty msg becomes the default failure
            // text.
            ToastUtil.showToastWithDuration(0, rst.msg?.ifEmpty { "购买失败" })
        }
    }

}
