/*
 * Glide target that uses the first decoded bitmap only for its width and height. It derives a
 * display box from the aspect ratio and size, and stores it in SizeCache under key. It then sizes
 * imageView and the grid layout's height to that box and starts a second load into imageView, with
 * LabelCropTransformation cropping to the box. For http and https keys that load uses
 * ImageLoadUtils' processed url; other keys load as given.
 */
package app.photo

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.widget.ninelayout.NineGridDynamicPhotoLayout
import app.image.transform.GlideApp
import app.image3.ImageLoadUtils
import app.util2.LogUtils

class ImageSizeTarget(
        private val layout: NineGridDynamicPhotoLayout,
        private val size: Int,
        private val key: String,
        private val imageView: ImageView
) :SimpleTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val defaultValue = NineGridDynamicPhotoLayout.defaultValue

            val w = resource.width
            val h = resource.height

            // Very tall images get a 3:5 box, other portrait images keep their ratio, landscape images get 3:2.
            val (width, height) = if (h > w * 1.7f) {
                (size / 2f).toInt().let {
                    // With size 300, a 400x1000 bitmap (1000 > 680) gets a 150x250 box.
                    it to (it * 5 / 3f).toInt()
                }
            } else if (h >= w) {
                (size / 2f).toInt().let {
                    // With size 300, a 400x600 bitmap gets 150 wide and 600*150/400 = 225 high,
                    // and a square bitmap gets a square box.
                    it to (h * it / w.toFloat()).toInt()
                }
            } else {
                (size * 2 / 3f).toInt().let {
                    // With size 300, every landscape bitmap gets 200x133 whatever its exact ratio.
                    it to (it * 2 / 3f).toInt()
                }
            }

            val finalKey = key
            SizeCache.sizeCache.put(finalKey, width to height)

            imageView.layoutParams = ViewGroup.LayoutParams(width, height)
            imageView.layout(0, 0, width, height)

            // Only the grid layout's height follows the box; its width is left as it was.
            layout.layoutParams = layout.layoutParams.apply {
                this.height = height
            }

            val url = if (key.startsWith("http://") || key.startsWith("https://")) {
                ImageLoadUtils.toProcessedUrl(key)
            } else {
                key
            }
            LogUtils.debug(url)

            imageView.context?.let {
                // A finishing or destroyed Activity skips the second load, though the sizes above
                // are already applied.
                if (it is Activity && (it.isFinishing || it.isDestroyed)) {
                    return
                }

                GlideApp.with(imageView)
                        .load(url)
                        .apply(RequestOptions().apply {
                            dontAnimate()
                            // One gray drawable serves as placeholder, error image and null-model
                            // fallback.
                            val color = ColorDrawable(0xFFCCCCCC.toInt())
                            placeholder(color)
                            error(color)
                            fallback(color)
                            transform(LabelCropTransformation(width, height))
                        })
                        .into(imageView)
            }
        }
    }
