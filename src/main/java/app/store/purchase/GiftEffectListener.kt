package app.store.purchase

import android.content.DialogInterface
import app.net.ApiClient
import com.zenmelin.oao.http.body.BuyInfoBody
import com.zenmelin.oao.module.store.BackpackActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Buttons of BuyGoodsDialog2's alerts. Kind 0 confirms the purchase of the selected offer (the
 * reply goes to PropUseResultHandler / PropUseErrorHandler); kind 1 is "去看看" of the success
 * alert and opens the backpack.
 */
class GiftEffectListener(private val dialog: BuyGoodsDialog2, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val offer = dialog.getSelectedOffer()
                val amount = dialog.amountSelectView?.getSelectValue() ?: 1
                val body = BuyInfoBody(dialog.selectedIndex ?: 0, dialog.propInfo?.name, amount, offer?.text, dialog.priceType.code)
                val d = ApiClient.getNoticeApi().buyShopItems(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PropUseResultHandler(dialog), PropUseErrorHandler(dialog))
                dialog.disposables?.add(d)
            }
            else -> {
                di.dismiss()
                BackpackActivity.start(dialog.requireContext())
            }
        }
    }
}
