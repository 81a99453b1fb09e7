/*
 * Renders a planet-style broadcast as a horizontal row: avatar, an HTML sentence built from a
 * server template, and, only when a room number exists, a "去看看" button. Tapping that button builds
 * a JSON payload holding the room number, game type and a ignorePwd flag set to false. It stores
 * the payload in a StateHolder tagged "ROOM" and hands it to LinkHandler with the top activity.
 * bindView chooses between a per-item animated icon and a default gift icon. Both methods cast the
 * data to StellarData and throw for any other subtype.
 */
package app.notice

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.ActivityStack
import app.link.LinkHandler
import com.zenmelin.oao.util.StateHolder
import com.zenmelin.oao.widget.ServerNoticeView
import com.zenmelin.oao.widget.notification.NotificationRenderer
import com.zenmelin.wolf.common.util.HSON
import com.torreria.uix.UITextView
import com.plugin.anim.render.UIAnimatableView
import app.format.FriendManager
import app.util2.LogUtils
import app.avatar.loadAnimatable
/**
 * 星球通知渲染器
 */
class StellarNoticeRenderer : NotificationRenderer() {

    override fun buildLayout(context: Context, data: BroadcastData): LinearLayout {
        val stellarData = data as BroadcastData.StellarData
        val stellar = stellarData.stellar

        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
        }

        val avatarSize = imageSize
        val avatarView = loadAvatar(context, stellar.player.avatar)
        layout.addView(avatarView, ViewGroup.LayoutParams(
            avatarSize, avatarSize
        ))

        layout.addSmallSpace()

        // A null remark becomes an empty string, so the placeholder is removed rather than filled
        // with the text "null".
        val name = FriendManager.resolveRemark(stellar.player.userId, stellar.player.nickName) ?: ""
        // Every "{1}" in the template is replaced by the name. For example, "<b>{1}</b>进入星球" with
        // name "Kai" becomes "<b>Kai</b>进入星球" before HTML parsing.
        val content = stellarData.content.replace("{1}", name)

        layout.addView(createDefaultTextView(context, HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)))

        // 如果有房间号，显示"去看看"按钮
        if (!stellar.roomNo.isNullOrEmpty()) {
            // The room number is captured once at build time, so a later tap opens the room this
            // notice was built for.
            val roomNo = stellar.roomNo
            layout.addSpace(dpToPx(8))

            // This button is styled inline rather than via createLookButton, with its own
            // background and a 42x14dp minimum size.
            val lookButton = UITextView(context).apply {
                setBackgroundResource(R.drawable.astral_guangbo_btn)
                tag = "btn-look-look"
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                textSize = 9f
                text = "去看看"
                minWidth = dpToPx(42)
                minHeight = dpToPx(14)
            }
            layout.addView(lookButton)
            lookButton.setClickDebouncedDelay(350L) {
                // With no top activity the tap does nothing, since LinkHandler needs an activity
                // to open from.
                val activity = ActivityStack.getInstance().topBaseActivity ?: return@setClickDebouncedDelay
                val stateHolder = StateHolder()
                // The game type is sent as its number, and ignorePwd false means the room's
                // password check still applies.
                val json = HSON.toJson(mapOf(
                    "roomNo" to roomNo,
                    "gameType" to stellar.gameType.number,
                    "ignorePwd" to false
                ))
                LogUtils.debugFormat("JSON", json)
                // The JSON travels in the hint field, and the "ROOM" subtitle marks the link type
                // for LinkHandler.
                stateHolder.hint = json
                stateHolder.subtitle = "ROOM"
                LinkHandler.openLink(activity, stateHolder)
            }
        }

        return layout
    }

    override fun bindView(
        context: Context,
        data: BroadcastData,
        backgroundImageView: ImageView?,
        animatableView: UIAnimatableView?,
        textView: ServerNoticeView?
    ) {
        val stellar = (data as BroadcastData.StellarData).stellar
        // An empty or missing item id always uses the default gift icon.
        if (stellar.itemId.isNullOrEmpty()) {
            animatableView?.setSource(R.drawable.astral_gift_icon)
            backgroundImageView?.setImageResource(R.drawable.astral_guangbo_bg)
        } else {
            // The result is null both when no animatable view was passed and when loading returns
            // null. In the first case the fallback below also does nothing.
            val success = animatableView?.loadAnimatable(stellar.itemId, "icon")
            if (success == null) {
                animatableView?.setSource(R.drawable.astral_gift_icon)
            }
            // The background is the same in both branches; only the icon choice depends on the
            // item id.
            backgroundImageView?.setImageResource(R.drawable.astral_guangbo_bg)
        }
    }
}
