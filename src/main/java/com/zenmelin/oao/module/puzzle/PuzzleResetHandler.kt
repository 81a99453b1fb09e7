/*
 * On an error result, only hides the title bar progress and changes no other view state.
 */
package com.zenmelin.oao.module.puzzle

import app.mvvm.ext.Result2

class PuzzleResetHandler(val fragment: PuzzleContentFragment) : Function1<Result2.Error, Unit> {

    override fun invoke(result: Result2.Error) {
        fragment.dismissTitleBarProgress()
    }
}
