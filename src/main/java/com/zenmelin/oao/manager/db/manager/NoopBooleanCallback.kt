/*
 * Boolean callback that ignores its argument, for callers that require a handler.
 */
package com.zenmelin.oao.manager.db.manager

object NoopBooleanCallback: (Boolean) -> (Unit) {
    override fun invoke(result: Boolean) {
        // no-op
    }
}
