package app.anim

import android.graphics.Bitmap
import org.libpag.PAGFile
import org.libpag.PAGImage

class PagImageReplacer(private val file: PAGFile, private val index: Int): Function2<Any?, Any?, Unit> {
    /**
     * p1 is ignored. p2 must be a non-null Bitmap, which replaces the image at index.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val bitmap = p2 as Bitmap
        val pagImage = PAGImage.FromBitmap(bitmap)
        file.replaceImage(index, pagImage)
    }
}
