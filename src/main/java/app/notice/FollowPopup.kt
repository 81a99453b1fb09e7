/*
 * Builds a popup that announces a follow event for one user and offers actions that depend on the
 * relationship state. The constructor does all the work: it inflates the layout, binds the avatar
 * and display name, and wires three debounced buttons. It then picks which buttons and label text
 * are visible from the state, and sizes the window to the screen. Cancel and follow delegate to
 * separate click handler objects that receive this popup. The send button posts a fixed private
 * text message through the Rong IM client, with results routed back through a callback router.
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
import androidx.constraintlayout.widget.Group
import com.google.android.material.search.SharedTouchListener
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.util.GlideImageUtils
import app.chat.im.ImManager
import app.chat.im.SendResultCallback
import app.listener.CallbackRouter
import app.format.getDisplayName
import app.util2.DisplayUtil
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage
import kotlin.math.min

//互相关注的通知
@SuppressLint("ClickableViewAccessibility")
class FollowPopup(context: Context, val roomNo: String, val user: SimpleUser, state: Int = DEFAULT_STATE) :
    PopupWindow(context) {

    var touchX = 0f

    var mode = DEFAULT_STATE

    var clickable:Boolean = false
    var onResult: ((Boolean) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    //--------------控件-----------------------
    private var avatarView: ImageView? = null
    private var nameView: TextView? = null

    /*取消*/
    private var cancelButton: View? = null

    private var agreeButton: View? = null
    private var sendButton: View? = null

    private var group: Group? = null
    private var labelView: View? = null
    private var labelText: TextView? = null

    companion object {
        const val DEFAULT_STATE = 0

        const val FAN_STATE = 1

        const val FRIEND_STATE = 2
    }

    init {
        // Inflated without a parent because the PopupWindow owns the content view, so layout
        // params come from the window size set below.
        val v = LayoutInflater.from(context).inflate(R.layout.layout_notification_user_follow, null)
        contentView = v

        //--------------初始化控件--------------------
        avatarView = v.findViewById(R.id.avatarView)
        nameView = v.findViewById(R.id.nameView)

        cancelButton = v.findViewById<View?>(R.id.btn_cancel)
        agreeButton = v.findViewById<View?>(R.id.btn_agree)
        sendButton = v.findViewById<View?>(R.id.btn_send)

        group = v.findViewById(R.id.group2)
        labelView = v.findViewById(R.id.labelView)
        labelText = v.findViewById(R.id.label)

        GlideImageUtils.loadImage(v.context, user.avatar, avatarView)
        nameView?.text = app.format.getDisplayName(user)

        //取消 : 点击事件
        cancelButton?.let {
            // The 350ms debounce on each button keeps a double tap from firing the action twice.
            it.setClickDebouncedDelay(350L, DismissAndOpenBagClick(this))
        }

        //关注 : 点击事件

        agreeButton?.let {
            it.setClickDebouncedDelay(350L, FollowUserClick(this, user))
        }

        //点击发送: 点击事件
        sendButton?.let {
            it.setClickDebouncedDelay(350L) {
                // 拿到融云消息帮助类
                val messageHelper = ImManager.InstanceHolder.instance.messageHelper
                // This key may be null; in that case nothing is sent and the router gets a failure
                // with a "chat target does not exist" message instead.
                val targetId = EnvKeys.environmentKey(user.id)
                val responseText = "好伙伴，下次再一起喝汤呀！"

                val message = TextMessage.obtain(responseText)

                // The router wraps this popup so send outcomes from both the null-target branch
                // and the IM callback reach the same place.
                val forwardCallback = CallbackRouter(this@FollowPopup, 17)
                ImManager.log( "融云消息已经发送")
                if (targetId == null){
                    forwardCallback.onSendResult(false, "聊天对象不存在")
                }else{
                    RongIMClient.getInstance().sendMessage(
                        Conversation.ConversationType.PRIVATE,
                        targetId,
                        message,  // 消息结构体
                        null,            // pushContent (可选)
                        null,            // pushData (可选)
                        SendResultCallback(messageHelper,forwardCallback)
                    )
                }

                // Reported after either branch, so a tap is tracked even when the target was
                // missing or the send later fails.
                TrackingReporter.reportType(5)
            }
        }
        // States 0 and 1 share the follow/cancel layout, and state 2 shows only the send button.
        // Any other value leaves the inflated layout's own visibility untouched.
        when (state) {
            DEFAULT_STATE,FAN_STATE -> {
                group?.setVisibleIf(true)
                labelView?.setVisibleIf(false)

                sendButton?.setVisibleIf(false)
                agreeButton?.setVisibleIf(true)
                cancelButton?.setVisibleIf(true)

                labelText?.text = "关注了你"
            }
            FRIEND_STATE -> {
                group?.setVisibleIf(true)
                sendButton?.setVisibleIf(true)

                agreeButton?.setVisibleIf(false)
                cancelButton?.setVisibleIf(false)
                labelView?.setVisibleIf(false)

                labelText?.text = "与你成为好友啦~"
            }
        }





        // The screen size is refreshed first so the width below uses current dimensions, for
        // example after rotation.
        DisplayUtil.updateScreenSize()
        // The width is the screen width minus 15dp margins, capped at 380dp. For example, at
        // density 3 on a 1080px screen: 1080 - 90 = 990, min(990, 1140) = 990px.
        var width = min(DisplayUtil.screenWidth - 2 * dpToPx(15), dpToPx(380))
        // Only an exact zero result is replaced by the 380dp width.
        if (width == 0) {
            width = dpToPx(380)
        }
        this.width = width
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        animationStyle = R.style.InvitePushStyle
        // With clipping off, the PopupWindow may be placed partly outside the screen bounds, for
        // example during its enter animation.
        isClippingEnabled = false

    //关注弹窗的触摸事件
    v.setOnTouchListener(
        SharedTouchListener(
            this,
            9
        )
        )
    }
}
