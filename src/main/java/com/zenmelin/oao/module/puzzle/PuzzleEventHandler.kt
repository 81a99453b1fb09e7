/*
 * Handles error results by hiding the title bar progress, then showing the error message in a
 * toast.
 */
package com.zenmelin.oao.module.puzzle

import app.mvvm.ext.Result2
import app.util2.ToastUtil

//处理错误事件
class PuzzleEventHandler(private val fragment: PuzzleContentFragment) :
    (Result2.Error) -> Unit {
    override fun invoke(it: Result2.Error) {
        fragment.dismissTitleBarProgress()
        ToastUtil.showToastIfReady(it.msg)
    }
}
