/*
 * Matches banner items whose subtitle marks the first-charge entry.
 */
package app.live.room

import com.zenmelin.oao.util.StateHolder

object FirstChargeFilter : (StateHolder) -> Boolean {

    override fun invoke(item: StateHolder) = item.subtitle == "FIRST_CHARGE"

}
