/*
 * Shows one seat in the spy game room on top of BaseLiveAvatarView: avatar, seat number badge, PK
 * badge, microphone icon and, once a player is dead, their identity. Data comes from the
 * position's GameUser. bindData passes the microphone flag and identity card to their setters,
 * then updateStatus picks one STATUS_ value. setStatus pushes that value to the avatar image and
 * picks the border colour. setMute, setUid2Card, markWaiting and refreshStatus write into the user
 * model before updating views, so the model and the views stay in step only when changes go
 * through these methods.
 */
package com.zenmelin.oao.module.game.spy.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import app.config.SpyGameState
import app.model3.GamePosition
import app.model3.GameUser
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView
import com.zenmelin.oao.module.game.story.widgets.IslandCircleImageView
import com.zenmelin.oao.util.ResourceUtil
import com.zenmelin.oao.widget.CircleBorderView
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Spy
import com.torreria.uix.UIRoundTextView

class SpyRoomAvatarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : BaseLiveAvatarView(context, attrs, defStyle) {

    /**
     * Nullable because findViewById returns null when the inflated layout lacks the id.
     */
    private val seatNumView: UIRoundTextView?
    private val pkView: ImageView?
    private val identityView: UIRoundTextView?
    private val islandAvatarView: IslandCircleImageView?
    val user: GameUser?
        get() = position?.user

    private val borderView: CircleBorderView?

    override val avatarBorderWidth: Int get() {
        // Reports zero border width to the base class; the visible ring here is borderView,
        // coloured in setStatus.
        return 0
    }

    override fun bindData(data: GameUser) {
        super.bindData(data)
        // Must be set before the setters below, since setStatus uses it to choose the border
        // colour for the player's own seat.
        mIsStared = data.isSelf

        // Passing true stores microphoneOpen = true and hides the mic icon.
        setMute(data.microphoneOpen)
        setUid2Card(data.uid2Card)
        updateStatus()
    }

    fun refreshStatus() {
        // Clears the ready flag, then shows leave when offline and normal otherwise.
        user?.ready = false
        if (user?.offline == true) {
            setStatus(STATUS_LEAVE)
        } else {
            setStatus(STATUS_NORMAL)
        }
    }

    fun markWaiting() {
        user?.ready = true
        setStatus(STATUS_WAITING)
    }

    init {
        inflateLayout(R.layout.layout_spy_room_seat_avatar)
        seatNumView = findViewById(R.id.live_num_view)
        identityView = findViewById(R.id.uidCardView)
        borderView = findViewById(R.id.live_border_view)

        pkView = findViewById(R.id.pkView)
        // One image view serves as both the base avatarView and islandAvatarView, so state set through
        // either shows on the same view.
        val islandAvatar = IslandCircleImageView(context)
        avatarView = islandAvatar
        islandAvatarView = islandAvatar
        avatarLayout?.setAvatarView(islandAvatarView)
        clipChildren = false
        clipToPadding = false
    }

    override fun showActive() {
        super.showActive()
        // The mic icon shows only while microphoneOpen is not true; the active state uses the
        // icon_island_mai_no_sm image.
        micView?.setVisibleIf(!(user?.microphoneOpen == true))
        micView?.setImageResource(R.drawable.icon_island_mai_no_sm)
    }

    override fun setEmptySeat() {
        super.setEmptySeat()
        // Empty and locked seats reset to unmuted and normal, then hide the mic icon that
        // setMute(false) made visible.
        setMute(false)
        setStatus(STATUS_NORMAL)
        micView?.setVisibleIf(false)
    }

    override fun setLockedSeat() {
        super.setLockedSeat()
        setMute(false)
        setStatus(STATUS_NORMAL)
        micView?.setVisibleIf(false)
    }

    override fun showInactive() {
        super.showInactive()
        micView?.setImageResource(R.drawable.icon_island_mai_sm)
        micView?.setVisibleIf(!(user?.microphoneOpen == true))
    }

    private var mIsStared: Boolean = false
    private fun setStatus(status: Int) {
        // The status int goes to the avatar unchanged; the border is yellow for the player's own
        // seat in the normal, PK, leave and waiting states. Another player's seat is transparent,
        // except while waiting, when it uses a fixed colour. STATUS_DEAD falls to transparent.
        islandAvatarView?.state = status
        val border = borderView
        when (status) {
            STATUS_NORMAL -> border?.borderColor = if (!mIsStared) {
                Color.TRANSPARENT
            } else {
                uiColorYellow
            }
            STATUS_PK, STATUS_LEAVE -> border?.borderColor = if (!mIsStared) {
                Color.TRANSPARENT
            } else {
                uiColorYellow
            }
            STATUS_WAITING -> border?.borderColor = if (!mIsStared) {
                0xff40D26D.toInt()
            } else {
                uiColorYellow
            }
            else -> border?.borderColor = Color.TRANSPARENT
        }
    }

    fun updateStatus() {
        // Priority is dead, then offline, then waiting, then normal; waiting needs both user.ready
        // and the global SpyGameState.status to be SPY_STATUS_WAITING.
        val position = position ?: return
        val user = position.user ?: return
        val uid2Card = user.uid2Card
        val isDead = uid2Card?.dead ?: false
        when {
            isDead -> {
                setStatus(STATUS_DEAD)
            }
            user.offline -> setStatus(STATUS_LEAVE)
            user.ready && SpyGameState.status == Spy.SpyStatus.SPY_STATUS_WAITING -> setStatus(STATUS_WAITING)
            else -> setStatus(STATUS_NORMAL)
        }
    }

    fun setForbid(value: Boolean) {
        if (value) {
            showActive()
        } else {
            showInactive()
        }
    }

    fun setMute(value: Boolean) {
        // true marks the avatar silent, stops the voice wave and hides the mic icon.
        user?.microphoneOpen = value
        islandAvatarView?.setSilent(value)
        stopWave()
        micView?.setVisibleIf(!value)
    }

    fun setPk(isPk: Boolean) {
        pkView?.setVisibleIf(isPk)
    }

    fun setSeatNum(num: Int) {
        // Read before seatNum is changed; a num of zero or below hides the badge.
        val isSelf = position?.user?.isSelf == true
        position?.seatNum = num
        if (num > 0) {
            seatNumView?.setVisibleIf(true)
            seatNumView?.text = num.toString()
            if (isSelf) {
                seatNumView?.setRoundButtonBackgroundColor(uiColorYellow)
            } else {
                seatNumView?.setRoundButtonBackgroundColor(Color.WHITE)
            }
        } else {
            seatNumView?.setVisibleIf(false)
        }
    }

    fun setUid2Card(value: Defined.Uid2Card?) {
        user?.uid2Card = value
        // A null card hides the identity label. A live card also hides it, because visibility
        // follows dead. A dead card with identity 2 shows the first label in red_3F, and any other
        // identity shows the second label in green_3A.
        if (value != null) {
            identityView?.setVisibleIf(value.dead)
            if (value.dead) {
                setStatus(STATUS_DEAD)
                identityView?.text = if (value.identity == 2) {
                    "卧底"
                } else {
                    "平民"
                }
                if (value.identity == 2) {
                    identityView?.let { it.setTextColor(ResourceUtil.getColor(R.color.red_3F)) }
                } else {
                    identityView?.let { it.setTextColor(ResourceUtil.getColor(R.color.green_3A)) }
                }
            }
        } else {
            identityView?.setVisibleIf(false)
        }
        // Runs last, so the final status comes from the model's priority rules and not from the
        // STATUS_DEAD set above.
        updateStatus()
    }

    override fun setup(position: GamePosition?) {
        super.setup(position)
        // A null position leaves the badge as it was.
        position?.let {
            setSeatNum(it.seatNum)
        }
    }

    companion object {

        /**
         * Packed ARGB int used for the player's own border and seat badge.
         */
        private const val uiColorYellow: Int = -466603

        const val STATUS_NORMAL /*活跃状态*/ = 0
        const val STATUS_DEAD /*死亡状态*/ = 5
        const val STATUS_WAITING /*准备中状态*/ = 2
        const val STATUS_PK = 3
        const val STATUS_LEAVE /*离开状态*/ = 4
    }
}
