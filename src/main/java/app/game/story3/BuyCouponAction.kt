/*
 * Buys a script with a coupon when invoked with success false, and picks the server endpoint by
 * version type. Both requests send a body built from the coupon id and price. Each runs on the io
 * scheduler and delivers its result or error on the Android main thread. The handlers share one
 * callback, so the caller learns the outcome from whichever handler fires.
 */
package app.game.story3

import app.game.story2.ScriptPayDialog
import app.net.ApiClient
import app.callback.BlacklistCallback
import com.zenmelin.oao.module.game.story.data.body.ScriptBuyInCouponBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class BuyCouponAction(private val callback: BlacklistCallback<Boolean>) : (Boolean, String?, ScriptPayDialog.VersionType?, String?, Int, ScriptPurchaseHelper.PurchaseType) -> Unit {
    override fun invoke(success: Boolean, metaId: String?, versionType: ScriptPayDialog.VersionType?,
                        couponId: String?, price: Int, actionType: ScriptPurchaseHelper.PurchaseType) {
        // A true flag reports true at once and sends no request.
        if (!success) {
            if (versionType == ScriptPayDialog.VersionType.ORDINARY) {
                val body = ScriptBuyInCouponBody(couponId, price)
                val request = ApiClient.getApiService().buyOaoScript(metaId, body)
                request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PurchaseResultCallback(callback, couponId), PurchaseFailHandler<Any>(callback))
            } else if (versionType == ScriptPayDialog.VersionType.PUBLIC_ENJOY) {
                val body = ScriptBuyInCouponBody(couponId, price)
                val request = ApiClient.getApiService().shareAdvScript(metaId, body)
                request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ShareAdvResultHandler<Any>(callback, couponId), ShareAdvErrorHandler<Any>(callback))
            }
        } else {
            callback.onResult(true)
        }
    }
}
