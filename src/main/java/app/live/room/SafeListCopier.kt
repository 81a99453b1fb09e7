/*
 * An Rx mapper that copies any list into a new mutable ArrayList.
 */
package app.live.room

import io.reactivex.rxjava3.functions.Function

internal object SafeListCopier : Function<List<*>, MutableList<*>> {
    override fun apply(list: List<*>): MutableList<Any?> {
        return ArrayList<Any?>(list)
    }
}
