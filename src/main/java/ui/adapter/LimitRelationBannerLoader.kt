/*
 * Renders each LimitRelationItem as an inflated relationship card for a banner. The card shows a
 * background image chosen by item id, the two users' avatars with head wear, and their nicknames,
 * with user1 on the left and user2 on the right.
 */
package ui.adapter

import app.avatar.loadImage
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.avatar.applyAvatarFrame
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.LimitRelationItem
import com.zenmelin.oao.widget.UICircleAvatarView
import com.youth.banner.loader.ImageLoaderInterface

/**
 * 限定关系
 */
class LimitRelationBannerLoader : ImageLoaderInterface<View> {
    override fun createImageView(context: Context?): View {
        // Inflated with no parent, so the layout's root layout params are not applied at inflate
        // time.
        val layout = LayoutInflater.from(context).inflate(R.layout.item_nest_limit_relationship_list, null, false)
        return layout
    }

    override fun displayImage(context: Context?, path: Any?, view: View?) {
        // Any other path type leaves the view untouched; past this check path is smart-cast for
        // the property reads below.
        if (path !is LimitRelationItem) return
        // Every lookup is null-safe, so a null view or a missing child only skips that part of the
        // card.
        val backView = view?.findViewById<ImageView>(R.id.backView)
        val leftAvatarView = view?.findViewById<UICircleAvatarView>(R.id.leftAvatarView)
        val rightAvatarView = view?.findViewById<UICircleAvatarView>(R.id.rightAvatarView)
        val leftCallName = view?.findViewById<TextView>(R.id.leftCallNameView)
        val rightCallName = view?.findViewById<TextView>(R.id.rightCallNameView)
        backView?.apply { loadImage(path.itemId, "nest", 0) }
        leftAvatarView?.apply { applyAvatarFrame(path.user1.avatar, path.user1.headWear) }
        rightAvatarView?.apply { applyAvatarFrame(path.user2.avatar, path.user2.headWear) }
        leftCallName?.text = path.user1.nickname
        rightCallName?.text = path.user2.nickname
    }
}
