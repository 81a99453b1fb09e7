/*
 * Drives one seat in a live room: an avatar with an optional frame, a name label, a seat number
 * and overlays for muted microphone, ready state, role card, charm value and an animation. Callers
 * first pass a SeatHolder to setupPositionWrapper, which reads its position and user. It then
 * sends the seat down one of three paths: reset to an empty seat (resetSeat), show the user
 * (setAsUserSite), or draw a closed seat. The view keeps positionWrapper and writes back to it:
 * user, open flag and microphone flag. When the room is in boss-position mode, refreshSeatState
 * and setAsUserSite apply special colours to the seat numbered 8.
 */
package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.avatar.applyAvatarFrame
import app.format.getDisplayName
import app.live.room.LiveRoomManager
import app.model.SeatHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.live.R as LiveR
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebounced
import com.zenmelin.oao.ktx.spToPx
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.widgets.WaveView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Defined
import com.opensource.svgaplayer.SVGAImageView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * VR位置
 */
class LiveAvatarView @JvmOverloads constructor( context: Context, attrs: AttributeSet? = null, defStyle: Int = 0):
    FrameLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Used by updateDressView as the charm value when there is no wrapper, no user, or no
         * loveDegree.
         */
        const val DEFAULT_VALUE = 0 // 魅力值默认值
    }

    // 头像控件
    private val avatarView: UICircleAvatarView

    // 头像图片控件
    private val avatarImage: CircleImageView

    /**
     * Hidden by resetNameLabel; the name label is visible only while this button is not shown.
     */
    private val bottomButton: TextView

    private val waveView: WaveView?

    private val nameView: TextView?

    private val numberView: TextView?

    // 留言
    private val messageLayout: FrameLayout

    // 禁言标识
    private val forbidVoiceView: View

    // 准备状态标识
    private val readyStatusView: ImageView

    private val roleCardView: ImageView
    private val svgaView: SVGAImageView?
    private var loveValueView: LoveValueView? = null

    /**
     * Set only through setupPositionWrapper; most state methods do nothing to it while it is null.
     */
    var positionWrapper: SeatHolder? = null
        private set

    /**
     * Read from the XML avatar_num attribute, default -1; only a positive value makes numberView
     * visible.
     */
    var avatarNum: Int = -1
        private set

    /**
     * Taken from the inflated name label and updated by setTextColor, so every reset restores the
     * caller's latest colour.
     */
    private var normalTextColor: Int = -1

    /**
     * Captured after init sets the border to white, so the non-boss branch of setAsUserSite
     * restores white.
     */
    private var normalBorderColor: Int = -1

    /**
     * Name and border colour for boss-position mode.
     */
    private val specialColor: Int = 0xFFF8E155.toInt()

    private var bottomButtonAction: ((LiveAvatarView) -> Unit)? = null

    /**
     * Pixel size read from the waveSize attribute, default 90dp; init passes it to setAvatarSize.
     */
    val waveSize: Int

    init {

        // Inflation must come first, because every findViewById below reads the inflated layout,
        // and resetSeat at the end needs all fields assigned.
        View.inflate(context, R.layout.layout_vr_avatar_view, this)
        var ta: TypedArray? = null
        val textPadding: Int
        val textSize: Float
        val isBold: Boolean
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.LiveAvatarView)
            textPadding = ta.getDimensionPixelSize(R.styleable.LiveAvatarView_textPadding, dpToPx(6))
            isBold = ta.getBoolean(R.styleable.LiveAvatarView_textBoldEnable, false)
            textSize = ta.getDimension(R.styleable.LiveAvatarView_android_textSize, spToPx(12f))
            waveSize = ta.getDimensionPixelSize(R.styleable.LiveAvatarView_waveSize, dpToPx(90))

            avatarNum = ta.getInteger(R.styleable.LiveAvatarView_avatar_num, -1)
        } finally {
            // Recycled in finally so the TypedArray is released even if an attribute read throws.
            ta?.recycle()
        }
        avatarView = findViewById(R.id.avatarView)
        avatarImage = CircleImageView(context)
        avatarImage.borderColor = 0xFFFFFFFF.toInt()
        avatarView.setAvatarView(avatarImage)
        bottomButton = findViewById(R.id.bottomButtonView)
        waveView = findViewById(R.id.liveWaveView)
        nameView = findViewById(R.id.nameView)
        numberView = findViewById(R.id.avatarNumber)
        if (avatarNum > 0) {
            // Throws if the layout has no avatarNumber view, because the non-null assertion is
            // reached on both branches.
            numberView!!.visibility = View.VISIBLE
            numberView.text = avatarNum.toString()
        } else {
            numberView!!.visibility = View.GONE
        }
        normalTextColor = nameView!!.currentTextColor
        normalBorderColor = avatarImage.borderColor

        val message = findViewById<TextView>(R.id.message)
        messageLayout = findViewById(R.id.messageLayout)

        forbidVoiceView = findViewById(R.id.iv_forbid_voice_seat)

        readyStatusView = findViewById(R.id.iv_ready_status)

        roleCardView = findViewById(R.id.iv_role_card)

        svgaView = findViewById(R.id.svgaImageView)

        // Must come after messageLayout is assigned, because setAvatarSize reads its first child.
        setAvatarSize(waveSize)

        val layoutParams = nameView.layoutParams as MarginLayoutParams
        layoutParams.bottomMargin = textPadding
        nameView.paint.isFakeBoldText = isBold
        nameView.layoutParams = layoutParams
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        // 恢复初始状态
        resetSeat()
    }

    /**
     * Clears the button's text, selection and tag, then sets name visibility to the inverse of
     * bottomButton.isShown, so the name is shown exactly when the button is not.
     */
    private fun resetNameLabel(view: LiveAvatarView) {
        val temp = view.bottomButton
        temp.text = null
        temp.setVisibleIf(false)
        temp.isSelected = false
        temp.tag = ""

        val name = view.nameView
        name?.setVisibleIf(!temp.isShown)
    }

    /**
     * Stores the negation of the argument: false marks the position open, true marks it closed. It
     * only rebuilds an existing position and never creates one.
     */
    private fun updatePositionOpen(open: Boolean) {
        positionWrapper?.apply {
            if (position != null) {
                position = position?.toBuilder()?.setOpen(!open)?.build()
            }
        }
    }

    private fun resetAvatar() {
        avatarView.applyAvatarFrame(null, null)
        avatarView.loadImage(R.drawable.seat_kong, true)
    }

    // 恢复安位初始状态
    private fun resetSeat() {
        waveView?.apply { stop() }
        positionWrapper?.user = null
        avatarImage.borderWidth = 0
        resetAvatar()
        updateDressView(false)
        messageLayout.visibility = View.GONE

        numberView?.setBackgroundResource(R.drawable.ui_frame_player_num_01)

        nameView?.text = ""
        roleCardView.visibility = View.GONE
        readyStatusView.visibility = View.GONE

        svgaView?.apply {
            setVisibleIf(false)
            stopAnimation(true)
            clear()
            callback = null
        }


        resetNameLabel(this)
        nameView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        // Marks the wrapper's position open again; only the seat numbered 8 then runs
        // refreshSeatState for its mode-dependent look.
        updatePositionOpen(false)
        val num = positionWrapper?.position?.num ?: -1
        if (num == 8) {
            refreshSeatState()
        }
    }

    /**
     * 显示或移除魅力值视图
     */
    private fun updateDressView(hasDress: Boolean) {
        // When removing, the view is detached from dressView and the field cleared only if it has
        // a parent; an unattached instance is kept and reused later.
        if (!hasDress) {
            loveValueView?.apply {
                if (this.parent == null) return@apply
                val groupView = this@LiveAvatarView.findViewById<ConstraintLayout>(R.id.dressView)
                groupView.removeView(this)
                loveValueView = null
            }
        } else {
            if (loveValueView == null) {
                loveValueView = LoveValueView(context)
            }
            if (loveValueView?.parent == null) {
                val groupView = findViewById<ConstraintLayout>(R.id.dressView)
                val lp = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                // Both constraints anchor the charm view to avatarLayout.
                lp.i = R.id.avatarLayout
                lp.v = R.id.avatarLayout
                // Inserts near the end of dressView. With 5 children the index is 3; with 2
                // children, 0 becomes 1; with 1 child, -1 becomes 0.
                var index = groupView.childCount - 2
                if (index <= 0) {
                    index = groupView.childCount - 1
                }
                groupView.addView(loveValueView, index, lp)
            }

        }

        // Runs on both branches, but setLoveValue does nothing once loveValueView is null.
        val userVal = positionWrapper?.user?.loveDegree ?: DEFAULT_VALUE
        setLoveValue(userVal)
    }

    /**
     * 刷新座位状态
     */
    fun refreshSeatState() {
        // Without a wrapper the seat counts as occupied and only the name colour is set.
        val isEmpty = positionWrapper?.isSeatEmpty() ?: false
        if (isEmpty) {
            if (LiveRoomManager.isBossPosition) {
                // In boss mode an open empty seat shows the boss placeholder image with grey text
                // instead of the plain empty image.
                val allowedInvite = positionWrapper?.position?.open ?: false
                if (allowedInvite) {
                    avatarImage.borderWidth = 0
                    resetAvatar()
                    nameView?.setTextColor(0xFF7E7E7E.toInt())
                    nameView?.text = "虚位以待"
                    avatarView.loadImage(R.drawable.seat_boss, true)
                } else {
                    // 虚拟8号位处理
                    nameView?.setTextColor(normalTextColor)
                    nameView?.text = ""
                    // A missing position is not closed here, because null == false is false, so it
                    // gets the plain empty look.
                    val isClosed = positionWrapper?.position?.open == false
                    if (isClosed) {
                        avatarImage.borderWidth = 0
                        resetAvatar()
                        avatarView.loadImage(R.drawable.seat_close, true)
                    } else {
                        avatarImage.borderWidth = 0
                        resetAvatar()

                    }
                }
            } else {
                nameView?.setTextColor(normalTextColor)
                nameView?.text = ""
                val isClosed = positionWrapper?.position?.open == false
                if (isClosed) {
                    avatarImage.borderWidth = 0
                    resetAvatar()
                    avatarView.loadImage(R.drawable.seat_close, true)
                } else {
                    avatarImage.borderWidth = 0
                    resetAvatar()
                }
            }
        } else {
            // Occupied seat: only the name colour changes, special in boss mode and normal
            // otherwise.
            if (LiveRoomManager.isBossPosition) {
                nameView?.setTextColor(specialColor)
            } else {
                nameView?.setTextColor(normalTextColor)
            }
        }
    }

    /**
     * Detaches the animation callback and stops the wave so neither keeps running after the view
     * leaves the window.
     */
    override fun onDetachedFromWindow() {
        svgaView?.callback = null
        waveView?.apply { stop() }
        super.onDetachedFromWindow()
    }

    /**
     * 设置用户
     */
    fun setAsUserSite(user: Defined.User?) {
        // A null user means an empty seat; resetSeat also clears the wrapper's user.
        if (user == null) {
            // 恢复座位初始状态
            resetSeat()
        } else {
            // Adds or removes the charm view for the room's dress setting and refreshes its value
            // from the wrapper's user.
            updateDressView(LiveRoomManager.containDress)
            waveView?.apply { stop() }

            updatePositionOpen(false)
            // Seat 8 switches both border and name colour with the room mode; other seats keep
            // their current colours.
            val num = positionWrapper?.position?.num ?: -1
            if (num == 8) {
                if (LiveRoomManager.isBossPosition) {
                    avatarImage.borderColor = specialColor
                    nameView?.setTextColor(specialColor)
                } else {
                    avatarImage.borderColor = normalBorderColor
                    nameView?.setTextColor(normalTextColor)
                }
            }

            // 显示昵称
            nameView?.text = app.format.getProtocolUserDisplayName(user)
            nameView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, NumberDisplayUtils.getSexIconRes(user.sex), 0)

            // A 1dp border appears only while a user is seated; each reset path sets it back to 0.
            avatarImage.borderWidth = dpToPx(1)

            // 显示头像
            val avatar = user.avatar
            val headWear = user.headWear
            avatarView.applyAvatarFrame(avatar, headWear)

            // The number is rewritten only when avatar_num made it visible. It shows the
            // position's num, or -1 when there is no position, and its background marks whether
            // the user is the current session user.
            if (numberView != null && numberView.visibility == View.VISIBLE) {
                // 更新座位号
                if (UserSession.isSelf(user.userId)) {
                    numberView.setBackgroundResource(R.drawable.ui_frame_player_num_03)
                } else {
                    numberView.setBackgroundResource(R.drawable.ui_frame_player_num_01)
                }
                positionWrapper?.let {
                    numberView.text = (it.position?.num ?: -1).toString()
                }
            }

            // 显示房主或助手标识
            val userStatus = user.userStatus
            // Also writes the user's status back to the wrapper's user in wedding and blind-date
            // modes.
            this.setLiveUserRole(userStatus)

            // 清除留言
            messageLayout.visibility = View.GONE
        }
    }

    /**
     * 头像尺寸调整
     * @param size 头像的尺寸
     */
    fun setAvatarSize(size: Int) {
        (messageLayout.getChildAt(0) as TextView).maxWidth = size - 20
        // For the default 90dp size, the message text may be up to size-20 pixels wide and the
        // name up to size-10.
        nameView?.maxWidth = size - 10
        // Resizes the avatar's parent to a square, then replaces this view's own layout params
        // with a fixed width and wrapped height.
        val avatarParentLayout = avatarView.parent as ViewGroup
        val layoutParams = avatarParentLayout.layoutParams
        layoutParams.width = size
        layoutParams.height = size

        val lp = LayoutParams(size, LayoutParams.WRAP_CONTENT)
        this.layoutParams = lp
    }

    /**
     * The click handler calls the action passed in here; the stored field is not read by it.
     */
    fun setBottomButtonClickAction(action: ((LiveAvatarView) -> Unit)?) {
        this.bottomButtonAction = action
        this.bottomButton.setClickDebounced {
            action?.invoke(this@LiveAvatarView)
        }
    }

    fun setLiveUserRole(role: Defined.LiveUserStatus?) {
        // Role cards apply only in wedding rooms, or on the anchor position of a blind-date live
        // room. Anywhere else the card is hidden and the user is left unchanged.
        if (LiveRoomManager.isWedding() || (LiveRoomManager.isLive() && LiveRoomManager.liveSubType == Defined.LiveSubType.LIVE_BLIND_DATE && positionWrapper?.position?.type == Defined.PositionType.POSITION_ANCHOR)) {
            //构建user
            val user: Defined.User? = positionWrapper?.user
                ?.toBuilder()
                ?.setUserStatus(role ?: Defined.LiveUserStatus.MEMBER)
                ?.build()
            if (user != null) {
                positionWrapper?.user = user
            }
        } else {
            roleCardView.setVisibleIf(false)
            return
        }
        // Wedding statuses map to their own icons, and any other status leaves res at 0, which
        // hides the card.
        val res = if (LiveRoomManager.isWedding()) {
            when (role) {
                Defined.LiveUserStatus.WEDDING_MUSHI -> LiveR.drawable.ui_icon_vr_mushi
                Defined.LiveUserStatus.WEDDING_SIYI -> LiveR.drawable.ui_icon_vr_siyi
                Defined.LiveUserStatus.WEDDING_XINLANG -> LiveR.drawable.ui_icon_vr_xinlang
                Defined.LiveUserStatus.WEDDING_XINNIANG -> LiveR.drawable.ui_icon_vr_xinniang
                Defined.LiveUserStatus.WEDDING_BANNIANG -> LiveR.drawable.ui_icon_vr_banniang
                Defined.LiveUserStatus.WEDDING_BANLANG -> LiveR.drawable.ui_icon_vr_banlang
                else -> 0
            }
        } else {
            // Outside weddings the icon depends only on whether the seated user's id equals the
            // room number, not on the role argument.
            if (positionWrapper?.user?.userId == LiveRoomManager.getRoomNo()) {
                LiveR.drawable.ui_icon_vr_fangzhu
            } else {
                LiveR.drawable.ui_icon_vr_zhuchi
            }
        }
        if (res != 0) {
            roleCardView.setImageResource(res)
            roleCardView.setVisibleIf(true)
        } else {
            roleCardView.setVisibleIf(false)
        }
    }

    fun setLoveValue(value: Int) {
        loveValueView?.setText(value)
    }

    /**
     * Does not call super: clicks on the name or avatar reach the listener with this whole view as
     * the source, and the frame itself gets no listener.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        nameView?.setOnClickListener { listener?.onClick(this) }
        avatarView.setOnClickListener { listener?.onClick(this) }
    }

    /**
     * 显示或隐藏已准备标识
     * @param visible
     */
    fun setReady(visible: Boolean) {
        readyStatusView.setVisibleIf(visible)
    }

    /**
     * 设置头像视图旁边的昵称显示
     * @param text 要显示的昵称
     */
    fun setText(text: String?) {
        nameView?.text = text
    }

    /**
     * 设置头像视图旁边的昵称文字颜色
     */
    fun setTextColor(color: Int) {
        // Also becomes the colour used by later resets and by the non-boss branches.
        normalTextColor = color
        nameView?.setTextColor(color)
    }

    /**
     * 设置安位数据，用户或者可安位状态
     */
    fun setupPositionWrapper(wrapper: SeatHolder) {
        this.positionWrapper = wrapper
        // Throws if the wrapper has no position; every seat must carry one.
        val position = wrapper.position!!
        val user = wrapper.user
        val isMicrophoneOpen = position.microphoneOpen

        // The mute badge is shown exactly when the microphone is closed.
        forbidVoiceView.visibility = if (!isMicrophoneOpen) View.VISIBLE else View.GONE

        // 更新麦克风状态
        positionWrapper?.apply {
            if (this.position != null) {
                // Rebuilds the stored position with the same microphone flag it already had.
                this.position = this.position?.toBuilder()?.setMicrophoneOpen(isMicrophoneOpen)?.build()
            }
        }

        if (!isMicrophoneOpen) {
            waveView?.apply { stop() }
        }

        // An open seat with no user or an empty userId is reset; any other user is drawn through
        // setAsUserSite.
        if (position.getOpen()) {
            if (user == null) {
                resetSeat()
            } else {
                if (TextUtils.isEmpty(user.userId))
                    resetSeat()
                else
                    setAsUserSite(user)
            }
        } else {
            // Closed seat: repeats most of resetSeat but loads the closed image. It then marks the
            // position closed through updatePositionOpen(true) instead of reopening it.
            waveView?.apply { stop() }
            // 恢复初始状态
            positionWrapper?.user = null
            avatarImage.borderWidth = 0
            resetAvatar()
            updateDressView(false)

            avatarView.loadImage(R.drawable.seat_close, true)
            messageLayout.visibility = View.GONE

            nameView?.text = ""


            numberView?.setBackgroundResource(R.drawable.ui_frame_player_num_01)

            roleCardView.visibility = View.GONE
            readyStatusView.visibility = View.GONE
            resetNameLabel(this)
            nameView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            svgaView?.apply {
                setVisibleIf(false)
                stopAnimation(true)
                clear()
                callback = null
            }
            updatePositionOpen(true)
            val num = positionWrapper?.position?.num ?: -1
            if (num == 8) {
                refreshSeatState()
            }
        }
    }
}
