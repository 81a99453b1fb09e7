/*
 * Holds one process-wide IdCache, created on first access of cache.
 */
package app.chat2

object CacheHolder {
    private val lazyCache = lazy { IdCache() }
    val cache by lazyCache
}
