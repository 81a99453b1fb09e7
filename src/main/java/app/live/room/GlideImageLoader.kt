/*
 * Loads banner images into plain ImageViews with Glide. The owning section's placeholder drawable
 * stands in while loading, on failure and for a null path. Views whose activity is finishing or
 * destroyed are skipped.
 */
package app.live.room

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.loader.ImageLoaderInterface
import app.image.transform.GlideApp
import java.io.File

class GlideImageLoader(val owner: BannerSection) : ImageLoaderInterface<View> {

    override fun createImageView(context: Context): View = ImageView(context)

    override fun displayImage(context: Context, path: Any?, imageView: View) {
        // The cast only holds for views made by createImageView, which always returns an
        // ImageView.
        imageView as ImageView

        val activity = imageView.context
        if (activity != null) {
            if (activity is Activity) {
                // Glide rejects loads for a destroyed activity, so such views are left untouched.
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
            }

            val requests = GlideApp.with(imageView)
            // Each branch calls Glide's load overload for that type; any other type goes to the
            // generic load(Any?) overload.
            val request = when(path) {
                is String -> requests.load(path)
                is Int -> requests.load(path)
                is Uri -> requests.load(path)
                is File -> requests.load(path)
                is Drawable -> requests.load(path)
                is Bitmap -> requests.load(path)
                is ByteArray -> requests.load(path)
                else -> requests.load(path)
            }

            // The fallback drawable covers a null path, the error drawable a failed load, and the
            // placeholder the wait before the image arrives.
            val options = RequestOptions().apply {
                placeholder(owner.placeholderDrawable)
                error(owner.placeholderDrawable)
                fallback(owner.placeholderDrawable)
            }

            request.apply(options).into(imageView)
        }
    }

}
