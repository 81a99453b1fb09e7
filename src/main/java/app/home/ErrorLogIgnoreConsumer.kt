package app.home

import io.reactivex.functions.Consumer

/**
 * Swallows errors without logging them.
 */
val ErrorLogIgnoreConsumer = Consumer<Throwable> {
}
