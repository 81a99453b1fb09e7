/*
 * Relays a failed Result2 to the puzzle activities screen as a toast showing its message.
 */
package com.zenmelin.oao.module.puzzle

import app.mvvm.ext.Result2

class PuzzleActivitiesEventHandler(private val activity: PuzzleActivitiesActivity) : ((Result2.Error) -> Unit) {

    override fun invoke(result: Result2.Error) {
        activity.showToast(result.msg)
    }
}
