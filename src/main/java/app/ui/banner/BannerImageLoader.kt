/*
 * Loads banner page images with Glide and creates the view each page shows, both chosen by the
 * same loaderType. The banner library calls createImageView to build a page's view and
 * displayImage to fill it. In displayImage, an http or https string is rewritten through
 * ImageUrlBuilder before loading. Any other path is loaded as it is, unless the host Activity is
 * finishing or destroyed. The type decides the placeholder color, the URL parameters added, the
 * cropping and the decode size.
 */
package app.ui.banner

import com.zenmelin.oao.ktx.dpToPxFloat
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView
import com.makeramen.roundedimageview.RoundedImageView
import com.youth.banner.loader.ImageLoader

import app.event.DispatchListener
import app.image.transform.GlideApp
import app.image3.ImageUrlBuilder
import app.image3.ImageUrlBuilder.Companion.appendInterlace
import app.image3.ImageUrlBuilder.Companion.buildUrl
import app.util2.DisplayUtil
import java.io.File

class BannerImageLoader @JvmOverloads constructor(private var loaderType: Int  = 0, var callback: BannerImageCallback? = null)
    : ImageLoader() {

    /**
     * Single hook for a tap on a banner view, held in the callback property.
     */
    interface BannerImageCallback {
        fun onViewTap()
    }

    /**
     * Each branch returns right after starting a load, so a call starts at most one request.
     * Example: type 8 has no case here and falls to else, so it loads like type 3 (transparent
     * placeholder, interlace and WebP, no crop), while createImageView gives it 13 dp corners.
     */
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        when (loaderType) {
            3 -> {
                // The transparent drawable serves as placeholder while loading, as error image on
                // failure and as fallback for a null model, so an empty or failed page shows what
                // is behind it.
                val placeholderDrawable = ColorDrawable(Color.TRANSPARENT)
                // Only absolute http or https strings get the URL rewrite; relative strings, file
                // paths and every other type take the typed load below.
                if (path is String && (path.startsWith("http://") || path.startsWith("https://"))) {
                    // Adds both interlace and WebP parameters to the URL, while types 0, 1 and 2
                    // add only WebP.
                    val builder = ImageUrlBuilder(path).apply { appendInterlace(); appendWebp() }
                    // dontAnimate drops Glide's transition, so a page swaps images without a fade.
                    Glide.with(imageView)
                            .load(builder.buildUrl())
                            .apply(RequestOptions().dontAnimate().fallback(placeholderDrawable)
                                    .error(placeholderDrawable).placeholder(placeholderDrawable))
                            .into(imageView)
                    return
                }
                // If the view has no context nothing is loaded; otherwise this block always
                // returns.
                imageView.context?.let {
                    if (it is Activity) {
                        // Glide will not start a load for a destroyed Activity, so a page whose
                        // Activity is going away is skipped instead of failing.
                        if (it.isFinishing || it.isDestroyed) return
                    }
                    val request = GlideApp.with(imageView)
                    // Smart casts pick the load overload matching the runtime type, so an Int is
                    // read as a resource id and a ByteArray as encoded image bytes; any other type
                    // goes to the generic load.
                    val view = when (path) {
                        is String -> request.load(path)
                        is Int -> request.load(path)
                        is Uri -> request.load(path)
                        is File -> request.load(path)
                        is Drawable -> request.load(path)
                        is Bitmap -> request.load(path)
                        is ByteArray -> request.load(path)
                        else -> request.load(path)
                    }.apply(RequestOptions().dontAnimate().fallback(placeholderDrawable)
                            .error(placeholderDrawable).placeholder(placeholderDrawable))
                    view.into(imageView)
                    return
                }
            }

            2 -> {
                // Light gray instead of transparent keeps the image area visible until the load
                // finishes or fails.
                val placeholderDrawable = ColorDrawable(Color.LTGRAY)
                if (path is String && (path.startsWith("http://") || path.startsWith("https://"))) {
                    // WebP only and no crop option, unlike types 0 and 1.
                    val builder = ImageUrlBuilder(path).apply { appendWebp() }
                    Glide.with(imageView)
                            .load(builder.buildUrl())
                            .apply(RequestOptions().dontAnimate().fallback(placeholderDrawable)
                                    .error(placeholderDrawable).placeholder(placeholderDrawable))
                            .into(imageView)
                    return
                }
                imageView.context?.let {
                    if (it is Activity) {
                        if (it.isFinishing || it.isDestroyed) return
                    }
                    val request = GlideApp.with(imageView)
                    val view = when (path) {
                        is String -> request.load(path)
                        is Int -> request.load(path)
                        is Uri -> request.load(path)
                        is File -> request.load(path)
                        is Drawable -> request.load(path)
                        is Bitmap -> request.load(path)
                        is ByteArray -> request.load(path)
                        else -> request.load(path)
                    }.apply(RequestOptions().dontAnimate().fallback(placeholderDrawable)
                            .error(placeholderDrawable).placeholder(placeholderDrawable))
                    view.into(imageView)
                    return
                }
            }

            1 -> {
                val placeholderDrawable = ColorDrawable(Color.LTGRAY)
                if (path is String && (path.startsWith("http://") || path.startsWith("https://"))) {
                    val builder = ImageUrlBuilder(path).apply { appendWebp() }
                    // centerCrop fills the view, and override with one value sets both target
                    // width and height to it, so on a 1080 px wide screen the image is decoded and
                    // cropped to 1080 by 1080. updateScreenSize is called on every load, before
                    // screenWidth is read.
                    Glide.with(imageView)
                            .load(builder.buildUrl())
                            .apply(RequestOptions().dontAnimate().fallback(placeholderDrawable)
                                    .error(placeholderDrawable).placeholder(placeholderDrawable).centerCrop()
                                    .override(run { DisplayUtil.updateScreenSize(); DisplayUtil.screenWidth }))
                            .into(imageView)
                    return
                }
                imageView.context?.let {
                    if (it is Activity) {
                        if (it.isFinishing || it.isDestroyed) return
                    }
                    val request = GlideApp.with(imageView)
                    // Same crop and square screen-width size as the URL branch above.
                    val view = when (path) {
                        is String -> request.load(path)
                        is Int -> request.load(path)
                        is Uri -> request.load(path)
                        is File -> request.load(path)
                        is Drawable -> request.load(path)
                        is Bitmap -> request.load(path)
                        is ByteArray -> request.load(path)
                        else -> request.load(path)
                    }.apply(RequestOptions().dontAnimate().fallback(placeholderDrawable)
                            .error(placeholderDrawable).placeholder(placeholderDrawable).centerCrop()
                            .override(run { DisplayUtil.updateScreenSize(); DisplayUtil.screenWidth }))
                    view.into(imageView)
                    return
                }
            }

            0 -> {
                // Type 0, the constructor default: transparent placeholder, WebP only, and
                // centerCrop without a size override.
                val placeholderDrawable = ColorDrawable(Color.TRANSPARENT)
                if (path is String && (path.startsWith("http://") || path.startsWith("https://"))) {
                    val builder = ImageUrlBuilder(path).apply { appendWebp() }
                    Glide.with(imageView)
                            .load(builder.buildUrl())
                            .apply(RequestOptions().dontAnimate().fallback(placeholderDrawable)
                                    .placeholder(placeholderDrawable).error(placeholderDrawable).centerCrop())
                            .into(imageView)
                    return
                }
                imageView.context?.let {
                    if (it is Activity) {
                        if (it.isFinishing || it.isDestroyed) return
                    }
                    val request = GlideApp.with(imageView)
                    val view = when (path) {
                        is String -> request.load(path)
                        is Int -> request.load(path)
                        is Uri -> request.load(path)
                        is File -> request.load(path)
                        is Drawable -> request.load(path)
                        is Bitmap -> request.load(path)
                        is ByteArray -> request.load(path)
                        else -> request.load(path)
                    }.apply(RequestOptions().dontAnimate().fallback(placeholderDrawable)
                            .placeholder(placeholderDrawable).error(placeholderDrawable).centerCrop())
                    view.into(imageView)
                    return
                }
            }

            else -> {
                // Every type without its own case, including 8, loads the same way as type 3.
                val placeholderDrawable = ColorDrawable(Color.TRANSPARENT)
                if (path is String && (path.startsWith("http://") || path.startsWith("https://"))) {
                    val builder = ImageUrlBuilder(path).apply { appendInterlace(); appendWebp() }
                    Glide.with(imageView)
                            .load(builder.buildUrl())
                            .apply(RequestOptions().dontAnimate().fallback(placeholderDrawable)
                                    .error(placeholderDrawable).placeholder(placeholderDrawable))
                            .into(imageView)
                    return
                }
                imageView.context?.let {
                    if (it is Activity) {
                        if (it.isFinishing || it.isDestroyed) return
                    }
                    val request = GlideApp.with(imageView)
                    val view = when (path) {
                        is String -> request.load(path)
                        is Int -> request.load(path)
                        is Uri -> request.load(path)
                        is File -> request.load(path)
                        is Drawable -> request.load(path)
                        is Bitmap -> request.load(path)
                        is ByteArray -> request.load(path)
                        else -> request.load(path)
                    }.apply(RequestOptions().dontAnimate().fallback(placeholderDrawable)
                            .error(placeholderDrawable).placeholder(placeholderDrawable))
                    view.into(imageView)
                    return
                }
            }
        }
    }

    /**
     * Returns a PhotoView for type 2 and rounded views for types 3 and 8; every other type gets
     * the library's default ImageView.
     */
    override fun createImageView(context: Context?): ImageView {
        return when (loaderType) {
            2 -> {
                PhotoView(context).apply {
                    // The tap handler is a DispatchListener built from this loader and the code
                    // 23; if attacher is null, no listener is set.
                    attacher?.setOnViewTapListener(DispatchListener(this@BannerImageLoader, 23))
                }
            }
            8 -> {
                RoundedImageView(context).apply {
                    // Corner radius is given in dp through dpToPxFloat, 13 for type 8 and 8 for
                    // type 3.
                    cornerRadius = dpToPxFloat(13f)
                }
            }
            3 -> {
                RoundedImageView(context).apply {
                    cornerRadius = dpToPxFloat(8f)
                }
            }
            else -> super.createImageView(context)
        }
    }
}
