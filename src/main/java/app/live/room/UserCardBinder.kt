/*
 * Binds an avatar image and a nickname into a card view's avatarView and nick_name children.
 */
package app.live.room

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.util.GlideImageUtils

class UserCardBinder(private val host: BaseLiveRoomPresenter, private val avatarUrl: String?, private val nickName: String?) : (View) -> Unit {
    override fun invoke(view: View) {
        val avatarView: ImageView? = view.findViewById(R.id.avatarView)
        val userNameView: TextView? = view.findViewById(R.id.nick_name)
        GlideImageUtils.loadImage(host.activity, avatarUrl, avatarView)
        // A missing nick_name view skips the text; the image loads through host.activity.
        userNameView?.text = nickName
    }
}
