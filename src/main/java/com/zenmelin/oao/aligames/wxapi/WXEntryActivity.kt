/*
 * Declares an empty activity that inherits all behavior from WXCallbackActivity.
 */
package com.zenmelin.oao.aligames.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
