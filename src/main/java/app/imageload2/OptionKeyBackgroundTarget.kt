/*
 * Glide target that resolves a PropDataModel to a path, then starts a second Glide load whose
 * Drawable becomes the view's background through ViewBackgroundTarget. On failure or clearing, the
 * given drawable goes straight onto the background.
 */
package app.imageload2

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import app.avatar.isContextAlive
import app.prop2.PropDataModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Executors

class OptionKeyBackgroundTarget(
    view: View,
    private val optionKey: String = ""
) : CustomViewTarget<View, PropDataModel>(view) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        @Suppress("DEPRECATION")
        view.background = errorDrawable
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        @Suppress("DEPRECATION")
        view.background = placeholder
    }

    override fun onResourceReady(resource: PropDataModel, transition: Transition<in PropDataModel>?) {
        val model = resource as PropDataModel
        Executors.mainThreadExecutor().execute {
            // When model.path is empty, the file stored under optionKey is used; if that key is
            // absent, the load gets null and Glide shows its fallback.
            val path = model.path.ifEmpty { model.files[optionKey] }
            if (view.context.isContextAlive) {
                Glide.with(view).asDrawable().load(path)
                    .dontAnimate()
                    .placeholder(ColorDrawable())
                    .error(ColorDrawable())
                    .fallback(ColorDrawable())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ViewBackgroundTarget(view))
            }
        }
    }
}
