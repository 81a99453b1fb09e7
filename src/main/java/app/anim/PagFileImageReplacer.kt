/*
 * A callback that replaces the image at a fixed index in a PAG file with the given bitmap,
 * ignoring the scale type.
 */
package app.anim

import android.graphics.Bitmap
import android.widget.ImageView
import org.libpag.PAGFile
import org.libpag.PAGImage

class PagFileImageReplacer(val file: PAGFile, val index: Int) : (ImageView.ScaleType, Bitmap) -> Unit {
    override fun invoke(scaleType: ImageView.ScaleType, bitmap: Bitmap) {
        file.replaceImage(index, PAGImage.FromBitmap(bitmap))
    }
}
