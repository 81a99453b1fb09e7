/*
 * A single-method callback for a confirm action; because it is a fun interface, it can be written
 * as a Kotlin lambda.
 */
package app.dialog5

fun interface UiCallback {

    fun onConfirmed()
}
