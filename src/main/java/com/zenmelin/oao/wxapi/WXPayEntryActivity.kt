package com.zenmelin.oao.wxapi

import com.zenmelin.payment.wxpay.WXPayHandlerActivity

/**
 * The WeChat SDK finds this class by name under the wxapi package, so it must not be renamed or
 * moved.
 */
class WXPayEntryActivity : WXPayHandlerActivity()
