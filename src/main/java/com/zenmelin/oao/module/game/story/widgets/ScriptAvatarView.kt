/*
 * Shows one seat of a story game room, inflating a start- or end-facing layout chosen by the
 * seatDirection attribute. setAsPosition binds a GamePosition and paints its user onto the avatar
 * image state, the action button, the owner or played badge and the seat number. Later calls such
 * as markInactive, markSpeaking, refreshState and restoreIdleState both repaint the view and write
 * flags back into that same GamePosition and its user, so the object is state shared with whoever
 * passed it in. Chat bubbles pass through a main-looper handler that holds the view weakly and
 * schedules its own hide.
 */
package com.zenmelin.oao.module.game.story.widgets

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.amuse.effect.ScriptAvatarAmuseHelper
import app.avatar.applyChatBubble
import app.game.story3.PlayerRoomState
import app.listeners.ClickHandler
import app.model3.GamePosition
import app.story.LongClickHandler
import app.story.RoomManager
import com.bumptech.glide.Glide
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.chat.view.ChatBubbleView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Defined
import com.torreria.uix.UIRoundTextView
import app.ui.ViewTintHelper
import java.lang.ref.WeakReference

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * from XML or in code.
 */
class ScriptAvatarView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {


    /**
     * 0 selects the start-side layout and any other value the end-side one; the layout is picked
     * only once, in init, so changing this later does not re-inflate.
     */
    var direction: Int

    /**
     * Read into seatNumberView only in init, in showSeatActive and in the empty open branch of
     * setAsPosition, so a new value appears only on those calls.
     */
    var seatNumber: Int

    private val circleAvatarView: UICircleAvatarView
    val avatarView: View
        get() = circleAvatarView
    /**
     * Built in code rather than found in the layout, given a 1dp border and injected into
     * circleAvatarView; its numeric state is set by setAsPosition, markInactive, clearSeat and
     * refreshState.
     */
    private val avatarImage: ScriptCircleImageView
    private val seatNumberView: UIRoundTextView
    private val actionButton: TextView
    /**
     * statusLayout, statusFlag and ownerLevelView are nullable and reached only through safe
     * calls, so a layout without them just skips the badge.
     */
    private val statusLayout: FrameLayout?
    private val statusFlag: ImageView?
    private val ownerLevelView: TextView?
    private val messageText: TextView
    private val waveView: WaveView
    private val chatBubbleView: ChatBubbleView
    private var frameAnimator: ScriptAvatarAmuseHelper? = null

    /**
     * Created on the first showChatBubble call; because the handler keeps only a weak reference, a
     * queued message whose view is gone does nothing.
     */
    private val messageHandler:com.zenmelin.oao.module.game.story.widgets.ScriptAvatarView.ScriptAvatarHandler by lazy{
        ScriptAvatarHandler(this)
    }

    private val leftDir: Boolean
        get() = direction == 0

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ScriptAvatarView)
        direction = array.getInt(R.styleable.ScriptAvatarView_seatDirection, 0)
        seatNumber = array.getInt(R.styleable.ScriptAvatarView_seatNum, 0)
        array.recycle()
        val layout = if (direction == 0) R.layout.layout_story_live_start_seat else R.layout.layout_story_live_end_seat
        View.inflate(context, layout, this)
        circleAvatarView = findViewById(R.id.avatarView)
        avatarImage = ScriptCircleImageView(context)
        avatarImage.setBorderWidth(dpToPx(1))
        circleAvatarView.setAvatarView(avatarImage)
        seatNumberView = findViewById(R.id.avatarNumber)
        actionButton = findViewById(R.id.btn_maike)
        statusLayout = findViewById(R.id.statusLayout)
        statusFlag = findViewById(R.id.status_flag)
        ownerLevelView = findViewById(R.id.ownerLevelView)
        messageText = findViewById(R.id.textView)
        waveView = findViewById(R.id.waveView)
        chatBubbleView = findViewById(R.id.chatBubbleView)
        seatNumberView.text = seatNumber.toString()
    }

    var giftView: QuickGiftView? = null

    var position: GamePosition? = null
        private set

    /**
     * Does nothing to the position when none is bound, but still shows the text label, which also
     * removes the icon because showStatusLabel drops the icon whenever text is non-empty.
     */
    fun setSeatLocked() {
        position?.microphoneOpen = false
        showStatusLabel(0, "封禁")
    }

    /**
     * Opens the microphone flag before painting; the icon follows user.interactable, and with no
     * user (or no position) the button is hidden.
     */
    fun showSeatActive() {
        val pos = position
        pos?.microphoneOpen = true
        val user = pos?.user
        if (user != null) {
            if (!user.interactable) {
                showStatusLabel(R.drawable.icon_yy_n, null)
            } else {
                showStatusLabel(R.drawable.icon_yy, null)
            }
        } else {
            actionButton.setVisibleIf(false)
        }
        seatNumberView.text = seatNumber.toString()
    }

    /**
     * Writes offline into the user, so refreshState and setAsPosition keep choosing the same
     * avatar state for it.
     */
    fun markInactive() {
        val user = position?.user
        user?.offline = true
        avatarImage.state = 4
        resetWave(false)
    }

    fun markSpeaking() {
        val user = position?.user
        user?.interactable = true
        showStatusLabel(R.drawable.icon_yy, null)
    }

    fun showChatBubble(message: String?, style: String?) {
        // 100 hides the bubble, 101 shows it
        if (messageHandler.hasMessages(100)) {
            messageHandler.removeMessages(100)
        }
        if (!message.isNullOrEmpty()) {
            val msg = Message.obtain()
            msg.what = 101
            msg.data.putString("msg_content", message)
            msg.data.putString("msg_chat_bubble", style)
            messageHandler.sendMessage(msg)
            // Example: a second message sent 3 s after the first cancels the hide due at 10 s and
            // schedules one at 13 s, so the new text stays up for the full 10000 ms.
            messageHandler.sendMessageDelayed(Message.obtain().apply { what = 100 }, 10000)
        } else {
            // Null or empty text hides through the handler as well, keeping every bubble change in
            // main-looper queue order.
            messageHandler.sendEmptyMessage(100)
        }
    }

    /**
     * Keeps the position bound but removes its user before showSeatActive or setSeatLocked runs,
     * so an open seat ends with the button hidden rather than a mic icon.
     */
    fun clearSeat() {
        avatarImage.yourSelf = (false)
        position?.user = null
        clearAvatarImages()
        avatarImage.state = 1
        if (position?.microphoneOpen == true) {
            showSeatActive()
        } else {
            setSeatLocked()
        }
        setRoleWith(PlayerRoomState.NONE)

        showChatBubble(null, null)
        resetWave(true)
    }

    fun resetWave(microphoneOn: Boolean) {
        waveView.stop()
    }

    /**
     * Two modes: icon only with zero text size, or 11dp text with the top drawable removed; an
     * empty string counts as no text, so ("", res) shows the icon.
     */
    fun showStatusLabel(iconRes: Int, text: String?) {
        val b = actionButton
        b.setVisibleIf(true)
        if (text.isNullOrEmpty()) {
            ViewTintHelper.setTopDrawable(b, iconRes)
            b.text = null
            b.setTextSize(0f)
        } else {
            ViewTintHelper.setTopDrawable(b, 0)
            b.text = text
            b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        }
    }

    override fun onDetachedFromWindow() {
        frameAnimator?.run {
            getQueue().clear()
            isDestroyed = true
            isLoading = false
            isCancelled = true
            release()
        }
        super.onDetachedFromWindow()
    }

    /**
     * A user counts as present only with a non-empty uid. Example: an online, not-ready owner on
     * an open mic gets avatar state 0, then the OWNER badge with the room level, then
     * showSeatActive's icon.
     */
    fun setAsPosition(position: GamePosition) {
        this.position = position
        val user = position.user
        val isMine = user?.isSelf ?: false
        avatarImage.yourSelf = (isMine)
        if (user != null && user.uid.length > 0) {
            circleAvatarView.setCustomAttrs(user.avatar, user.headWear)
            // Set here and again by setRoleWith; for a non-owner READY user the READY branch
            // leaves this hidden state untouched.
            statusLayout?.setVisibleIf(user.userStatus == Defined.LiveUserStatus.OWNER)
            if (user.offline) {
                markInactive()
            } else if (user.ready) {
                avatarImage.state = 2
            } else {
                avatarImage.state = 0
            }
            when {
                user.userStatus == Defined.LiveUserStatus.OWNER -> setRoleWith(PlayerRoomState.OWNER)
                user.played -> setRoleWith(PlayerRoomState.PLAYED)
                user.ready -> setRoleWith(PlayerRoomState.READY)
                else -> setRoleWith(PlayerRoomState.NONE)
            }
            if (position.microphoneOpen) {
                showSeatActive()
            } else {
                setSeatLocked()
            }
        } else {
            clearAvatarImages()
            avatarImage.state = 1
            setRoleWith(PlayerRoomState.NONE)
            if (position.microphoneOpen) {
                actionButton.setVisibleIf(false)
                seatNumberView.text = seatNumber.toString()
            } else {
                setSeatLocked()
            }
            resetWave(true)
        }
    }

    /**
     * Listeners go on the avatar circle, not this layout, so taps elsewhere in the seat do not
     * reach l.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        circleAvatarView.setOnClickListener(ClickHandler(9, l, this))
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        circleAvatarView.setOnLongClickListener(LongClickHandler(l, 1))
    }

    /**
     * NONE also clears the user's played and ready flags, while READY only sets ready and leaves
     * the badge as it was.
     */
    fun setRoleWith(role: PlayerRoomState) {
        when (role) {
            PlayerRoomState.NONE -> {
                statusLayout?.setVisibleIf(false)

                position?.user?.played = false
                position?.user?.ready = false

            }

            PlayerRoomState.OWNER -> {
                statusLayout?.setVisibleIf(true)
                ownerLevelView?.setVisibleIf(true)
                // The level comes from RoomManager's room info, not this seat's user, and falls
                // back to 1 when it is missing.
                ownerLevelView?.text = (RoomManager.roomInfo?.owner?.masterLevel ?: 1).toString()
                statusFlag?.setImageResource(R.drawable.ui_icon_fangzhu_dj)
            }

            PlayerRoomState.PLAYED -> {
                statusLayout?.setVisibleIf(true)
                ownerLevelView?.setVisibleIf(false)
                statusFlag?.setImageResource(R.drawable.ui_icon_wanguo02)
            }

            PlayerRoomState.READY -> {
                position?.user?.ready = true
            }
        }
    }

    /**
     * Clears pending Glide requests on both views before blanking them so a late load cannot
     * repaint the cleared seat; any exception is printed and swallowed.
     */
    fun clearAvatarImages() {
        try {
            circleAvatarView.avatarView?.let {
                Glide.with(context).clear(it)
            }
            circleAvatarView.frameView?.let {
                Glide.with(context).clear(it)
            }
            circleAvatarView.avatarView?.setImageDrawable(null)
            circleAvatarView.frameView?.setSource(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears ready, then picks the state in order: offline user, then non-empty position, then
     * empty. With no position bound, both tests are false, so state 1 is used.
     */
    fun refreshState() {
        position?.user?.ready = false
        if (position?.user?.offline == true) {
            avatarImage.state = 4
        } else if (position?.isEmpty() == false) {
            avatarImage.state = 0
        } else {
            avatarImage.state = 1
        }
    }

    fun restoreIdleState() {
        position?.user?.interactable = false
        // An unbound seat is treated as open and gets the icon_yy_n label instead of the locked
        // label.
        if(position == null || position?.microphoneOpen == true)
            showStatusLabel(R.drawable.icon_yy_n, null)
        else
            setSeatLocked()
        resetWave(false)
    }

    /**
     * Bound to the main looper, so bubble updates run on the UI thread whichever thread calls
     * showChatBubble.
     */
    class ScriptAvatarHandler(view: ScriptAvatarView) : Handler(Looper.getMainLooper()) {

        private val viewRef: WeakReference<ScriptAvatarView> = WeakReference(view)

        override fun handleMessage(msg: Message) {
            val what = msg.what
            when (what) {
                100 -> {
                    viewRef.get()?.apply {
                        messageText.text = ""
                        chatBubbleView.setVisibleIf(false)
                    }
                }

                101 -> {
                    viewRef.get()?.run {
                        // Missing content becomes an empty string; the bubble id may be null and
                        // is passed to applyChatBubble unchanged.
                        val message = msg.data.getString("msg_content", "")
                        val bubbleId = msg.data.getString("msg_chat_bubble")
                            messageText.run {
                                text = message
                                visibility = View.VISIBLE
                            }
                            chatBubbleView.run {
                                setVisibleIf(true)
                                applyChatBubble(bubbleId)
                            }
                    }
                }
            }
        }

    }

  companion object{
      const val ZERO = 0
  }
  }
