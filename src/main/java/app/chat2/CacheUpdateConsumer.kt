/*
 * Rx consumer that replaces an IdCache's ids with each received string list.
 */
package app.chat2

import io.reactivex.rxjava3.functions.Consumer

class CacheUpdateConsumer<T : Any>(private val cache: IdCache) : Consumer<T> {

    override fun accept(t: T) {
        @Suppress("UNCHECKED_CAST")
        val data = t as List<String>
        // Empty lists keep the old ids.
        if (data.isNotEmpty()) {
            cache.ids.clear()
            cache.ids.addAll(data)
        }
    }
}
