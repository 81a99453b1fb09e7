/*
 * Binds a wedding entry that shows two avatars, a ring icon, two display names and the formatted
 * wedding time, all from weddingInfo. It uses the ui_qjiancard background and view type 1 on the
 * layout it shares with WeddingCardItem. It leaves the more button untouched and always reports
 * more options.
 */
package garlerix

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PersonalDynamicResponse
import com.zenmelin.oao.widget.UICircleAvatarView
import app.format.getNestUserDisplayName
import app.avatar.loadImage
import app.util2.DateFormatUtils

class WeddingItem : PostItemProvider() {
    override fun bindContent(helper: BaseViewHolder, data: PersonalDynamicResponse) {

        val ringIconView: ImageView? = helper.getView(R.id.ring_icon)
        val leftAvatarView: UICircleAvatarView? = helper.getView(R.id.left_avatar)
        val rightAvatarView: UICircleAvatarView? = helper.getView(R.id.right_avatar)

        // A null weddingInfo leaves avatars, ring and texts unset, while the steps after this
        // block still apply.
        data.weddingInfo?.let {
            leftAvatarView?.setAvatar(it.u1?.avatar)
            rightAvatarView?.setAvatar(it.u2?.avatar)
            ringIconView?.loadImage(it.ring)

            helper.setText(R.id.left_name, it.u1?.getNestUserDisplayName())
            helper.setText(R.id.right_name, it.u2?.getNestUserDisplayName())

            helper.setText(R.id.wedding_time, "婚礼时间：${DateFormatUtils.format(it.ts,"yyyy-MM-dd HH:mm")}")
        }

        // Here the time view is made visible, so the text set above is shown.
        helper.setVisible(R.id.wedding_time, true)
        helper.setBackgroundRes(R.id.wedding_content, R.drawable.ui_qjiancard)

        // The card body and both avatars get click listeners on each bind.
        helper.addOnClickListener(R.id.wedding_content)
        helper.addOnClickListener(R.id.left_avatar)
        helper.addOnClickListener(R.id.right_avatar)
    }

    override fun canShowMore(helper: BaseViewHolder, data: PersonalDynamicResponse): Boolean {
        // Returns true for every entry, whatever the data holds.
        return true
    }

    override fun viewType(): Int {
        return 1
    }

    override fun layout(): Int {
        return R.layout.item_dynamic_with_wedding
    }
}
