/*
 * Throwable callback that ignores the error, for callers that require a handler.
 */
package com.zenmelin.oao.manager.db.manager

object NoopThrowableCallback: (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        // no-op
    }
}
