/*
 * Validates the server's WeChat Pay order fields, sends a PayReq through the shared WXPayManager,
 * and returns that manager's listener subject as the payment outcome stream. Each call replaces
 * manager.listener, so only the most recent request's subject can be reached through the manager.
 * Every failure found here is pushed into the subject as a PayError before anyone subscribes, and
 * ReplaySubject replays it to the later subscriber. When sendReq succeeds nothing is emitted here,
 * so the stream ends only when something else pushes to that same subject.
 */
package recharge.presenter

import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.util.AnalyticsEvents
import com.zenmelin.payment.wxpay.WXPayManager
import com.zenmelin.payment.wxpay.WXResponse
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject
import io.reactivex.rxjava3.functions.Function
import app.util2.LogUtils
import app.pay.PayError
import app.wxpay.WXPayInfo
import io.reactivex.rxjava3.schedulers.Schedulers

class WxPayStarter(private val source: String,
                   private val activity: BaseActivity) : Function<WXResponse, Observable<*>> {

    override fun apply(t: WXResponse): Observable<*> {
        AnalyticsEvents.sendEventWithExt("wx_pay_client_start", source)
        val wxResult = t
        // A null packageValue defaults to "Sign=WXPay", so only an empty string fails the
        // packageValue check below.
        val wxInfo = WXPayInfo(wxResult.noncestr, wxResult.packageValue
                ?: "Sign=WXPay", wxResult.partnerid, wxResult.prepayid, wxResult.sign, wxResult.timestamp)
        val manager = WXPayManager.getInstance()
        // a fresh subject carries the outcome of this payment request
        manager.listener = ReplaySubject.create()
        if (!manager.api.isWXAppInstalled) {
            manager.listener!!.onError(PayError("未安装微信"))
        } else {
            val nonceStr = wxInfo.nonceStr
            val packageValue = wxInfo.packageValue
            val partnerId = wxInfo.partnerId
            val prepayId = wxInfo.prepayId
            val sign = wxInfo.sign
            val timeStamp = wxInfo.timestamp
            // Fields are checked in order and only the first missing one is reported. Each failure
            // logs the whole WXPayInfo under the WXPay tag.
            when {
                nonceStr.isNullOrEmpty() -> {
                    LogUtils.debugWithTag(wxInfo, "WXPay")
                    manager.listener!!.onError(PayError("支付信息错误"))
                }

                packageValue.isNullOrEmpty() -> {
                    LogUtils.debugWithTag(wxInfo, "WXPay")
                    manager.listener!!.onError(PayError("支付信息错误"))
                }

                partnerId.isNullOrEmpty() -> {
                    LogUtils.debugWithTag(wxInfo, "WXPay")
                    manager.listener!!.onError(PayError("支付信息错误"))
                }

                prepayId.isNullOrEmpty() -> {
                    LogUtils.debugWithTag(wxInfo, "WXPay")
                    manager.listener!!.onError(PayError("支付信息错误"))
                }

                sign.isNullOrEmpty() -> {
                    LogUtils.debugWithTag(wxInfo, "WXPay")
                    manager.listener!!.onError(PayError("支付信息错误"))
                }

                // timestamp is only checked for null; it is converted with toString() when the
                // request is filled.
                timeStamp == null -> {
                    LogUtils.debugWithTag(wxInfo, "WXPay")
                    manager.listener!!.onError(PayError("支付信息错误"))
                }

                else -> {
                    val req = PayReq()
                    req.appId = "WX_APP_ID_PLACEHOLDER"
                    req.nonceStr = nonceStr
                    req.packageValue = packageValue
                    req.partnerId = partnerId
                    req.prepayId = prepayId
                    req.sign = sign
                    req.timeStamp = timeStamp.toString()
                    // checkArgs() is the SDK's own validation of the filled request. A false
                    // result stops here, before sendReq is called.
                    val checkArgs = req.checkArgs()
                    LogUtils.debugFormat("WXPay", "check args : $checkArgs ")
                    if (!checkArgs) {
                        manager.listener?.onError(PayError("参数错误"))
                    } else if (!manager.api.sendReq(req)) {
                        manager.listener?.onError(PayError("可能是未安装微信"))
                    }
                }
            }
        }
        // subscribeOn moves only the subscription onto an IO thread. The validation and sendReq
        // above have already run on the calling thread.
        return manager.listener!!.subscribeOn(Schedulers.io())
    }

}
