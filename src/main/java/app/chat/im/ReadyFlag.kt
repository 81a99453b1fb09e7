/*
 * Holds one process-wide mutable flag, ready, which starts as true.
 */
package app.chat.im

object ReadyFlag {

    @JvmField
    var ready = true

}
