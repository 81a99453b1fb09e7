package v6

import com.luck.picture.lib.engine.CompressFileEngine

/**
 * The shared compress engine for picked photos.
 */
class PhotoCompressEngine private constructor() : CompressFileEngine {
    companion object {
        @JvmField
        val instance = PhotoCompressEngine()
    }
}
