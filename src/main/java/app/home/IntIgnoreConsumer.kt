/*
 * Consumer with an empty body that discards each Int, such as the mark-all-read results.
 */
package app.home

import io.reactivex.rxjava3.functions.Consumer

val IntIgnoreConsumer = Consumer<Int> {
}
