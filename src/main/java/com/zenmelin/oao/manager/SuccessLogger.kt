/*
 * Logs a fixed success message for each emitted conditions holder without reading its contents.
 */
package com.zenmelin.oao.manager

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

object SuccessLogger : Consumer<StartGameManager.ConditionsHolder> {

    override fun accept(t: StartGameManager.ConditionsHolder) {
        LogUtils.debugFormat("StartGameManager","获取开房条件成功")
    }
}
