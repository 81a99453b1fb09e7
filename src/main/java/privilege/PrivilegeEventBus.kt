/*
 * Sends each privilege event to every listener in a shared, nullable list that callers assign
 * directly.
 */
package privilege

import agreement.PrivilegeData
import java.util.concurrent.CopyOnWriteArrayList

object PrivilegeEventBus {
    /**
     * A null list means dispatch does nothing. CopyOnWriteArrayList lets listeners be added or
     * removed while a dispatch is running.
     */
    @JvmField
    var listeners: CopyOnWriteArrayList<PrivilegeListener>? = null

    @JvmStatic
    fun dispatch(data: PrivilegeData?, eventType: String) {
        listeners?.forEach { it.onEvent(data, eventType) }
    }

}
