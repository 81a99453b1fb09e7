/*
 * Success handler for the invite-code upload that logs a debug message and ignores the Boolean.
 */
package com.zenmelin.oao.manager

import io.reactivex.rxjava3.functions.Consumer
import app.util2.LogUtils

/**
 * 邀新信息上报成功
 */
object InviteUploadSuccessConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        LogUtils.debugFormat("handleNewInviteData", "邀请码上报成功")
    }
}
