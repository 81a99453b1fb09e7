/*
 * Binds a wedding card entry that shows two avatars, a ring icon and two display names from
 * weddingInfo, with the wedding time hidden and a ui_ggcard background. It shares the
 * item_dynamic_with_wedding layout with WeddingItem but uses view type 2. It shows the more button
 * only for the user's own entry and reports no more options.
 */
package garlerix

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PersonalDynamicResponse
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.widget.UICircleAvatarView
import app.format.getNestUserDisplayName
import app.avatar.loadImage
import app.util2.DateFormatUtils

class WeddingCardItem : PostItemProvider() {
    override fun bindContent(helper: BaseViewHolder, data: PersonalDynamicResponse) {

        val ringIconView: ImageView? = helper.getView(R.id.ring_icon)
        val leftAvatarView: UICircleAvatarView? = helper.getView(R.id.left_avatar)
        val rightAvatarView: UICircleAvatarView? = helper.getView(R.id.right_avatar)

        // With a null weddingInfo no avatar, ring or text is set, but the visibility, background
        // and listener steps below still run.
        data.weddingInfo?.let {
            leftAvatarView?.setAvatar(it.u1?.avatar)
            rightAvatarView?.setAvatar(it.u2?.avatar)
            ringIconView?.loadImage(it.ring)

            helper.setText(R.id.left_name, it.u1?.getNestUserDisplayName())
            helper.setText(R.id.right_name, it.u2?.getNestUserDisplayName())

            // The time is formatted with the pattern yyyy-MM-dd HH:mm after the fixed prefix.
            helper.setText(R.id.wedding_time, "婚礼时间：${DateFormatUtils.format(it.ts,"yyyy-MM-dd HH:mm")}")
        }

        // The text is still filled in above, but the view is made invisible here.
        helper.setVisible(R.id.wedding_time, false)
        helper.setBackgroundRes(R.id.wedding_content, R.drawable.ui_ggcard)

        // The more button shows only when the entry's userId matches the logged-in user.
        helper.setGone(R.id.more, data.userId == UserSession.getInstance().userId)

        helper.addOnClickListener(R.id.wedding_content)
        helper.addOnClickListener(R.id.left_avatar)
        helper.addOnClickListener(R.id.right_avatar)
    }

    override fun canShowMore(helper: BaseViewHolder, data: PersonalDynamicResponse): Boolean {
        // Returns false whatever the data holds.
        return false
    }

    override fun viewType(): Int {
        return 2
    }

    override fun layout(): Int {
        return R.layout.item_dynamic_with_wedding
    }
}
