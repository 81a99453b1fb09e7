/*
 * Wraps a continuation with a replacement context and delegates resumption to the wrapped one. It
 * reports the wrapped continuation as its caller frame and contributes no stack trace element of
 * its own.
 */
package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal class ContextContinuation<T> constructor(
        val continuation: Continuation<T>,
        override val context: CoroutineContext
) : Continuation<T> by continuation,
    CoroutineStackFrame {
    override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null
}
