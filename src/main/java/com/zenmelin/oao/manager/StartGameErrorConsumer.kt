package com.zenmelin.oao.manager

import logutil.logDebugFormat

object StartGameErrorConsumer: li.g_2<Throwable> {

    /**
     * A failure is only logged; no selector is shown.
     */
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        logDebugFormat("StartGameManager", "显示开局视图失败 " + Unit)
    }

}
