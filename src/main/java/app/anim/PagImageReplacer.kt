package app.anim

import android.graphics.Bitmap
import org.libpag.PAGFile
import org.libpag.PAGImage

class PagImageReplacer(private val file: PAGFile, private val index: Int): Function2<Any?, Any?, Unit> {
    /**
     * The first argument is ignored. image must be a non-null Bitmap, which replaces the image at index.
     */
    override fun invoke(ignored: Any?, image: Any?) {
        val bitmap = image as Bitmap
        val pagImage = PAGImage.FromBitmap(bitmap)
        file.replaceImage(index, pagImage)
    }
}
