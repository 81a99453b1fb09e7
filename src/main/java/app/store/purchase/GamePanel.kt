package app.store.purchase

import android.content.DialogInterface
import app.net.ApiClient
import app.store.PropUtils
import com.zenmelin.oao.http.body.BuyInfoBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Buttons of PresentGoodsDialog's alerts. Kind 0 confirms the present: the prop is bought through
 * the shop for toUser and GiftSendSuccessHandler handles the reply. Kinds 1 and 2 are the buttons
 * of the success alert: they close it together with the present dialog.
 */
class GamePanel(private val dialog: PresentGoodsDialog, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val data = dialog.presentGoodsData
                // PresentGoodsData.price holds the option index BuyGoodsDialog chose (its presentItems)
                val currency = PropUtils.parseRewardsOf(dialog.propInfo).getOrNull(data.price)?.text
                val body = BuyInfoBody(data.price, dialog.propInfo?.name, data.amount, currency, data.discountType.code, dialog.toUser.uid)
                val d = ApiClient.getNoticeApi().buyShopItems(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GiftSendSuccessHandler(dialog)) { it.printStackTrace() }
                dialog.disposables?.add(d)
            }
            else -> {
                di.dismiss()
                dialog.dismiss()
            }
        }
    }
}
