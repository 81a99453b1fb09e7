/*
 * Renders the avatar-frame privilege as a fixed preview: a dark rounded panel holding a default
 * avatar that wears a VIP frame, followed by a fixed white caption. BasePrivilegeItem.addContent
 * calls createIcon and createText and stacks their results vertically. Because createIcon is
 * overridden, the base iconView stays null for this item.
 */
package privilege

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import agreement.PrivilegeData
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.module.member.MemberBenefit
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIFrameLayout
class AvatarFramePrivilege(
    val items: List<PrivilegeData>,
) : BasePrivilegeItem() {

    override fun bindTip(benefit: MemberBenefit?, tipView: TextView) {

    }

    override fun createText(context: Context): View? {
        val textView = TextView(context)
        textView.text = "等级为VIP7及以上用户，会员期间专享头像框"
        textView.textSize = 16F
        textView.setTextColor(0xFFFFFFFF.toInt())
        // Adds 5 dp of extra spacing between lines and keeps the view's current line multiplier,
        // the same caption styling that IconTextPrivilege uses.
        textView.setLineSpacing(dpToPxFloat(5F), textView.lineSpacingMultiplier)
        return textView
    }

    override fun createIcon(context: Context): View {
        val itemView = UIFrameLayout(context)
        itemView.setRadius(dpToPxFloat(7F))
        itemView.setRoundButtonBackgroundColor(0xFF141414.toInt())
        // Full width (-1 is MATCH_PARENT) and a fixed height of 200 dp, so the panel keeps its
        // size however the avatar measures.
        itemView.layoutParams = ViewGroup.LayoutParams(-1, dpToPx(200))

        val avatarView = UICircleAvatarView(context)
        avatarView.setAvatarViewSize(dpToPx(110))
        avatarView.loadImage(R.drawable.default_avatar, true)
        // A static frame drawable and an animated asset frame are both set on the same avatar;
        // UICircleAvatarView decides which one is shown.
        avatarView.setFrameResource(R.drawable.af_vip)
        avatarView.setFrameUrl("assets://af_vip.svga")
        // WRAP_CONTENT in both directions with CENTER gravity puts the 110 dp avatar in the middle
        // of the 200 dp panel.
        val layoutParam = FrameLayout.LayoutParams(-2, -2)
        layoutParam.gravity = Gravity.CENTER
        itemView.addView(avatarView, layoutParam)

        return itemView
    }

}
