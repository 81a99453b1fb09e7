/*
 * Holds an id with the user and script it refers to; all fields are read-only.
 */
package recommend

import com.zenmelin.oao.data.SimpleScript
import com.zenmelin.oao.data.SimpleUser

data class HighRcmdData(
    val id: String,
    val user: SimpleUser,
    val script: SimpleScript,
)
