/*
 * While loading, shows the fragment's title bar message, passing a null message and true.
 */
package com.zenmelin.oao.module.puzzle

import app.mvvm.ext.Result2

class PuzzleRefreshHandler(val fragment: PuzzleContentFragment) : Function1<Result2.Loading, Unit> {

    /**
     * 加载中：显示标题栏提示
     */
    override fun invoke(result: Result2.Loading) {
        fragment.showTitleBarMessage(null, true)
    }
}
