/*
 * Binds a prop model to a list cell: it colours the stroke text from the model, sets the passed
 * view's ConstraintLayout ratio from the size of the "list_bg" file, and loads that file into
 * backView with Glide unless the host activity is closing.
 */
package app.imageload

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.avatar.parseFontColor
import app.image.transform.GlideApp
import app.image.transform.GlideRequest
import app.prop2.PropDataModel
import app.util.ImageSizes
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.widget.StrokeTextView
import java.io.File

class ListBackgroundBinder(val strokeText: StrokeTextView, val backView: ImageView) : (ImageView, PropDataModel?) -> Unit {

    override fun invoke(view: ImageView, t: PropDataModel?) {
        // A null model leaves all views untouched.
        if (t != null) {
            strokeText.setStrokeColor(t.parseFontColor())

            val files = t.files
            // Index 0 is used as width and 1 as height, so a 750 by 300 image gives the ratio
            // "750:300".
            val dimens = ImageSizes.readSize(files["list_bg"])
            val width = dimens[0]
            val height = dimens[1]
            (view.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "$width:$height"

            val file: File? = files["list_bg"]
            val context: Context? = backView.context
            if (context != null) {
                // Do not start a load for an activity that is going away
                if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                    return
                }
                val requests = GlideApp.with(backView)
                // data is statically a File?, so a present file takes the File branch and a
                // missing one falls to else.
                val request: GlideRequest<Drawable> = when (val data: Any? = file) {
                    is String -> requests.load(data)
                    is Int -> requests.load(data)
                    is Uri -> requests.load(data)
                    is File -> requests.load(data)
                    is Drawable -> requests.load(data)
                    is Bitmap -> requests.load(data)
                    is ByteArray -> requests.load(data)
                    else -> requests.load(data)
                }
                // Empty RequestOptions adds no settings before the load targets backView.
                request.apply(RequestOptions())
                    .into(backView)
            }
        }
    }
}
