/*
 * Shows one image at full width in a dialog that closes on a debounced tap on its view, on back,
 * or on a touch outside. An http or https string goes through ImageLoadUtils.toProcessedUrl and
 * Glide. Any other value, including a plain string, resource id, Uri, file, drawable, bitmap or
 * bytes, goes to GlideApp as it is. Errors, null data and loading all show a transparent drawable,
 * and no animation is used.
 */
package app.game.story2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.ImageView
import app.image.transform.GlideApp
import app.image3.ImageLoadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.ui2.BaseDialog
import java.io.File

class ImagePreviewDialog(context: Context, private val data: Any?, style: Int = -1): BaseDialog(context, style) {

    private var imageView: ImageView? = null

    override fun getLayoutId(): Int = R.layout.layer_image_preview

    override fun getWidthRatio(): Float = 1f

    override fun isCancelOnTouchOutside(): Boolean = false

    override fun isCancelable(): Boolean = false

    /**
     * Because these run after super, they turn on back-key and outside-touch cancelling for the
     * created dialog, whatever the overrides above returned to the base class.
     */
    override fun onDialogCreated(dialog: Dialog, contentView: Window?) {
        super.onDialogCreated(dialog, contentView)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View) {
        imageView = view.findViewById(R.id.preview)
        view.setClickDebouncedDelay(350L) {
            if (isShowing) dismiss()
        }
        imageView?.run {
            // Only strings with these two schemes take the processed-URL path; other strings fall
            // through to the GlideApp branch.
            if (data is String && (data.startsWith("http://") || data.startsWith("https://"))) {
                Glide
                    .with(this)
                    .load(ImageLoadUtils.toProcessedUrl(data))
                    .apply(RequestOptions().error(ColorDrawable(Color.TRANSPARENT)).fallback(ColorDrawable(Color.TRANSPARENT)).placeholder(ColorDrawable(Color.TRANSPARENT)).dontAnimate())
                    .into(this)
            } else {
                // Stops silently if the image view has no context. A finishing or destroyed
                // activity also skips the load, since Glide refuses to start a request for one.
                val activityCtx = context ?: return
                if (!(activityCtx is Activity && (activityCtx.isFinishing || activityCtx.isDestroyed))) {
                    val request = GlideApp.with(this)
                    // The smart cast in each branch selects the matching typed load overload, and
                    // the else branch uses the Object overload.
                    val apply = when (data) {
                        is String -> {
                            request.load(data)
                        }
                        is Int -> {
                            request.load(data)
                        }
                        is Uri -> {
                            request.load(data)
                        }
                        is File -> {
                            request.load(data)
                        }
                        is Drawable -> {
                            request.load(data)
                        }
                        is Bitmap -> {
                            request.load(data)
                        }
                        is ByteArray -> {
                            request.load(data)
                        }
                        else -> {
                            request.load(data)
                        }
                    }
                    apply.apply(RequestOptions().error(ColorDrawable(Color.TRANSPARENT)).fallback(ColorDrawable(Color.TRANSPARENT)).placeholder(ColorDrawable(Color.TRANSPARENT)).dontAnimate()).into(this)
                }
            }
        }
    }
}
