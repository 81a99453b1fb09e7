/*
 * Binds a feed entry with a top banner: a background image, up to two users shown with avatar
 * frames and nicknames, and a score text. The banner appears only when topInfo has an image URL.
 * Whether the second user is present decides which of two text views holds the score. The more
 * button and the click listeners are set on every bind, banner or not. As a PostItemProvider it
 * also supplies view type 6, the item_dynamic_top layout and a more-options flag taken from
 * topInfo.
 */
package garlerix

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PersonalDynamicResponse
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.widget.UICircleAvatarView
import app.avatar.applyAvatarFrame
import app.format.FriendManager
import app.image.transform.GlideApp
import app.image3.ImageUrlBuilder

class PostTopItem : PostItemProvider() {

    companion object {

    }

    override fun bindContent(helper: BaseViewHolder, data: PersonalDynamicResponse) {
        val topInfo = data.topInfo
        val imgUrl = topInfo?.imgUrl
        // A null topInfo or an empty or null imgUrl hides the whole topLayout and skips every
        // banner step below.
        if (topInfo != null && !imgUrl.isNullOrEmpty()) {
            helper.setGone(R.id.topLayout, true)

            val u1 = topInfo.u1
            val u2 = topInfo.u2

            // A user counts as present only when it is non-null and has a non-empty id; a user
            // with an empty id is hidden the same way as a null one.
            val hasU1 = u1 != null && u1.id.isNotEmpty()
            val hasU2 = u2 != null && u2.id.isNotEmpty()

            // 背景图
            val backView = helper.getView<ImageView>(R.id.backView)
            // Only URLs with an http or https scheme go through ImageUrlBuilder and plain Glide;
            // any other string is loaded as it stands through GlideApp.
            if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
                val urlBuilder = ImageUrlBuilder(imgUrl)
                urlBuilder.prepare()
                val builder = Glide.with(backView).load(ImageUrlBuilder.build(urlBuilder))
                val options = RequestOptions()
                // One black ColorDrawable serves as placeholder, fallback for a null model and
                // error image, so the view stays black until a load succeeds.
                val drawable = ColorDrawable(Color.BLACK)
                options.placeholder(drawable)
                options.fallback(drawable)
                options.error(drawable)
                builder.apply(options).into(backView)
            } else {
                val context = backView.context
                // 页面已关闭时不再加载
                if (context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))) {
                    val request = GlideApp.with(backView).load(imgUrl)
                    val options = RequestOptions()
                    val drawable = ColorDrawable(Color.BLACK)
                    options.placeholder(drawable)
                    options.fallback(drawable)
                    options.error(drawable)
                    request.apply(options).into(backView)
                }
            }

            // 头像1
            if (hasU1) {
                helper.setGone(R.id.avatarView1, true)
                helper.setGone(R.id.nameView1, true)

                // hasU1 is a separate Boolean, so Kotlin cannot smart-cast u1; hence the ?. calls
                // here and the !! below, which hasU1 already guarantees will not throw.
                helper.getView<UICircleAvatarView>(R.id.avatarView1)?.apply {
                    applyAvatarFrame(u1?.avatar, u1?.headWear)
                }
                helper.getView<NickNameView>(R.id.nameView1)?.apply {
                    setNick(
                        NickNameView.NickNameInfo(
                            FriendManager.resolveRemark(u1!!.id, u1.nickname),
                            u1.vip,
                            u1.vipLevel,
                            NickNameView.NickNameType.Default
                        )
                    )
                }
            } else {
                helper.setGone(R.id.avatarView1, false)
                helper.setGone(R.id.nameView1, false)
            }

            // 头像2
            if (hasU2) {
                // With a second user, the score goes to descView1 and descView is hidden; without
                // one, the two swap roles. The text is score and scoreName joined with no
                // separator, so 120 and "pts" give "120pts".
                helper.setGone(R.id.descView, false)
                helper.setGone(R.id.descView1, true)
                helper.setText(R.id.descView1, "${topInfo.score}${topInfo.scoreName}")

                helper.setGone(R.id.avatarView2, true)
                helper.setGone(R.id.nameView2, true)

                helper.getView<UICircleAvatarView>(R.id.avatarView2)?.apply {
                    applyAvatarFrame(u2?.avatar, u2?.headWear)
                }
                helper.getView<NickNameView>(R.id.nameView2)?.apply {
                    setNick(
                        NickNameView.NickNameInfo(
                            FriendManager.resolveRemark(u2!!.id, u2.nickname),
                            u2.vip,
                            u2.vipLevel,
                            NickNameView.NickNameType.Default
                        )
                    )
                }
            } else {
                helper.setGone(R.id.descView1, false)
                helper.setGone(R.id.descView, true)
                helper.setText(R.id.descView, "${topInfo.score}${topInfo.scoreName}")

                helper.setGone(R.id.avatarView2, false)
                helper.setGone(R.id.nameView2, false)
            }

        } else {
            helper.setGone(R.id.topLayout, false)
        }
        // The more button shows only when the entry's userId equals the logged-in user's id.
        helper.setGone(R.id.more, data.userId == UserSession.getInstance().userId)

        // Clicks on the banner and both avatars are registered on every bind, even when those
        // views are hidden.
        helper.addOnClickListener(R.id.topLayout, R.id.avatarView1, R.id.avatarView2)
    }

    override fun viewType(): Int {
        return 6
    }

    override fun layout(): Int {
        return R.layout.item_dynamic_top
    }

    override fun canShowMore(helper: BaseViewHolder, data: PersonalDynamicResponse): Boolean {
        // Yields false when topInfo is null or hasOptions is not true.
        return data.topInfo?.hasOptions == true
    }
}
