/*
 * Shows one player's seat in a text room: the avatar and headwear, an owner or played badge, a
 * ready or offline state, mute, typing text, a remaining count and a score. setup is the entry
 * point. It first stores the GameUser in seatInfo, and then calls the setters, which read seatInfo
 * for self-colouring and the selected flag. Because setRemainingTimes and setCumulativeScoring run
 * last, their visibility choices override the earlier ones. RoomManager.matchMode decides between
 * the played marker and the status flag, and between the typing text and the remaining count.
 * Passing null clears the images and Glide requests instead.
 */
package com.zenmelin.oao.module.game.story.widgets

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.model3.GameUser
import app.story.RoomManager
import com.bumptech.glide.Glide
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.widget.FlipperNumberTextView
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Defined
import com.torreria.uix.UIRoundTextView

class TextRoomAvatarView : FrameLayout {

    /**
     * These fields are nullable because findViewById returns null when the inflated layout lacks
     * the id. Every use is therefore a null-safe call.
     */
    private val avatarView: UICircleAvatarView?
    private val statusFlag: ImageView?
    private val statusLayout: FrameLayout?
    private val remainView: FlipperNumberTextView?
    private val playedView: View?
    private val statusText: TextView?
    private val ownerLevelView: TextView?
    private val scoreText: UIRoundTextView?
    var avatarCircle: ScriptCircleImageView? = null

    var seatInfo: GameUser? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        // With clipping off, child views may draw outside this view's bounds and padding.
        clipChildren = false
        clipToPadding = false

        inflate(context, R.layout.layout_text_room_seat_avatar, this)
        avatarView = findViewById(R.id.avatar)
        statusLayout = findViewById(R.id.statusLayout)
        statusFlag = findViewById(R.id.status_flag)
        ownerLevelView = findViewById(R.id.ownerLevelView)
        statusText = findViewById(R.id.tv_status)
        scoreText = findViewById(R.id.score_text)
        remainView = findViewById(R.id.remainView)
        playedView = findViewById(R.id.playedView)

        // The circle image is created in code and placed inside the avatar view. It stays null
        // when there is no avatar view.
        avatarView?.let { avatarView ->
            avatarCircle = ScriptCircleImageView(context).also {
                avatarView.setAvatarView(it)
            }
        }
        avatarCircle?.borderWidth = dpToPx(1)
        setPadding(0, 0, dpToPx(8), 0)
    }

    /**
     * setup passes 4 when the user is offline, 2 when ready and not the owner, and 0 otherwise.
     */
    private fun setStatus(flag: Int) {
        avatarCircle?.state = flag
    }

    /**
     * Hides only the badge views. The score, remaining count and status text keep their
     * visibility.
     */
    fun reset() {
        statusFlag?.setImageDrawable(null)
        statusLayout?.setVisibleIf(false)
        ownerLevelView?.setVisibleIf(false)
        playedView?.setVisibleIf(false)
    }

    fun setCumulativeScoring(score: Int) {
        scoreText?.text = score.toString()
        scoreText?.let {
            val isSelf = seatInfo?.isSelf == true
            // 0xFFF8E155 is a Long literal because it exceeds Int.MAX_VALUE. toInt wraps it to the
            // signed ARGB int that the colour setter expects. The local user's seat gets that
            // fill, and every other seat gets opaque white.
            val color = (if (isSelf) 0xFFF8E155 else 0xFFFFFFFF).toInt()
            it.setRoundButtonBackgroundColor(color)
        }
        // The score shows only when seatInfo is non-null and selected.
        scoreText?.setVisibleIf(seatInfo?.selected == true)
    }

    fun setHomeOwner(isOwner: Boolean) {
        if (isOwner) {
            statusLayout?.setVisibleIf(true)
            ownerLevelView?.setVisibleIf(true)
            // The level falls back to "1" when the room info, owner or level is missing.
            ownerLevelView?.text = RoomManager.roomInfo?.owner?.masterLevel?.toString() ?: "1"
            statusFlag?.setImageResource(R.drawable.ui_icon_fangzhu_dj)
            playedView?.setVisibleIf(false)
            // Within setup, setCumulativeScoring runs later and shows the score again if the seat
            // is selected.
            scoreText?.setVisibleIf(false)
        } else {
            reset()
        }
    }

    fun setMute(mute: Boolean) {
        // The value is written back into seatInfo.microphoneOpen, the same field setup reads it
        // from.
        seatInfo?.microphoneOpen = mute
        avatarCircle?.setSilent(mute)
    }

    fun setPlayed(played: Boolean) {
        if (played) {
            // In match mode only playedView shows. Otherwise the status layout shows with the
            // played icon.
            val isMatchMode = RoomManager.matchMode
            ownerLevelView?.setVisibleIf(false)
            playedView?.apply {
                if (isMatchMode){
                    setVisibleIf(true)
                }else{
                    setVisibleIf(false)
                }
            }
            statusLayout?.apply {
                if (isMatchMode){
                    setVisibleIf(false)
                }else{
                    setVisibleIf(true)
                }
            }
            statusFlag?.apply {
                if (!isMatchMode){
                    setImageResource(R.drawable.ui_icon_wanguo02)
                }
            }
        } else {
            reset()
        }
    }

    fun setRemainingTimes(times: Int) {
        remainView?.setNoAnimFlipperNumber(times)
        remainView?.let {
            val isSelf = seatInfo?.isSelf == true
            val color = (if (isSelf) 0xFFF8E155 else 0xFFFFFFFF).toInt()
            it.setTextColor(color)
        }

        // When the second attribute is non-empty, the status text replaces the count. When it is
        // empty, the count shows only for a selected seat. Since setup calls this after setTyping,
        // this choice is the one that remains.
        val selected = seatInfo?.selected == true
        val attrs = seatInfo?.attributes
        val attrB = attrs?.second
        if (attrB.isNullOrEmpty()) {
            remainView?.setVisibleIf(selected)
            statusText?.setVisibleIf(false)
        } else {
            statusText?.setVisibleIf(true)
            remainView?.setVisibleIf(false)
        }
    }

    fun setTyping(infoAttr: Pair<Int, String>?) {
        val isMatchMode = RoomManager.matchMode
        // The count path is taken only in match mode with empty text. Outside match mode the
        // status text is always set and shown, even when infoAttr is null and the text becomes
        // null.
        if (isMatchMode && infoAttr?.second.isNullOrEmpty()) {
            remainView?.setVisibleIf(seatInfo?.selected == true)
            statusText?.setVisibleIf(false)
        } else {
            statusText?.text = infoAttr?.second
            statusText?.setVisibleIf(true)
            remainView?.setVisibleIf(false)
        }
    }

    fun setup(g: GameUser?) {

        this.seatInfo = g

        val avatarView = this.avatarView
        val avatarCircle = this.avatarCircle
        // A null user clears the self flag, the click listener, the images and the frame loader.
        if (g == null) {
            avatarCircle?.yourSelf = false
            avatarCircle?.setOnClickListener(null)
            avatarCircle?.setImageDrawable(null)
            avatarView?.frameView?.setImageLoader(null)
            // Any exception from Glide while clearing the two views is printed and ignored, so
            // clearing the seat still finishes.
            try {
                avatarView?.frameView?.let {
                    Glide.with(this).clear(it)
                }
                avatarCircle?.let {
                    Glide.with(this).clear(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            avatarCircle?.yourSelf = g.isSelf
            avatarView?.setCustomAttrs(g.avatar, g.headWear)
            // Only one badge state applies, in this order: owner first, then played, otherwise
            // reset.
            if (g.userStatus == Defined.LiveUserStatus.OWNER) {
                setHomeOwner(true)
            } else if (g.played) {
                setPlayed(true)
            } else {
                reset()
            }
            // Offline takes precedence over ready, and an owner never gets state 2 even when
            // ready.
            if (g.offline) {
                setStatus(4)
            } else if (g.ready && g.userStatus != Defined.LiveUserStatus.OWNER) {
                setStatus(2)
            } else if (g.isSelf) {
                setStatus(0)
                // The local user's avatar gets a border in the same colour as its score fill.
                // Other users get a border colour of 0.
                avatarCircle?.borderColor = 0xFFF8E155.toInt()
            } else {
                setStatus(0)
                avatarCircle?.borderColor = 0
            }

            setTyping(g.attributes)
            setMute(g.microphoneOpen)
            setRemainingTimes(g.badgeCount)
            setCumulativeScoring(g.score)
        }
    }
}
