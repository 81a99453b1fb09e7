/*
 * Lazily created mutable set of string ids with an "in" membership check.
 */
package app.chat2

class IdCache {
    private val lazySet = lazy { mutableSetOf<String>() }
    val ids by lazySet
    operator fun contains(id: String) = ids.indexOfFirst { it == id } != -1
}
