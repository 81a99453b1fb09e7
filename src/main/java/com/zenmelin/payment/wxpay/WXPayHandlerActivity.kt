/*
 * Receives WeChat SDK callbacks by handing each incoming intent to the shared WXPayManager's api,
 * with this activity as the handler. For payment responses, onResp logs the fields and wraps the
 * error code, error string, open id and transaction in a PayResult. It passes that PayResult to
 * the manager's listener if one is set, then finishes. Requests are only logged, and other
 * response types are ignored.
 */
package com.zenmelin.payment.wxpay

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import app.util2.LogUtils
import app.wxpay.WXPayResult
import app.pay.PayResult

open class WXPayHandlerActivity: AppCompatActivity(), IWXAPIEventHandler {
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXPayManager.getInstance().api.handleIntent(intent, this)
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this one and not the launch
        // intent.
        this.intent = intent
        WXPayManager.getInstance().api.handleIntent(intent, this)
    }

    final override fun onResp(resp: BaseResp?) {
        if (resp != null) {
            when (resp.type) {
                ConstantsAPI.COMMAND_PAY_BY_WX -> {
                    val code = resp.errCode
                    val msg = resp.errStr
                    val openId = resp.openId
                    val transaction = resp.transaction
                    val type = resp.type
                    LogUtils.debugFormat("WXPay", "errCode:$code  errMsg:$msg openId:$openId transaction:$transaction type:$type}")
                    val manager = WXPayManager.getInstance()
                    val errCode = resp.errCode
                    val errStr = resp.errStr
                    val result = WXPayResult(resp.openId, resp.transaction)
                    // The error code is sent in string form; when no listener is set the result is
                    // dropped, but the activity still finishes.
                    manager.listener?.onNext(PayResult(errCode.toString(), errStr, wxpay = result))
                    if (!isFinishing) {
                        finish()
                    }
                }
                else -> {
                }
            }
        }
    }

    final override fun onReq(req: BaseReq?) {
        if (req != null) {
            val openId = req.openId
            val transaction = req.transaction
            val type = req.type
            LogUtils.debugFormat("WXPay", " openId:$openId transaction:$transaction type:$type}")
        }
    }
}
