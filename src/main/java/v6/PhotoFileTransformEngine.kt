package v6

import com.luck.picture.lib.engine.UriToFileTransformEngine

/**
 * The shared engine that turns picked content URIs into files of the app's sandbox.
 */
class PhotoFileTransformEngine private constructor() : UriToFileTransformEngine {
    companion object {
        @JvmField
        val instance = PhotoFileTransformEngine()
    }
}
