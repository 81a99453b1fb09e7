/*
 * Adjusts a target ImageView's aspect ratio to the image size looked up for a PropDataModel's
 * path, then loads that same path with Glide into a separate backView. The call ends early on null
 * data, on a backView without a context, or on a finishing or destroyed Activity. The ratio is
 * written to the target before the view and Activity checks run.
 */
package com.zenmelin.oao.module.relationship.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.transform.GlideApp
import app.image.transform.GlideRequest
import app.util.ImageSizes
import app.prop2.PropDataModel
import com.bumptech.glide.request.RequestOptions
import java.io.File

class BackgroundImageLoader(val backView: ImageView?) : (ImageView, PropDataModel?) -> Unit {

    override fun invoke(target: ImageView, data: PropDataModel?) {
        if (data == null) {
            return
        }

        val path = data.path
        val sizes = ImageSizes.getSize(path)
        val width = sizes[0]
        val height = sizes[1]

        // The cast throws ClassCastException unless the target's layout params are
        // ConstraintLayout ones.
        val backSetParams = target.layoutParams as ConstraintLayout.LayoutParams
        // Sizes 750 and 1334 give the ratio string "750:1334".
        backSetParams.dimensionRatio = "$width:$height"

        // Throws NullPointerException when backView is null, after the target's ratio has already
        // changed.
        val view = backView!!
        val context = view.context ?: return

        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }

        val request = GlideApp.with(view)
        val source: Any? = path
        val builder: GlideRequest<Drawable> = when (source) {
            is String -> request.load(source)
            is Int -> request.load(source)
            is Uri -> request.load(source)
            is File -> request.load(source)
            is Drawable -> request.load(source)
            is Bitmap -> request.load(source)
            is ByteArray -> request.load(source)
            else -> request.load(source)
        }
        builder.apply(RequestOptions()).into(view)
    }
}
