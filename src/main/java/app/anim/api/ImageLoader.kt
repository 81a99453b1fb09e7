package app.anim.api

import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView

/**
 * Loads still images for the animation views (GlideImageLoader is the implementation).
 */
interface ImageLoader {
    fun loadImage(view: ImageView, url: Any?)

    fun loadCenterCrop(shapeableImageView: ShapeableImageView, url: Any?)
}
