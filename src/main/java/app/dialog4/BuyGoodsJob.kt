/*
 * Sends a purchase request for the dialog's goods. On success it dismisses the dialog, opens a
 * detail dialog listing the returned items, and posts a coin-changed event. On failure it shows
 * the server message, or a fallback toast when that message is empty.
 */
package app.dialog4

import app.event2.TravelCoinChangedEvent
import app.mvvm.ext.httpRequest
import app.net.ApiClient
import app.store.model.toPropPreviewInfo
import app.util2.ToastUtil
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog
import org.greenrobot.eventbus.EventBus

suspend fun TurtlePurchaseStoreDialog.buyGoods(requestBody: Map<String, Any?>)
{
    val result = httpRequest { ApiClient.getGiftApi().buyTravelShop(requestBody) }

    if (result.isSuccess())
    {
        val serverLoots = result.data

        // Skip the leading currency deductions, keep everything after them
        val filtered = serverLoots.dropWhile { loot ->
            val isCurrencyConsumed = (loot.type == "currency" || loot.id == "19005") &&
                    loot.amount < 0
            isCurrencyConsumed
        }

        // True when the previewed prop is a pack but the first returned loot is not. Only the
        // other branch shows a success toast first.
        val isSinglePackPurchase = prop?.type == "pack" && serverLoots.firstOrNull()?.type != "pack"

        val ctx = context

        if (isSinglePackPurchase)
        {
            dismiss()
            CommonGoodsDetailDialog(ctx, filtered.map { it.toPropPreviewInfo() }).showDialog()
        }
        else
        {
            ToastUtil.showToastWithDuration(0, "兑换成功,道具已放入背包中")
            dismiss()
            CommonGoodsDetailDialog(ctx, filtered.map { it.toPropPreviewInfo() }).showDialog()
        }

        EventBus.getDefault().post(TravelCoinChangedEvent())
    }
    else
    {
        ToastUtil.showToastWithDuration(
            0,
            if (result.msg.isNullOrEmpty()) "兑换失败~" else result.msg,
        )
    }
}
