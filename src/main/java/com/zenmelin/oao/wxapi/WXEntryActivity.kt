package com.zenmelin.oao.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * The WeChat SDK finds this class by name under the wxapi package, so it must not be renamed or
 * moved.
 */
class WXEntryActivity : WXCallbackActivity()
