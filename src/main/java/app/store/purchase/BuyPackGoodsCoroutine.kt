/*
 * Suspends while buying the dialog's item at the chosen amount, then passes the response data to
 * the dialog's success handler or shows the server message as a toast.
 */
package app.store.purchase

import app.mvvm.ext.httpRequest
import app.net.ApiClient
import app.util2.ToastUtil
import com.zenmelin.oao.module.store.dialog.StoreBuyGiftPackDialog

/**
 * 通过协程兑换礼包商品
 */
suspend fun buyPackGoods(dialog: StoreBuyGiftPackDialog, amount: Int) {
    val params: MutableMap<String, Any?> = mutableMapOf()
    params["id"] = dialog.info.name
    params["amount"] = amount

    // Only isSuccess picks the branch; data is forwarded unchecked.
    val glResp = httpRequest { ApiClient.getGiftApi().buyTravelShop(params) }
    if (glResp.isSuccess()) {
        StoreBuyGiftPackDialog.onBuySuccess(dialog, amount, glResp.data)
    } else {
        // 消息为空时显示默认提示，为 null 时原样传递
        ToastUtil.showToastWithDuration(0, glResp.msg?.let { if (it.isEmpty()) "兑换失败" else it })
    }
}
