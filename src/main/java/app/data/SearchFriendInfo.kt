/*
 * Search result row; only each has a default, false.
 */
package app.data

data class SearchFriendInfo(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val headWear: String?,
    val notename: String?,
    val sex: Int?,
    val each: Boolean = false
)
