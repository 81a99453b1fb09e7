/*
 * Binds one protocol game to an icon-and-name row. Callers set the view fields first, then call
 * bind. Custom games get a fixed local icon, and other games have their gameIcon loaded through
 * Glide; both kinds show gameName. A view field left null is simply skipped.
 */
package app.mirario

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.image.transform.GlideApp
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.R
import com.zenmelin.wolf.common.protocol.Defined
import java.io.File

class GameItemBinder {
    var rootView: View? = null
    var iconView: ImageView? = null
    var nameView: TextView? = null

    var onClick: ((View) -> Unit)? = null

    var container: ViewGroup? = null

    var game: Defined.TrueWordGame? = null

    /**
     * The game is stored first, so it is kept whichever branch runs.
     */
    fun bind(g: Defined.TrueWordGame) {
        game = g
        if (g.custom) {
            iconView?.setImageResource(R.drawable.tod_icon_zidingyi)
            nameView?.text = g.gameName
        } else {
            iconView?.let { imageView ->
                val data: Any? = g.gameIcon
                val context = imageView.context
                // Skip loading when the hosting activity is already gone
                if (context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))) {
                    val request = GlideApp.with(imageView)
                    // Each branch picks the Glide load overload for the model's runtime type; any
                    // other type, including null, goes to the catch-all.
                    val builder = when (data) {
                        is String -> request.load(data)
                        is Int -> request.load(data)
                        is Uri -> request.load(data)
                        is File -> request.load(data)
                        is Drawable -> request.load(data)
                        is Bitmap -> request.load(data)
                        is ByteArray -> request.load(data)
                        else -> request.load(data)
                    }
                    // Empty options mean no placeholder or error image, unlike the adapter's
                    // loader.
                    builder.apply(RequestOptions()).into(imageView)
                }
            }
            nameView?.text = g.gameName
        }
    }
}
