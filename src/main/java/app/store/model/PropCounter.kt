/*
 * A mutable holder for one count, which starts at zero.
 */
package app.store.model

class PropCounter {

    var count = 0
}
