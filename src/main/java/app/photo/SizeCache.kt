package app.photo

import java.util.WeakHashMap

// Measured display sizes (width to height) of images, keyed by image key.
object SizeCache {
    /**
     * Keys are weak, so an entry can vanish once nothing else references its key string.
     */
    val sizeCache = WeakHashMap<String, Pair<Int, Int>>()
}
