package app.anim

import android.graphics.Bitmap
import org.libpag.PAGImage
import org.libpag.PAGImageLayer

class PagLargeImageUpdater(private val imageLayer: PAGImageLayer): Function2<Any?, Any?, Unit> {
    /**
     * p1 is ignored. p2 must be a non-null Bitmap, or the cast throws.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val bitmap = p2 as Bitmap
        imageLayer.setImage(PAGImage.FromBitmap(bitmap))
    }
}
