/*
 * Error callback for title-settings requests: toasts the error message and hides the fragment's
 * title-bar progress.
 */
package com.zenmelin.oao.module.usercenter

import app.mvvm.ext.Result2
import app.util2.ToastUtil

/**
 * 请求异常时提示错误信息并隐藏进度
 */
class PropErrorToast(private val owner: TitleSettingsFragment) : (Result2.Error) -> Unit {
    override fun invoke(error: Result2.Error) {
        ToastUtil.showToastIfReady(error.msg)
        owner.dismissTitleBarProgress()
    }
}
