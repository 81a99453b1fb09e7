/*
 * Holds shared executor references and pool sizes as mutable static fields. They start at 0 or
 * null and this object never assigns them, so users must check them for null.
 */
package com.zenmelin.oao.util

import app.util2.LogUtils
import java.util.concurrent.ExecutorService

object ThreadPools {
    @JvmField
    var ioPoolSize = 0
    @JvmField
    var cpuPoolSize = 0
    @JvmField
    var uiPoolSize = 0

    @JvmField
    var ioPool: ExecutorService? = null
    @JvmField
    var cpuPool: ExecutorService? = null
    @JvmField
    var uiPool: ExecutorService? = null

    /**
     * Runs once, on first access to the object, and only logs the processor count.
     */
    init {
        val processors = Runtime.getRuntime().availableProcessors()
        log("core pool size $processors")
    }

    @JvmStatic
    fun log(message: String) {
        LogUtils.debugFormat("ThreadPools", message)
    }

    /** The one-thread executor the game rooms parse protocol messages on (created by the first). */
    @JvmField
    var messageExecutor: ExecutorService? = null
}
