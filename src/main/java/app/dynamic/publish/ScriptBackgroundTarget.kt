/*
 * Glide view target for the script page background. When the prop resource arrives, it decodes the
 * resource path into a bitmap on the main thread and hands it to AppHelper.setNinePatchBackground.
 * When loading fails or the resource is cleared, it has the presenter restore its default
 * selected-card style.
 */
package app.dynamic.publish

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.dynamic.publish.ScriptPublishPresenter.Companion.applySelectedStyle
import app.prop2.PropDataModel
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Executors

class ScriptBackgroundTarget(view: ImageView, private val presenter: ScriptPublishPresenter) :
    CustomViewTarget<ImageView, PropDataModel>(view) {

    companion object {
        const val ZERO_VALUE = 0
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        presenter.applySelectedStyle()
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        presenter.applySelectedStyle()
    }

    override fun onResourceReady(
        resource: PropDataModel,
        transition: Transition<in PropDataModel>?,
    ) {
        // 资源加载完成后切到主线程显示背景
        Executors.mainThreadExecutor().execute {
            val backgroundView = presenter.backgroundView ?: return@execute
            // Resource 0 drops the old background first, so a null decode leaves the view with
            // none.
            backgroundView.setBackgroundResource(0)
            bitmap.BitmapDecoder.decode(resource.path)?.let { com.zenmelin.oao.util.AppHelper.setNinePatchBackground(backgroundView, it) }
        }
    }

}
