/*
 * Holds one pack entry's id and amount, with probability and acquired flag defaulting to zero and
 * false.
 */
package app.avatar

data class PackItem(val id: String, val amount: Int, val prob: Float = 0f, val acquired: Boolean = false)
