/*
 * Holds two mutable flags: enabled starts true, flagged starts false.
 */
package app.quiz

class PublishOptions {

    var enabled: Boolean = true

    var flagged: Boolean = false

    companion object
}
