/*
 * Rx mapping function that returns a new ArrayList holding the given list's elements, in the same
 * order.
 */
package app.live.room

import io.reactivex.rxjava3.functions.Function

object ArrayListCopier : Function<List<String>, ArrayList<String>> {
    override fun apply(item: List<String>): ArrayList<String> {
        val copy = ArrayList<String>()
        copy.addAll(item)
        return copy
    }
}
