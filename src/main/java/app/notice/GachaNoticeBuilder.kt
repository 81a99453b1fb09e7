/*
 * Renders a lucky-draw broadcast as a horizontal notification row and fills its images.
 * buildLayout lays out, left to right, the player's avatar, a congratulation text naming the
 * player, the name of the item won and a view button that opens the lucky-pan link. bindView then
 * picks how the item image is loaded and sets a fixed portrait background. Both methods cast the
 * broadcast to GachaData, so any other subtype throws ClassCastException.
 */
package app.notice

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.avatar.MetaDataManager
import app.avatar.loadAnimatable
import app.format.FriendManager
import app.store.PropUtils
import app.util.AppUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.manager.ActivityStack
import app.link.LinkHandler
import com.zenmelin.oao.util.StateHolder
import com.zenmelin.oao.widget.ServerNoticeView
import com.zenmelin.oao.widget.notification.NotificationRenderer
import com.plugin.anim.render.UIAnimatableView

/**
 * 转盘通知
 */
class GachaNoticeBuilder : NotificationRenderer() {
    override fun buildLayout(context: Context, data: BroadcastData): LinearLayout {
        val b = (data as BroadcastData.GachaData).gacha
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL

            // 头像
            addView(loadAvatar(context, b.player.avatar), ViewGroup.LayoutParams(imageSize, imageSize))

            // "恭喜xxx在幸运夺宝中开出"
            addView(createDefaultTextView(context, AppUtils.concatThree("恭喜", FriendManager.resolveRemark(b.player.userId, b.player.nickName), "在幸运夺宝中开出"), 0, 12))
            addSmallSpace()

            // 道具名称
            MetaDataManager.getMetaById(b.metaId).let {
                // When MetaDataManager has no metadata for the item id, the placeholder "新的道具" is
                // shown with the same colour and size, so the row keeps its shape.
                val c = buttonColor
                if (it == null) {
                    addView(createDefaultTextView(context, "新的道具", c, 8))
                } else {
                    addView(createDefaultTextView(context, it.name, c, 8))
                }
            }
            addSpace(8)

            // 查看按钮
            addView(createLookButton(context, color = 0xFF94B5FF.toInt()).apply {
                // Repeat taps within 350 ms are ignored, and if no base activity is on top the tap
                // does nothing.
                this.setClickDebouncedDelay(350L) {
                    ActivityStack.getInstance().topBaseActivity?.let {
                        val state = StateHolder()
                        state.subtitle = "LUCKY_PAN"
                        LinkHandler.openLink(it, state)
                    }
                }
            })
        }
    }

    override fun bindView(context: Context, data: BroadcastData, portraitView: ImageView?, propsImage: UIAnimatableView?, anim: ServerNoticeView?) {
        val b = (data as BroadcastData.GachaData).gacha
        MetaDataManager.getMetaById(b.metaId).let {
            if (it == null) {
                // Unknown metadata leaves no item image to load, so the view is hidden instead.
                propsImage?.setInvisibleIf(true)
            } else {
                when {
                    // Rings, tokens and decorations load the item's default animatable; every
                    // other type loads its "icon" variant.
                    PropUtils.isRingOrToken(it.type) || it.type == "decoration" -> {
                        propsImage?.loadAnimatable(b.metaId)
                    }
                    else -> {
                        propsImage?.loadAnimatable(b.metaId, "icon")
                    }
                }
            }
        }
        // The portrait background is set whether or not the item's metadata is found.
        portraitView?.setImageResource(R.drawable.bg_tongzhi_duobao)
    }
}
