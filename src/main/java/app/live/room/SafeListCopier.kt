package app.live.room

import li.o_2

/**
 * Shallow copy into a new ArrayList, so later edits to the result leave the source list untouched.
 */
internal object SafeListCopier : o_2<List<*>, MutableList<*>> {
    override fun apply(list: List<*>): MutableList<Any?> {
        return ArrayList<Any?>(list)
    }
}
