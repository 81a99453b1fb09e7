/*
 * Holds one countdown's type, level, start time, duration and expired flag as read-only values.
 */
package app.lanlavo

class CountdownInfo(
    val type: Int,
    val level: Int,
    val startTime: Long,
    val expired: Boolean,
    val duration: Long
)
