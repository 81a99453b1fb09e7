package v6

import com.luck.picture.lib.engine.ImageEngine

/**
 * The one image engine every picture selector screen is given.
 */
object ImageEngineHolder {
    @JvmField
    val engine: ImageEngine = object : ImageEngine {}
}
