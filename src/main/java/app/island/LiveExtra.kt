/*
 * Carries a room's live details, copied field by field from the response.
 */
package app.island

data class LiveExtra(
    val name: String?,
    val liveTag: String?,
    val liveOnStatus: Int,
    val subType: Int,
    val endTime: Long
)
