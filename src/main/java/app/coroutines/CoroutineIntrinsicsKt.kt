@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.coroutines.b_2
import app.coroutines.c_2

// Creates an unintercepted coroutine: compiled suspend lambdas build their own continuation,
// any other function is wrapped depending on whether the completion has a context.
fun <T> Function2<T, Continuation<Any?>, Any?>.createCompletion(receiver: T, completion: Continuation<Any?>): Continuation<Any?> =
    if (this is BaseContinuationImpl) create(receiver, completion) as Continuation<Any?>
    else completion.context.let { context ->
        if (context === EmptyCoroutineContext)
            // An identity check is enough because EmptyCoroutineContext is a singleton object.
            b_2(completion, this, receiver)
        else
            c_2(completion, context, this, receiver)
    }

fun <T> Continuation<T>.interceptContinuation(): Continuation<T> {
    // intercepted() caches its result, so repeated calls return the same continuation.
    return if (this is ContinuationImpl) this.intercepted() as Continuation<T> else this
}
