/*
 * PopupWindow that shows one game invitation: the inviter's avatar and one styled text block. That
 * block holds a shortened nickname and the invite message, with the source description on a second
 * line. The cancel, agree and forbid views each get a 350 ms debounced click listener that
 * dismisses this popup first. Width is fitted to the screen and height wraps the content.
 */
package app.notice

import com.zenmelin.oao.ktx.dpToPx
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.format.getDisplayName
import app.util2.DisplayUtil
import com.google.android.material.search.SharedTouchListener
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.util.GlideImageUtils
import com.blankj.utilcode.util.SpanUtils

@SuppressLint("ClickableViewAccessibility")
class GameInvitePopup(context: Context, val data: GameInviteNotifyData) : PopupWindow(context) {

    var alpha: Float = 0.0f
    var avatarView: ImageView? = null
    var inviteText: TextView? = null
    var cancelButton: View? = null
    var agreeButton: View? = null
    var forbidButton: View? = null
    var flags: Int = FLAG_NONE
    var dismissed: Boolean = false
    var resultCallback: ((hasDialog: Boolean) -> Unit)? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_notification_game_invite, null)
        setContentView(contentView)

        avatarView = contentView.findViewById(R.id.avatarView)
        inviteText = contentView.findViewById(R.id.invite_text_content)
        cancelButton = contentView.findViewById(R.id.btn_cancel)
        agreeButton = contentView.findViewById(R.id.btn_agree)
        forbidButton = contentView.findViewById(R.id.btn_forbid)

        // 更新UI为传入数据
        val context = contentView.context
        GlideImageUtils.loadImage(context, data.fromUser.avatar, avatarView)
        SpanUtils.with(inviteText).apply {
            val nickname = data.fromUser.getDisplayName()?.let {
                // Names over six characters are cut: a nine-character name keeps its first six
                // characters and gains "...".
                if (it.length <= 6) it else it.take(6) + "..."
            }
            append(nickname.toString())
            // SpanUtils styles apply to the last appended part: the nickname turns yellow, and the
            // grey colour, 13 sp size and bold go only to the description.
            setForegroundColor(0xfff8e155.toInt())
            appendSpace(dpToPx(5))
            // An empty message falls back to a fixed default phrase.
            val content = data.content.ifEmpty { "邀请你一起推理~" }
            append(content)
            appendLine()
            append(data.fromType.desc)
            setForegroundColor(0xff919191.toInt())
            setFontSize(13, true)
            setBold()
        }.create()

        cancelButton?.setClickDebouncedDelay(350L, DismissClickListener(this))
        agreeButton?.setClickDebouncedDelay(350L, AgreeClickListener(this))
        forbidButton?.setClickDebouncedDelay(350L, ForbidClickListener(this))

        // 更新尺寸
        DisplayUtil.updateScreenSize()
        val screenWidth = DisplayUtil.screenWidth
        // Screen width less 20 dp on each side, capped at 450 dp; a 360 dp screen gives 320 dp,
        // and a result of exactly zero falls back to 450 dp.
        val width = Math.min(screenWidth - dpToPx(20) * 2, dpToPx(450))
        setWidth(if (width == 0) dpToPx(450) else width)

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

        setAnimationStyle(R.style.InvitePushStyle)
        // Disabling clipping lets the window extend past the screen edges.
        isClippingEnabled = false
        contentView.setOnTouchListener(SharedTouchListener(this, 10))
    }

    companion object {
        const val FLAG_NONE = 0
    }

}
