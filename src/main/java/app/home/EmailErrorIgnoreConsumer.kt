/*
 * Error consumer with an empty body, so any Throwable from the mark-all-read flow is dropped.
 */
package app.home

import io.reactivex.rxjava3.functions.Consumer

val EmailErrorIgnoreConsumer = Consumer<Throwable> {
}
