package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.common.res.ResourceHelper

/**
 * Decodes bitmaps from files and from the app's drawable resources.
 */
object BitmapDecoder {

    /**
     * The image file at path, or null when it is missing or not an image.
     */
    @JvmStatic
    fun decode(path: String?): Bitmap? = BitmapFactory.decodeFile(path)

    /**
     * The drawable resId, subsampled by powers of two until it fits maxWidth by maxHeight; a 2000
     * by 4000 image with a 1080 by 1920 limit is decoded at a quarter size, 500 by 1000. Throws
     * when resId is not a bitmap.
     */
    @JvmStatic
    fun decodeResource(resId: Int, maxWidth: Int, maxHeight: Int): Bitmap {
        val res = ResourceHelper.context.resources
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res, resId, bounds)
        var sampleSize = 1
        while (bounds.outWidth / sampleSize > maxWidth || bounds.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeResource(res, resId, options)
            ?: throw IllegalArgumentException("not a bitmap resource: $resId")
    }
}
