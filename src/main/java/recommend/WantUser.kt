/*
 * Pairs an id and user with a mutable relation value and an optional header.
 */
package recommend

import com.zenmelin.oao.data.SimpleUser

data class WantUser(
    val id: String,
    val user: SimpleUser,
    var relation: Int,
    val header: String?
)
