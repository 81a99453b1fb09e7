/*
 * Seat avatar widget for an island story room: it inflates its own seat layout, swaps in an
 * IslandCircleImageView as the avatar, and maps a GameUser's flags onto a border color, a played
 * marker, a typing label, a mic icon and a seat badge. bindData and setup drive the full refresh.
 * setMute, setPlayed, markApplying and cancelApplying write their value back onto the bound user
 * before redrawing, so the user object and the view stay in step. The highlighted flag decides the
 * yellow border, so it must be set before setStatus runs.
 */
package com.zenmelin.oao.module.game.story.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView
import com.zenmelin.oao.widget.CircleBorderView
import com.zenmelin.wolf.common.protocol.Defined
import com.torreria.uix.UIRoundTextView
import app.model3.GamePosition
import app.model3.GameUser
import app.story.RoomManager

class IslandRoomAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseLiveAvatarView(context, attrs, defStyleAttr) {

    /**
     * Nullable because findViewById returns null when the inflated layout lacks the id, so every
     * use goes through a safe call.
     */
    private val playedView: ImageView?
    private val statusView: TextView?
    private val numView: UIRoundTextView?
    private val roleView: ImageView?
    private val borderView: CircleBorderView?

    private val islandAvatarView = IslandCircleImageView(context)

    private var highlighted = false // avatar外的边框

    init {
        inflateLayout(R.layout.layout_island_room_seat_avatar)
        playedView = findViewById(R.id.live_played_view)
        statusView = findViewById(R.id.tv_status)
        numView = findViewById(R.id.live_num_view)
        roleView = findViewById(R.id.live_role_view)
        borderView = findViewById(R.id.live_border_view)

        // Points the inherited avatarView at the island image and places it in avatarLayout, after
        // inflateLayout has built the seat layout.
        avatarView = islandAvatarView
        avatarLayout?.setAvatarView(islandAvatarView)

        // Turning off clipping lets children draw beyond this view's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }

    /* 0 普通
    *  2 申请上麦
    *  4 离线
    */
    private fun setStatus(status: Int) {
        // The status code goes to the image view first, then a border color is picked: yellow for
        // codes 0, 2, 3 and 4 when highlighted, otherwise green only for 2 and 0 for the rest. For
        // example, status 2 with highlighted false gives 0xFF40D26D, while an unlisted code such
        // as 1 gives 0 even when highlighted.
        islandAvatarView.state = status

        val highlightedColor = 0xFFF8E155.toInt()

        when (status) {
            0 -> borderView?.borderColor = (
                if (!highlighted) {
                    0
                } else {
                    highlightedColor
                }
            )
            2 -> borderView?.borderColor = (
                if (!highlighted) {
                    0xFF40D26D.toInt()
                } else {
                    highlightedColor
                }
            )
            3 -> borderView?.borderColor = (
                if (!highlighted) {
                    0
                } else {
                    highlightedColor
                }
            )
            4 -> borderView?.borderColor = (
                if (!highlighted) {
                    0
                } else {
                    highlightedColor
                }
            )
            else -> borderView?.borderColor = (0)
        }
    }

    override fun showActive() {
        super.showActive()
        // 已开麦(不显示占位麦克), 未开麦(显示占位麦克)
        val microphoneOpened = user?.microphoneOpen == true
        // The placeholder mic shows only when the mic is off; a null user counts as off, so the
        // icon shows.
        micView?.setVisibleIf(!microphoneOpened)
        micView?.setImageResource(R.drawable.icon_island_mai_no_sm)
    }

    override fun showInactive() {
        super.showInactive()
        micView?.setImageResource(R.drawable.icon_island_mai_sm)
        val microphoneOpened = user?.microphoneOpen == true
        micView?.setVisibleIf(!microphoneOpened)
    }

    override val avatarBorderWidth: Int = 0

    /**
     * Read through position, so it is null when no position is set or the seat has no user.
     */
    val user: GameUser?
        get() = position?.user

    override fun bindData(data: GameUser) {
        super.bindData(data)
        // Set before setStatus below so that the current user's seat gets the yellow border.
        highlighted = data.isSelf
        setPlayed(data.played)
        setTyping(data.attributes)
        setMute(data.microphoneOpen)
        // Offline wins over ready; a ready owner still gets status 0, not the applying status 2.
        if (data.offline) {
            setStatus(4)
        } else {
            if (data.ready && data.userStatus != Defined.LiveUserStatus.OWNER) {
                setStatus(2)
            } else {
                setStatus(0)
            }
        }
    }

    override fun setEmptySeat() {
        super.setEmptySeat()
        setMute(false)
        setPlayed(false)
        setTyping(null)
        setStatus(0)
        // setMute(false) above makes micView visible, so it is hidden again here.
        micView?.setVisibleIf(false)
    }

    override fun setLockedSeat() {
        super.setLockedSeat()
        setMute(false)
        setPlayed(false)
        setTyping(null)
        setStatus(0)
        micView?.setVisibleIf(false)
    }

    fun setMute(mute: Boolean) {
        // The argument is stored as user.microphoneOpen, and micView shows only when it is false;
        // stopWave runs on every call.
        user?.microphoneOpen = mute
        islandAvatarView.setSilent(mute)
        stopWave()
        val microphoneOpened = mute == true
        micView?.setVisibleIf(!microphoneOpened)
    }

    fun setPlayed(played: Boolean) {
        var showPlayed = played
        // In a custom script room, the played flag is forced to false both on the user and on
        // screen.
        if (RoomManager.customScript && played) {
            showPlayed = false
        }
        user?.played = showPlayed
        val userStatus = user?.userStatus
        val isOwner = userStatus == Defined.LiveUserStatus.OWNER
        // An owner never shows the played marker, even when played is true.
        playedView?.setVisibleIf(showPlayed && isOwner.not())
    }

    fun setTyping(typing: Pair<Int, String>?) {
        statusView?.text = typing?.second
    }

    fun cancelApplying() {
        // Returning from applying restores offline status 4 when the user is offline, otherwise 0.
        user?.ready = false
        if (user?.offline == true) {
            setStatus(4)
        } else {
            setStatus(0)
        }
    }

    fun markApplying() {
        user?.ready = true
        setStatus(2)
    }

    fun setSeatNum(num: Int) {
        val isCaptain = user?.userStatus == Defined.LiveUserStatus.OWNER
        updateSeatBadge(num, isCaptain)
    }

    /**
     * A captain shows the role icon and no number. Anyone else shows the number only when seatNum
     * is above 0, on yellow for self or -1 (opaque white as an ARGB int) for others. For example,
     * seat 3, not captain, not self shows "3" on white; seat 0 hides the badge.
     */
    fun updateSeatBadge(seatNum: Int, isCaptain: Boolean) {
        val isSelf = user?.isSelf == true
        position?.seatNum = seatNum
        if (isCaptain) {
            roleView?.setVisibleIf(true)
            numView?.setVisibleIf(false)
        } else {
            roleView?.setVisibleIf(false)
            if (seatNum > 0) {
                numView?.setVisibleIf(true)
                numView?.text = "$seatNum"
                if (isSelf) {
                    numView?.setRoundButtonBackgroundColor(0xFFF8E155.toInt())
                } else {
                    numView?.setRoundButtonBackgroundColor(-1)
                }
            } else {
                numView?.setVisibleIf(false)
            }
        }
    }

    override fun setup(position: GamePosition?) {
        super.setup(position)
        // A null position leaves the badge as it was.
        if (position != null) {
            val player = position.user
            val isCaptain = player?.userStatus == Defined.LiveUserStatus.OWNER
            updateSeatBadge(position.seatNum, isCaptain)
        }
    }

    fun setForbid(forbid: Boolean) {
        if (forbid) {
            // forbid true takes the active mic look, false the inactive one.
            showActive()
        } else {
            showInactive()
        }
    }
}
