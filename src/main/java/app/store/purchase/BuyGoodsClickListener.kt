package app.store.purchase

import android.content.DialogInterface
import app.net.ApiClient
import com.zenmelin.oao.http.body.BuyInfoBody
import com.zenmelin.oao.module.store.BackpackActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Buttons of BuyGoodsDialog's alerts. Kind 1 confirms the purchase of the selected item (the reply
 * goes to StorePurchaseConsumer / PurchaseErrorConsumer2); kind 0 is the left button of the success
 * alert and opens the backpack.
 */
class BuyGoodsClickListener(private val dialog: BuyGoodsDialog, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        when (kind) {
            1 -> {
                val amount = dialog.amountView?.getSelectValue() ?: 1
                val body = BuyInfoBody(dialog.selectedIndex ?: 0, dialog.propInfo?.name, amount,
                    dialog.getSelectedItem()?.text, dialog.payType.code)
                val d = ApiClient.getNoticeApi().buyShopItems(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(StorePurchaseConsumer(dialog), PurchaseErrorConsumer2(dialog))
                dialog.subscriptions?.add(d)
            }
            else -> BackpackActivity.start(dialog.context)
        }
    }
}
