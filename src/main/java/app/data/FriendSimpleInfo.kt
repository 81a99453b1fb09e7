/*
 * Record keyed by uid; only nickname can be reassigned later.
 */
package app.data

data class FriendSimpleInfo(
    val uid: String,
    var nickname: String?,
    val note: String?,
    val each: Boolean
)
