/*
 * RxJava consumer for the gift-send result that reads its state from the PresentGoodsDialog it is
 * built with. On success it updates the loot balances, shows a toast and dismisses the loading
 * dialog. It then sends a PresentPropMessage over IM to the receiver and opens an alert whose two
 * listeners are GamePanel instances built with 1 and 2. On failure, codes 511 to 513 also open the
 * need-purchase dialog and post BalanceNotEnoughEvent. Every failure ends with the server message
 * as a toast.
 */
package app.store.purchase

import app.chat.im.ImManager
import app.event2.BalanceNotEnoughEvent
import app.util2.ToastUtil
import com.zenmelin.app.chat.model.PresentPropMessage
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.DialogUtils
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

class GiftSendSuccessHandler(private val buyDialog: PresentGoodsDialog) : Consumer<Result<*>> {

    override fun accept(loot: Result<*>) {
        if (loot.isSuccess) {
            val lootBalances = loot.data as List<ServerLoot>?
            AppHelper.updateLootBalances(lootBalances)
            ToastUtil.showToastWithDuration(0, "赠送成功~")
            buyDialog.loadingDialog?.dismiss()
            val uid = buyDialog.toUser.uid
            // toString on a null name or metaId yields the text "null", and the message then
            // carries that text.
            val propName = buyDialog.propInfo?.name.toString()
            val metaId = buyDialog.propInfo?.metaId.toString()
            val messageSender = ImManager.InstanceHolder.instance.messageHelper
            val targetId = EnvKeys.environmentKey(uid)
            messageSender.sendMessage(null, PresentPropMessage.obtain(propName, metaId), targetId)

            val tipsC = "赠送成功，道具已放入好友背包中"
            val positiveTextC = "确定"

            DialogUtils.createAlertDialog(
                buyDialog.context,
                false,
                "",
                tipsC,
                positiveTextC,
                "",
                GamePanel(buyDialog, 1),
                GamePanel(buyDialog, 2)
            )
        } else {
            if (loot.code == 511 || loot.code == 512 || loot.code == 513) {
                buyDialog.loadingDialog?.dismiss()
                DialogUtils.showNeedPurchaseDialog(buyDialog.context)
                EventBus.getDefault().post(BalanceNotEnoughEvent(loot.code))
            }
            // This runs on every failure, so the loading dialog also closes for codes outside 511
            // to 513.
            buyDialog.loadingDialog?.dismiss()
            ToastUtil.showToastWithDuration(0, loot.msg)
        }
    }
}
