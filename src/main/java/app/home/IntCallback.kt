/*
 * Single-method functional interface that receives an Int and can be written as a Kotlin lambda.
 */
package app.home

fun interface IntCallback {
    fun onValue(value: Int)
}
