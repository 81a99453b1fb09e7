/*
 * Holds a reflection lookup of three Method handles: a mutable resolved slot and a fixed all-null
 * default.
 */
package tj

import java.lang.reflect.Method

object ReflectionCache {

    class Cache(
        @JvmField val getStackTraceElementMethod: Method?,
        @JvmField val getModuleMethod: Method?,
        @JvmField val getModuleNameMethod: Method?
    )

    /**
     * Starts null; meant to hold the looked-up methods.
     */
    @JvmField
    var resolvedCache: Cache? = null

    /**
     * Fixed instance with every method null.
     */
    @JvmField
    val cache: Cache = Cache(null, null, null)
}
