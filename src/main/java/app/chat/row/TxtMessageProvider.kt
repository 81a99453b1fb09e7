/*
 * Shows plain or link-bearing text messages and routes taps on the link to app screens. When
 * redirectType is 0, convertContent writes the message text alone. Any other value appends
 * redirectTxt as a colored span whose RedirectClickSpan holds the message content, the view holder
 * and the raw Message. On a click the span switches on redirectType to open a wedding,
 * relationship, profile, post or room screen, or to hand the event to the IM listener. Values it
 * does not handle fall back to an upgrade toast.
 */
package app.chat.row

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.MushiReceiveMessage
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.relationship.ui.LoversCheckActivity
import com.zenmelin.oao.module.usercenter.ui.DynamicDetailActivity
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.wedding.ui.DivorceActivity
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity
import com.zenmelin.oao.module.wedding.ui.WeddingInviteActivity
import com.zenmelin.oao.module.wedding.ui.WeddingReadyActivity
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.wolf.common.protocol.Defined
import app.chat.im.ImManager
import io.rong.imlib.model.Message
import app.chat.timestamp.TimestampMessageProvider
import app.adapter.RoomNavigator
import app.util2.ToastUtil
import app.wedding.WeddingBookingType

class TxtMessageProvider(val isSend: Boolean = true) : TimestampMessageProvider() {

    /**
     * Sent and received rows get separate view types since each inflates its own layout.
     */
    override fun viewType(): Int {
        return if (isSend) 35 else 34
    }

    override fun layout(): Int {
        return if (isSend) R.layout.row_chat_txt_message_send else R.layout.row_chat_txt_message_receive
    }

    override fun convertContent(
        helper: BaseViewHolder,
        user: EaseUser?,
        msg: Message,
        position: Int
    ) {
        val content = msg.content as MushiReceiveMessage
        if (content.redirectType != 0) {
            // The color and click span attach only to redirectTxt, the piece appended last, so the
            // body text itself is not clickable.
            SpanUtils.with(helper.getView<TextView>(R.id.content))
                .append(content.content)
                .append(content.redirectTxt)
                .setForegroundColor(-0xc55aa4)
                .setClickSpan(RedirectClickSpan(content, helper, msg))
                .create()
        } else {
            helper.setText(R.id.content, content.content)
        }

    }

    /**
     * Click handler for the redirect link; a new one is created on each bind, and it reads the
     * message fields only when tapped.
     */
    class RedirectClickSpan(
        private val message: MushiReceiveMessage,
        private val holder: BaseViewHolder,
        private val msg: Message
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Most branches need the top activity from ActivityStack and do nothing when there is
            // none. Types 2 and 8 both open the wedding invite for weddingId, and type 10 passes
            // tid as nestId. Types 9, 11 and 12, like any other unlisted value, reach the toast.
            when (message.redirectType) {
                1 -> ActivityStack.getInstance().getTopBaseActivity()?.also {
                    WeddingReadyActivity.Launcher.start(it)
                }

                2 -> ActivityStack.getInstance().getTopBaseActivity()?.also {
                    WeddingInviteActivity.Launcher.start(it, message.weddingId)
                }

                3 -> ActivityStack.getInstance().getTopBaseActivity()?.also {
                    UserXiaoWoActivity.Companion.start(it, WeddingBookingType.CP, UserSession.getInstance().userId)
                }

                4 -> ActivityStack.getInstance().getTopBaseActivity()?.also {
                    val intent = Intent(it, DivorceActivity::class.java)
                    intent.putExtra("isWedding", false)
                    it.startActivity(intent)
                }

                // Opens the detail screen of the logged-in user, built from the session user's
                // avatar, nickname and id.
                5 -> UserSession.getInstance().user.apply {
                    ActivityStack.getInstance().getTopBaseActivity()?.also {
                        UserDetailActivityV2.Launcher.start(it, ChatOne(avatar, nickname, id))
                    }
                }

                // Needs no activity; it joins a room of the CP_LIVE game type through
                // RoomNavigator.
                6 -> RoomNavigator.joinRoomWithDefaults(Defined.GameType.CP_LIVE)

                7 -> ActivityStack.getInstance().getTopBaseActivity()?.also {
                    DynamicDetailActivity.startWithPostId(it, message.postId)
                }

                8 -> ActivityStack.getInstance().getTopBaseActivity()?.also {
                    WeddingInviteActivity.Launcher.start(it, message.weddingId)
                }

                10 -> ActivityStack.getInstance().getTopBaseActivity()?.also {
                    val intent = Intent(it, LoversCheckActivity::class.java)
                    intent.putExtra("nestId", message.tid)
                    it.startActivity(intent)
                }

                // Instead of navigating, this forwards a long-click event with the row view, the
                // TO_XIAOWO_MESSAGE_BOARD key and tid as nestId, so the listener decides what to
                // open.
                13 -> ImManager.InstanceHolder.instance.messageActionListener?.onMessageLongClick(
                    holder.itemView,
                    "TO_XIAOWO_MESSAGE_BOARD",
                    msg,
                    mapOf("nestId" to message.tid)
                )

                else -> ToastUtil.showToastIfReady("应用版本过低，请升级到最新版本！")
            }

        }
    }
}
