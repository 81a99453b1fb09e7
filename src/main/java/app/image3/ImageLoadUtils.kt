/*
 * Helpers that rewrite image URLs through ImageUrlBuilder and load images with Glide into a view's
 * background instead of an image source.
 */
package app.image3

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import app.image3.ImageUrlBuilder.Companion.buildUrl
import app.image.transform.GlideApp

// Glide 图片加载工具

class ImageLoadUtils {
    companion object {
        // 构建处理后的图片URL
        fun toProcessedUrl(url: String): String = with(ImageUrlBuilder(url)){
            // A URL containing the CDN host gets "?imageMogr2/format/webp/ignore-error/1"
            // appended; any other URL comes back unchanged.
            appendWebp()
            return buildUrl() ?: url
        }

        // Glide加载View背景
        fun loadBackground(view: View, url: String?, @DrawableRes error: Int) {
            GlideApp.with(view.context)
                .load(url)
                .error(error)
                .into(object : ViewTarget<View, Drawable>(view) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        view.background = errorDrawable
                    }
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view.background = resource
                    }
                })
        }

        /**
         * Same as loadBackground, but the error image is a Drawable rather than a resource id.
         */
        fun loadBackgroundDrawable(view: View, url: String?, error: Drawable?) {
            GlideApp.with(view.context)
                .load(url)
                .error(error)
                .into(object : ViewTarget<View, Drawable>(view) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        view.background = errorDrawable
                    }
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view.background = resource
                    }
                })
        }

    }
}
