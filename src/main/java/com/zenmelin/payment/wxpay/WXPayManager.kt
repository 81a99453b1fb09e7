/*
 * Process-wide holder of the WeChat OpenSDK API handle, with a slot for a ResultSubject listener.
 */
package com.zenmelin.payment.wxpay

import app.common.res.ResourceHelper
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import result.ResultSubject

class WXPayManager private constructor() {
    companion object {
        @Volatile private var INSTANCE: WXPayManager? = null
        fun getInstance(): WXPayManager = INSTANCE ?: synchronized(WXPayManager::class) {
            INSTANCE ?: WXPayManager().also { INSTANCE = it }
        }
    }

    var listener: ResultSubject? = null

    val api: IWXAPI by lazy { WXAPIFactory.createWXAPI(ResourceHelper.context, "YOUR_WECHAT_APP_ID") }

    init {
        // Reading api here forces the lazy creation during construction, and both calls use the
        // same app ID string.
        api.registerApp("YOUR_WECHAT_APP_ID")
    }
}
