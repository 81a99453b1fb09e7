/*
 * Runs on a Loading result and calls the fragment's showTitleBarMessage with null text and true.
 */
package com.zenmelin.oao.module.usercenter

import app.mvvm.ext.Result2

/**
 * 加载中状态的处理
 */
class RefreshOnSuccess(private val owner: TitleSettingsFragment) : (Result2.Loading) -> Unit {
    override fun invoke(loading: Result2.Loading) {
        owner.showTitleBarMessage(null, true)
    }
}
