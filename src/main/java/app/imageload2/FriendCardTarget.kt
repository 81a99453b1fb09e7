/*
 * Glide target that maps a PropDataModel's files into a PostHeaderCardView.Card and applies it, or
 * clears the card with null when loading fails.
 */
package app.imageload2

import android.graphics.drawable.Drawable
import app.avatar.isContextAlive
import app.prop2.PropDataModel
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.module.usercenter.view.PostHeaderCardView

/**
 * Glide → PostHeaderCardView：朋友卡。
 * files: l, r, f, bg。
 */
class FriendCardTarget(
    view: PostHeaderCardView
) : ViewTarget<PostHeaderCardView, PropDataModel>(view) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setFriendCardInfo(null)
    }

    override fun onResourceReady(resource: PropDataModel, transition: Transition<in PropDataModel>?) {
        val model = resource as PropDataModel
        val files = model.files
        val left = files["l"]?.absolutePath ?: ""
        val right = files["r"]?.absolutePath ?: ""
        val center = files["f"]?.absolutePath ?: ""
        val background = files["bg"]?.absolutePath ?: ""
        // Arguments are positional: the id, then l as left, r as right, f as center and bg as
        // background; missing files arrive as empty strings.
        val info = PostHeaderCardView.Card(
            model.id,
            left,
            right,
            center,
            background
        )
        // The card is built before this check; with a dead context it is simply dropped.
        if (view.context.isContextAlive) {
            view.setFriendCardInfo(info)
        }
    }
}
