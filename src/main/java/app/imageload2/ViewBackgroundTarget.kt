/*
 * Glide target that sets each loaded Drawable directly as the view's background and ignores the
 * transition; OptionKeyBackgroundTarget uses it for its second load.
 */
package app.imageload2

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition

class ViewBackgroundTarget(view: View) : ViewTarget<View, Drawable>(view) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val drawable = resource
        @Suppress("DEPRECATION")
        view.background = drawable
    }
}
