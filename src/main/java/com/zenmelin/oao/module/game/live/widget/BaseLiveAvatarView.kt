/*
 * Seat avatar widget for a live game room that shows one GamePosition as locked, empty or
 * occupied. A subclass first calls inflateLayout to pick up its child views, then setup routes the
 * position to setLockedSeat, setEmptySeat or bindData after syncing the mic indicator. The held
 * position is shared mutable state: the seat methods and the mute helpers write into it in place,
 * and emptying or locking a seat fires onPositionEmptyChanged after the model is updated.
 */
package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import app.avatar.applyAvatarFrame
import app.game.CountdownBubble
import app.format.toNickNameViewFromProfile
import app.model3.GamePosition
import app.model3.GameUser

import app.ui.ViewTintHelper
import com.zenmelin.oao.ktx.setClickDebouncedDelay

import com.bumptech.glide.Glide
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.widgets.WaveView
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.opensource.svgaplayer.SVGAImageView

abstract class BaseLiveAvatarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyle) {

    /**
     * These view references stay null until inflateLayout runs, so any call made before that
     * silently does nothing through the safe calls.
     */
    internal var nameView: NickNameView? = null
    internal var avatarLayout: UICircleAvatarView? = null
    internal var avatarView: ILiveCircleImageView? = null
    internal var micView: ImageView? = null
    var animView: SVGAImageView? = null
    internal var waveView: WaveView? = null
    internal var messageView: TextView? = null
    internal var bubbleView: View? = null

    /**
     * Appearance values subclasses may override; colours are ARGB ints, for example 0xFF7E7E7E is
     * an opaque grey.
     */
    open val emptySeatImage : Int = R.drawable.seat_kong
    open val emptyNickText : String = ""
    open val emptyNickColor : Int = 0xFF7E7E7E.toInt()

    open val lockNickText : String = ""
    open val lockSeatImage : Int = R.drawable.seat_close
    open val lockNickColor : Int = 0xFFFFFFFF.toInt()

    open val normalNickColor : Int = 0xFFFFFFFF.toInt()
    open val avatarBorderColor : Int = 0xFFFFFFFF.toInt()
    open val avatarBorderWidth : Int
        get() = 0

    /**
     * Countdown bubble that is destroyed whenever the seat is locked, emptied or rebound to a
     * user.
     */
    private var requestHandle: CountdownBubble? = null

    open var useChatBubble = false

    open var messageDuration = 10000L

    /**
     * Replaced only through setup because the setter is private; until then it is a fresh default
     * GamePosition.
     */
    var position: GamePosition? = GamePosition()
        private set

    /**
     * Dropped in onDetachedFromWindow so a detached view stops calling back into its owner.
     */
    var onPositionEmptyChanged: (() -> Unit)? = null

    /**
     * Cancels pending Glide requests on the avatar and frame before blanking them, so a late load
     * cannot repaint an emptied seat; exceptions are only printed so a seat change is never
     * interrupted.
     */
    fun clearAvatarImages() {
        try {
            avatarLayout?.avatarView?.let { Glide.with(context).clear(it) }
            avatarLayout?.frameView?.let { Glide.with(context).clear(it) }
            avatarLayout?.avatarView?.setImageDrawable(null)
            avatarLayout?.frameView?.setSource(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike setEmptySeat, this marks the position closed and leaves the mic indicator as it is.
     */
    open fun setLockedSeat() {
        nameView?.setText(lockNickText)
        nameView?.applyGradient()
        nameView?.setTextColor(lockNickColor)
        clearAvatarImages()
        avatarLayout?.loadImage(lockSeatImage, false)
        avatarView?.borderWidth = 0
        waveView?.stop()
        requestHandle?.destroy()
        animView?.let {
            it.stopAnimation(true)
            it.setVisibleIf(false)
            it.callback = null
        }
        // The model is cleared before the callback fires, so the listener already sees the seat
        // without a user.
        position?.user = null
        position?.open = false
        onPositionEmptyChanged?.invoke()
    }

    /**
     * Inflates into this FrameLayout and looks children up by fixed ids; an id missing from the
     * given layout leaves its field null.
     */
    fun inflateLayout(@LayoutRes layoutId: Int) {
        View.inflate(context, layoutId, this)
        avatarLayout = findViewById(R.id.live_avatar_view)
        nameView = findViewById(R.id.live_name_view)
        waveView = findViewById(R.id.live_wave_view)
        micView = findViewById(R.id.live_mic_view)
        animView = findViewById(R.id.live_anim_view)
        bubbleView = findViewById(R.id.live_bubble_layout)
        messageView = findViewById(R.id.live_bubble_text_view)
    }

    fun startWave() {
        waveView?.start()
    }

    fun stopWave() {
        waveView?.stop()
    }

    /**
     * Used when the position's microphone is closed: the mic indicator is shown and the speaking
     * wave is stopped.
     */
    open fun showActive() {
        position?.microphoneOpen = false
        micView?.let { it.setVisibleIf(true) }
        waveView?.stop()
    }

    open fun showInactive() {
        position?.microphoneOpen = true
        micView?.let { it.setVisibleIf(false) }
    }

    open fun setEmptySeat() {
        nameView?.setText(emptyNickText)
        nameView?.setTextColor(emptyNickColor)
        nameView?.applyGradient()
        clearAvatarImages()
        avatarLayout?.loadImage(emptySeatImage, false)
        avatarView?.borderWidth = 0
        waveView?.stop()
        requestHandle?.destroy()
        animView?.let {
            it.stopAnimation(true)
            it.setVisibleIf(false)
            it.callback = null
        }
        position?.user = null
        showInactive()
        onPositionEmptyChanged?.invoke()
    }

    /**
     * Restyles the seat for an occupied user: nickname, gender icon chosen from user.sex, avatar
     * border, and avatar plus headwear frame, then drops any countdown bubble.
     */
    open fun bindData(user: GameUser) {
        nameView?.setTextColor(normalNickColor)
        nameView?.setNick(toNickNameViewFromProfile(user))
        nameView?.let {
            val genderIconResId = NumberDisplayUtils.getSexIconRes(user.sex)
            ViewTintHelper.setEndDrawable(it.nickText, genderIconResId, true)
        }
        avatarView?.setBorderWidth(avatarBorderWidth)
        avatarView?.setBorderColor(avatarBorderColor)
        avatarLayout?.applyAvatarFrame(user.avatar, user.headWear)

        requestHandle?.destroy()
        requestHandle = null
    }

    /**
     * The listener is cleared before the framework detach runs.
     */
    override fun onDetachedFromWindow() {
        onPositionEmptyChanged = null
        super.onDetachedFromWindow()
    }

    /**
     * The listener goes on the inner avatar image with a 100 ms debounce, yet still reports this
     * view as the click source; called before inflateLayout it is lost because avatarLayout is
     * null.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        avatarLayout?.avatarView?.setClickDebouncedDelay(100L) {
            listener?.onClick(this@BaseLiveAvatarView)
        }
    }

    /**
     * The mic state is synced first, then the seat state. Example: a position with a user but
     * open=false goes to setLockedSeat; no user and open=true goes to setEmptySeat; a null
     * position calls showInactive and then setEmptySeat.
     */
    open fun setup(newPosition: GamePosition?) {
        position = newPosition
        val user = newPosition?.user
        if (newPosition != null && !newPosition.microphoneOpen) {
            showActive()
        } else {
            showInactive()
        }
        if (newPosition != null && user != null && !newPosition.isEmpty()) {
            if (!newPosition.open) {
                setLockedSeat()
            } else {
                bindData(user)
            }
        } else if (newPosition != null && !newPosition.open) {
            setLockedSeat()
        } else {
            setEmptySeat()
        }
    }

    /**
     * Writes the flag on the seated user rather than on the position, then rebinds to refresh;
     * with no user only the wave is stopped.
     */
    fun setPositionMuted() {
        position?.user?.microphoneOpen = false
        position?.user?.let { bindData(it) }
        stopWave()
    }

    open fun clearPositionMuted() {
        position?.user?.microphoneOpen = true
        position?.user?.let { bindData(it) }
    }

    companion object {
        internal const val DEFAULT_VALUE = 0
    }
}
