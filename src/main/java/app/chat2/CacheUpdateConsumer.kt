package app.chat2

import li.g_2

class CacheUpdateConsumer<T>(private val cache: IdCache) : g_2<T> {

    /**
     * An empty list leaves the cache as it is; a non-empty list replaces all ids.
     */
    override fun accept(t: T) {
        @Suppress("UNCHECKED_CAST")
        val data = t as List<String>
        if (data.isNotEmpty()) {
            cache.ids.clear()
            cache.ids.addAll(data)
        }
    }
}
