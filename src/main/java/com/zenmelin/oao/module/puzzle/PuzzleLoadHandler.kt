/*
 * On any success, hides the title bar progress, then asks the fragment to request puzzle details
 * again.
 */
package com.zenmelin.oao.module.puzzle

import app.mvvm.ext.Result2

class PuzzleLoadHandler(val fragment: PuzzleContentFragment) : Function1<Result2.Success<*>, Unit> {

    /**
     * 加载完成：隐藏标题栏进度并重新请求拼图详情
     */
    override fun invoke(result: Result2.Success<*>) {
        fragment.dismissTitleBarProgress()
        fragment.requestPuzzleDetail()
    }
}
