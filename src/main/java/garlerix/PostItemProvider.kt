/*
 * Base for the feed-row providers. convert binds what every post layout shares, then the operate
 * bar, and calls the subclass's bindContent last, so a subclass can override anything set earlier.
 * Most views are looked up as nullable, so a layout without that id is skipped. canShowMore drives
 * both the more button and the operate bar, and formatCount shortens the bar's counts.
 */
package garlerix

import com.zenmelin.oao.ktx.dpToPx
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import viewext.setDrawableLeft
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PersonalDynamicResponse
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.module.usercenter.view.PostHeaderCardView
import com.zenmelin.oao.util.ImageLoadUtils
import com.zenmelin.oao.util.TimeUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIFoldLayout
import com.plugin.anim.render.UIAnimatableView
import app.avatar.applyAvatarFrame
import app.avatar.applyFriendCard
import app.avatar.loadAnimatable
import app.format.toNickNameViewFromDynamic
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Locale

abstract class PostItemProvider : BaseItemProvider<Any, BaseViewHolder>() {

    companion object {

        /**
         * Counts below 10000 print as they are. Larger ones are floored to whole thousands,
         * divided by ten, printed with one decimal and given a "W" suffix. For example, 12345
         * gives 12.345, floors to 12, becomes 1.2 and prints "1.2W"; 19999 gives "1.9W" because
         * the value is never rounded up. The decimal separator follows the default locale.
         */
        @JvmStatic
        fun formatCount(count: Int): String {
            return if (count < 10000) {
                count.toString()
            } else {
                String.format(Locale.getDefault(), "%.1f", Math.floor((count / 1000f).toDouble()).toFloat() / 10).plus("W")
            }
        }

    }

    /**
     * Final, so every subclass gets the same header binding. The cast throws if the item is not a
     * PersonalDynamicResponse.
     */
    final override fun convert(helper: BaseViewHolder, data: Any?, position: Int) {
        val postData: PersonalDynamicResponse = data as PersonalDynamicResponse

        val ivTop: View? = helper.getView(R.id.iv_top)
        val titleView: UIAnimatableView = helper.getView(R.id.userTitleView)
        val avatarView: UICircleAvatarView? = helper.getView(R.id.avatarView)
        val authView: ImageView? = helper.getView(R.id.official_auth)
        val nickNameView: NickNameView? = helper.getView(R.id.nickname)
        val publishTimeView: TextView? = helper.getView(R.id.publish_time)
        val gameView: TextView? = helper.getView(R.id.gameStatusView)
        val gameLayout: ViewGroup? = helper.getView(R.id.gameStatusLayout)
        val gameStatusSvgView: UIAnimatableView? = helper.getView(R.id.gameStatusSvgView)

        val cardView: PostHeaderCardView? = helper.getView(R.id.cardView)

        // Each branch sets the border, the layout visibility and the animation source, because
        // holders are recycled and a row without a room must clear what a previous room row set.
        // With a room number the avatar gets a 1dp border; without one the border width is 0 and
        // the status layout becomes invisible.
        if (postData.roomNo.isNullOrEmpty().not()) {
            avatarView?.setBorder(dpToPx(1), 0xFF38A77B.toInt())
            gameLayout?.setInvisibleIf(false)
            gameStatusSvgView?.setSource("assets://dynamic_room_status.svga")
        } else {
            gameStatusSvgView?.setSource(null)
            avatarView?.setBorder(0, 0xFF38A77B.toInt())
            gameLayout?.setInvisibleIf(true)
        }

        titleView.loadAnimatable(postData.title)
        if (cardView != null) {
            cardView.applyFriendCard(postData.cardId)
        }
        // The title is loaded even when empty; only its visibility depends on emptiness.
        titleView.setVisibleIf(postData.title.isNullOrEmpty().not())


        helper.addOnClickListener(R.id.avatarView)

        ivTop?.setVisibleIf(postData.top)

        if (avatarView != null) {
            avatarView.applyAvatarFrame(postData.avatar, postData.headWear)
        }

        // The official badge is shown only for the two user ids compared here and is invisible for
        // every other id.
        authView?.setInvisibleIf(!(postData.userId == "3000" || postData.userId == "100520"))

        // Types 16 and 18 share one label, 8 and 13 share another, and 14 has its own. Any other
        // value falls to the default label.
        gameView?.text = postData.let {
            when (it.gameType) {
                16 -> return@let "游戏中"
                8,
                13 -> "派对中"
                14 -> "CP房中"
                18 -> "游戏中"
                else -> {
                    return@let "推理中"
                }
            }
        }

        nickNameView?.setNick(toNickNameViewFromDynamic(postData, NickNameView.NickNameType.Default))

        publishTimeView?.text = TimeUtils.formatTimestamp(postData.timestamp)

        // setGone shows the friend-visibility tag only when visibleType is 1.
        helper.setGone(R.id.tv_friend_visible, postData.visibleType == 1)

        val contentTextView = helper.getView<TextView>(R.id.content)
        contentTextView?.setVisibleIf(postData.content.isNullOrEmpty().not())
        contentTextView?.text = postData.content
        helper.addOnClickListener(R.id.more)
        // Some subclasses set this button's visibility again in bindContent, which runs later and
        // wins.
        helper.getView<View>(R.id.more).setVisibleIf(canShowMore(helper, postData))
        bindOperateBar(helper, postData, position)
        bindContent(helper, postData)
    }

    /**
     * Shows the like/comment/gift bar only when canShowMore is true, and then rebinds every child
     * of the bar, because the holder may still show another post's state.
     */
    fun bindOperateBar(helper: BaseViewHolder, postData: PersonalDynamicResponse, position: Int) {
        if (!canShowMore(helper, postData)) {
            helper.getView<View>(R.id.dynamic_operate_bottom)?.setVisibleIf(false)
            return
        }

        helper.getView<View>(R.id.dynamic_operate_bottom)?.setVisibleIf(true)

        val praiseView = helper.getView<TextView>(R.id.praise)
        val discussView = helper.getView<TextView>(R.id.discuss)
        val giftNumView = helper.getView<TextView>(R.id.giftNum)
        var foldLayout = helper.getView<UIFoldLayout>(R.id.foldLayout)

        praiseView?.let { v ->
            val icon: Drawable?
            if (postData.liked) {
                icon = ContextCompat.getDrawable(mContext, R.drawable.icon_zan_h)
                v.setTextColor(Color.parseColor("#57d47b"))
            } else {
                icon = ContextCompat.getDrawable(mContext, R.drawable.icon_zan_n)
                v.setTextColor(Color.parseColor("#929292"))
            }

            v.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            // A zero or negative count shows empty text instead of "0"; for example, 15000 likes
            // show "1.5W".
            v.text = if (postData.likeCount <= 0) {
                ""
            } else {
                formatCount(postData.likeCount)
            }
        }

        discussView?.text = if (postData.commentCount <= 0) {
            ""
        } else {
            formatCount(postData.commentCount)
        }

        giftNumView?.text = if (postData.giftNum <= 0) {
            ""
        } else {
            formatCount(postData.giftNum)
        }

        giftNumView?.setDrawableLeft(if (postData.sendGift) R.drawable.icon_rose2 else R.drawable.icon_rose, true)
        // Cleared first, otherwise a recycled holder would keep adding gift avatars from earlier
        // posts.
        foldLayout?.removeAllViews()

        // Adds one 22dp circular avatar with a 1dp border for each top-gift user, then loads its
        // image. A null list leaves the layout empty.
        postData.giftTops?.forEach { u ->
            val iv = CircleImageView(mContext).also {
                it.borderWidth = dpToPx(1)
                it.borderColor = 0xFF1E1E1E.toInt()
                it.layoutParams = ViewGroup.LayoutParams(dpToPx(22), dpToPx(22))
            }

            foldLayout?.addFoldItem(iv, false)
            ImageLoadUtils.loadImage(mContext, u.avatar, iv)
        }

        // Reached only when the bar is shown; the early return skips these listeners.
        helper.addOnClickListener(R.id.praise, R.id.discuss, R.id.giftNum, R.id.foldLayout)
    }

    /**
     * By default the more button and the bar show only while the post is not expanded.
     */
    open fun canShowMore(helper: BaseViewHolder, data: PersonalDynamicResponse): Boolean = !data.expanded

    abstract fun bindContent(helper: BaseViewHolder, data: PersonalDynamicResponse)
}
