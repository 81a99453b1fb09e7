/*
 * Error consumer with an empty body, so any Throwable is dropped without being logged.
 */
package app.home

import io.reactivex.rxjava3.functions.Consumer

val ErrorLogIgnoreConsumer = Consumer<Throwable> {
}
