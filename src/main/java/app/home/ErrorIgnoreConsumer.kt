/*
 * Error consumer with an empty body, so any Throwable is dropped without logging or rethrowing.
 */
package app.home

import io.reactivex.rxjava3.functions.Consumer

val ErrorIgnoreConsumer = Consumer<Throwable> {
}
