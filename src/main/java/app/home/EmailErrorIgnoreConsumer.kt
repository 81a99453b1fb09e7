package app.home

import io.reactivex.functions.Consumer

/**
 * Swallows mark-as-read failures.
 */
val EmailErrorIgnoreConsumer = Consumer<Throwable> {
}
