package app.home

import io.reactivex.functions.Consumer

/**
 * Discards each emitted count.
 */
val IntIgnoreConsumer = Consumer<Int> {
}
