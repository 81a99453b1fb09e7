package app.anim

import android.graphics.Bitmap
import org.libpag.PAGImage
import org.libpag.PAGImageLayer

class PagLargeImageUpdater(private val imageLayer: PAGImageLayer): Function2<Any?, Any?, Unit> {
    /**
     * The first argument is ignored. image must be a non-null Bitmap, or the cast throws.
     */
    override fun invoke(ignored: Any?, image: Any?) {
        val bitmap = image as Bitmap
        imageLayer.setImage(PAGImage.FromBitmap(bitmap))
    }
}
