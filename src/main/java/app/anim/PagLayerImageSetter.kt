/*
 * A callback that sets the given bitmap as one PAG image layer's image, ignoring the scale type
 * argument.
 */
package app.anim

import android.graphics.Bitmap
import android.widget.ImageView
import org.libpag.PAGImage
import org.libpag.PAGImageLayer

class PagLayerImageSetter(val layer: PAGImageLayer) : (ImageView.ScaleType, Bitmap) -> Unit {
    override fun invoke(scaleType: ImageView.ScaleType, bitmap: Bitmap) {
        layer.setImage(PAGImage.FromBitmap(bitmap))
    }
}
