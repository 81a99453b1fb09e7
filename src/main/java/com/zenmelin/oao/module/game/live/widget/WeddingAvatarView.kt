/*
 * Extends the live-room seat avatar with wedding features: a role badge, a ready flag mirrored to
 * the avatar's state value, and a countdown bubble anchored on the confess text view. The
 * constructor inflates its own layout and creates the circular avatar. It sizes the wave, name,
 * bubble and message views from the screen width, then hands the avatar to the avatar layout. Each
 * seat transition it overrides (empty, locked, bound user, unmuted, setup) first calls the base
 * version, then resets or reapplies the badge, bubble and ready state.
 */
package com.zenmelin.oao.module.game.live.widget

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.CountdownBubble
import app.model3.GamePosition
import app.model3.GameUser
import app.util2.DisplayUtil
import app.util2.LogUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.wolf.common.protocol.Defined
import com.torreria.uix.UIRoundTextView

class WeddingAvatarView: BaseLiveAvatarView {

    /**
     * Created by the first showBubble(text, seconds) and then reused; destroy calls elsewhere
     * never clear this reference, so later calls reuse the same object.
     */
    private var bubble: CountdownBubble? = null

    override val emptyNickColor: Int
        get() = 0x99ffffff.toInt()

    /**
     * Hides the badge and drops the bubble. setReady(false) also writes false into position.user
     * when a user is still attached.
     */
    override fun setEmptySeat() {
        super.setEmptySeat()
        roleView?.setVisibleIf(false)
        bubble?.destroy()
        setReady(false)
    }

    /**
     * Same reset as an empty seat, applied after the base locked styling.
     */
    override fun setLockedSeat() {
        super.setLockedSeat()
        roleView?.setVisibleIf(false)
        bubble?.destroy()
        setReady(false)
    }

    /**
     * After the base unmute, a user already marked ready gets avatar state 2 again, the same value
     * setReady(true) sets.
     */
    override fun clearPositionMuted() {
        super.clearPositionMuted()
        val ready = position?.user?.ready ?: false
        if (ready) avatarView?.state = 2
    }

    /**
     * A new user binding discards any bubble left from the previous occupant, then shows this
     * user's ready flag.
     */
    override fun bindData(user: GameUser) {
        super.bindData(user)
        bubble?.destroy()
        setReady(user.ready)
    }

    /** Without text the bubble of the previous phase is hidden. */
    fun showBubble() {
        bubble?.destroy()
    }

    /**
     * Reuses the bubble or creates it, turns on countdown mode with the given seconds, then shows
     * the text. A new bubble is built on confessView, which is null if the layout lacks that view.
     */
    fun showBubble(text: String, seconds: Int) {
        val b = bubble ?: CountdownBubble(confessView, null).also {
            bubble = it
        }
        b.showCountdown = true
        b.seconds = seconds
        b.applyShow(text)
    }

    /**
     * Stores the flag on the bound user's model first, which clearPositionMuted reads later. It
     * then maps true to avatar state 2 and false to 0.
     */
    fun setReady(ready: Boolean) {
        position?.user?.ready = ready
        if (ready) {
            avatarView?.state = 2
        } else {
            avatarView?.state = 0
        }
    }

    /**
     * Only a user with a non-null status triggers setupRole; with no user or no status, the badge
     * is left as it was.
     */
    override fun setup(position: GamePosition?) {
        super.setup(position)
        position?.user?.let {
            val role = it.userStatus
            role?.let { r ->
                setupRole(r)
            }
        }
    }

    /**
     * A non-null status is stored on the user model before the badge is drawn, while null skips
     * that store and hides the badge in the else branch. BRIDE and GROOM share one colour, as do
     * BRIDESMAID and GROOMSMAN, and the label is picked inside the branch.
     */
    fun setupRole(status: Defined.LiveUserStatus?) {
        if (status != null) position?.user?.userStatus = status
        when (status) {
            Defined.LiveUserStatus.COMPERE -> {
                roleView?.setVisibility(VISIBLE)
                roleView?.setRoundButtonBackgroundColor(0xffee882f.toInt())
                roleView?.text = "司仪"
            }
            Defined.LiveUserStatus.BRIDE,
            Defined.LiveUserStatus.GROOM -> {
                roleView?.setVisibility(VISIBLE)
                roleView?.setRoundButtonBackgroundColor(0xffff4646.toInt())
                roleView?.text = if (status == Defined.LiveUserStatus.BRIDE) "新娘" else "新郎"
            }
            Defined.LiveUserStatus.BRIDESMAID,
            Defined.LiveUserStatus.GROOMSMAN -> {
                roleView?.setVisibility(VISIBLE)
                roleView?.setRoundButtonBackgroundColor(0xff629ad4.toInt())
                roleView?.text = if (status == Defined.LiveUserStatus.BRIDESMAID) "伴娘" else "伴郎"
            }
            else -> {
                roleView?.setVisibility(GONE)
            }
        }
    }

    /**
     * Assigned once in the constructor after inflation. roleView carries the role label and
     * confessView anchors the countdown bubble.
     */
    private val roleView: UIRoundTextView?
    private val confessView: TextView?

    val avatarSize: Int

    companion object {
        const val DEFAULT_VALUE2 = 0
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The layout is inflated first because every view lookup and layout-param change below depends
     * on it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inflateLayout(R.layout.layout_wedding_avatar_view)
        roleView = findViewById(R.id.live_role_view)
        confessView = findViewById(R.id.live_confess_text_view)
        val lcv = LiveCircleImageView(context)
        avatarView = lcv
        // updateScreenSize runs before screenWidth is read.
        DisplayUtil.updateScreenSize()
        val deviceWidth = DisplayUtil.screenWidth
        // four seats per row, capped at 92dp
        var size = (deviceWidth - dpToPx(50)) / 4
        val maxs = dpToPx(92)
        if (size > maxs) size = maxs
        LogUtils.debugFormat("WeddingAvatarView", "size = ${size}")
        // Example: on a 1080px-wide screen where dpToPx(50) is 150 and dpToPx(92) is 276, (1080 -
        // 150) / 4 = 232, which is under the cap. The wave view becomes 232 square, the name is
        // capped at 180, the bubble and message at 232, and the inner avatar at 141.
        if (size != -1) {
            waveView?.let {
                val lp = it.layoutParams
                lp.width = size
                lp.height = size
                it.layoutParams = lp
            }
            nameView?.let {
                val lp = it.layoutParams
                if (lp is ConstraintLayout.LayoutParams) {
                    lp.matchConstraintMaxWidth = (size * 0.78f).toInt()
                    it.layoutParams = lp
                }
            }
            bubbleView?.let {
                val lp = it.layoutParams
                if (lp is ConstraintLayout.LayoutParams) {
                    lp.matchConstraintMaxWidth = size
                    it.layoutParams = lp
                }
            }
            messageView?.let {
                it.setMaxWidth(size)
            }
        }
        // avatarSize keeps the full seat size, and the avatar layout gets 61% of it for the image.
        if (size == -1) {
            avatarSize = size
            avatarLayout?.setAvatarView(lcv)
        } else {
            avatarSize = size
            avatarLayout?.let {
                it.avatarSize = (size * 0.61f).toInt()
                it.setAvatarView(lcv)
            }
        }
        messageDuration
    }
}
