package app.util

import android.graphics.BitmapFactory
import java.io.File

/**
 * Reads an image's pixel size from its file header without decoding the pixels. Results are
 * [width, height]; a missing or unreadable image gives [0, 0].
 */
object ImageSizes {

    fun readSize(file: File?): IntArray {
        if (file == null) return intArrayOf(0, 0)
        return getSize(file.path)
    }

    fun getSize(path: String?): IntArray {
        if (path.isNullOrEmpty()) return intArrayOf(0, 0)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        // A failed decode leaves both at -1.
        return intArrayOf(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }
}
