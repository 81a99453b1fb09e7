/*
 * Error handler for the invite-code upload: prints the stack trace and logs a debug message.
 */
package com.zenmelin.oao.manager

import io.reactivex.rxjava3.functions.Consumer
import app.util2.LogUtils

/**
 * 邀新信息上报失败
 */
object InviteUploadErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        LogUtils.debugFormat("handleNewInviteData", "邀请码上报失败")
    }
}
