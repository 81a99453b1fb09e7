/*
 * Callback that receives a privilege item and its event type; as a fun interface it can be written
 * as a lambda.
 */
package privilege

import agreement.PrivilegeData

fun interface PrivilegeListener {
    fun onEvent(data: PrivilegeData?, eventType: String)
}
