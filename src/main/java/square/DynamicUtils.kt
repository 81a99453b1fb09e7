/*
 * Reports whether a list holds any item that is pinned to top but not expanded; null or empty
 * gives false.
 */
package square

import com.zenmelin.oao.http.result.PersonalDynamicResponse

object DynamicUtils {

    fun hasTopDynamic(list: List<PersonalDynamicResponse>?): Boolean {
        if (list == null) return false
        if (list.isEmpty()) return false
        list.forEach {
            if (!it.expanded && it.top) return true
        }
        return false
    }

}
