/*
 * Seat avatar for a voice room that adds a love-value badge and special seat-8 styling to the base
 * avatar view. The badge shows only when the current room's love-degree switch is on, the value is
 * positive and the seat is not empty. Empty and locked seats reset the badge, bindData refreshes
 * it for a new user, and updateSeatState restyles seat 8 depending on whether the room has a boss
 * position. Subclasses can swap the layout through layoutId or initView.
 */
package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.room.LiveRoomManager
import app.model3.GameUser
import app.util2.LogUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.AppHelper

open class VoiceAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BaseLiveAvatarView(context, attrs, defStyleAttr) {

    private var loveValueView: TextView? = null
    var loveValue: Int = 0
        set(value) {
            field = value

            loveValueView?.text = AppHelper.formatCompactNumber(value.toLong())
            // The value is written back to the bound user, which is where
            // updateLoveValueVisibility reads it from.
            position?.user?.loveDegree = value

            val visible = if ((LiveRoomManager.roomInfo?.room?.loveDegreeSwitch == true)) {
                value > 0 && position?.isEmpty() == false
            } else false
            loveValueView?.setVisibleIf(visible)
        }

    protected open val layoutId: Int
        get() = R.layout.layout_voice_avatar_view

    init {
        // initView is open and runs during construction, so an override runs before the subclass's
        // own property initializers and must not depend on them.
        initView(context, attrs)
    }

    protected open fun initView(context: Context, attrs: AttributeSet?) {
        inflateLayout(layoutId)

        loveValueView = findViewById(R.id.loveValueView)
    }

    override fun setEmptySeat() {
        super.setEmptySeat()
        loveValue = 0
        // The value is zeroed first, so this call reads a zero degree and hides the badge.
        updateLoveValueVisibility(false)
        updateSeatState()
    }

    override fun setLockedSeat() {
        super.setLockedSeat()
        loveValue = 0
        updateLoveValueVisibility(false)
    }

    override fun bindData(user: GameUser) {
        super.bindData(user)
        updateLoveValueVisibility((LiveRoomManager.roomInfo?.room?.loveDegreeSwitch == true))
        updateSeatState()
    }

    /** 设置头像图片的状态 */
    open fun updateSeatState() {
        // Only seat 8 is restyled. With a boss position, an open empty seat gets the boss artwork,
        // label and colour, and an occupied seat only gets the colour. Without one, open empty
        // seats and locked seats get the generic empty or locked look.
        if (position?.seatNum == 8) {
            if (LiveRoomManager.bossPosition) {
                if (position?.open == true) {
                    if (position?.isEmpty() == true) {
                        clearAvatarImages()
                        avatarLayout?.loadImage(R.drawable.seat_boss, true)
                        nameView?.setText("老板位")
                        nameView?.applyGradient()
                        nameView?.setTextColor(-466603)
                    } else {
                        nameView?.setTextColor(-466603)
                    }
                }
            } else {
                nameView?.setTextColor(normalNickColor)

                if (position?.isEmpty() == true && position?.open == true) {
                    nameView?.setText(emptyNickText)
                    clearAvatarImages()
                    avatarLayout?.loadImage(R.drawable.seat_kong, true)
                    nameView?.applyGradient()
                } else if (position?.open == false) {
                    nameView?.setText(lockNickText)
                    nameView?.applyGradient()
                    clearAvatarImages()
                    avatarLayout?.loadImage(R.drawable.seat_close, true)
                }
            }
        }
    }

    /** 设置爱心值及其是否可见 */
    private fun updateLoveValueVisibility(show: Boolean) {
        // The setter already sets visibility from the stored degree. When show is false, the lines
        // below hide the badge and then set the value to 0, which through the setter also clears
        // the user's stored degree.
        loveValue = position?.user?.loveDegree ?: 0

        loveValueView?.setVisibleIf(if (show) {
            loveValue > 0 && position?.isEmpty() == false
        } else false)

        if (show.not()) {
            loveValue = 0
        }
    }

    fun setAvatarSize(size: Int) {
        // Every call puts a new image view in avatarView. A size of -1 leaves the wave, name and
        // bubble sizes and the avatar size unchanged.
        val imageView = LiveCircleImageView(context)
        this.avatarView = imageView
        LogUtils.debugFormat("VoiceAvatarView", "size = $size")
        if (size != -1) {
            waveView?.run {
                layoutParams.apply {
                    width = size
                    height = size
                    waveView?.layoutParams = this
                }
            }

            nameView?.run {
                val lp = layoutParams as? ConstraintLayout.LayoutParams
                lp?.apply {
                    matchConstraintMaxWidth = size
                    nameView?.layoutParams = this
                }
            }

            bubbleView?.run {
                val lp = layoutParams as? ConstraintLayout.LayoutParams
                lp?.apply {
                    matchConstraintMaxWidth = size
                    bubbleView?.layoutParams = this
                }
            }
        }

        if (size == -1) {
            avatarLayout?.setAvatarView(imageView)
        }  else {
            // The avatar gets 61% of the given size; for example, 100 gives 61.
            avatarLayout?.avatarSize = (size * 0.61f).toInt()
            avatarLayout?.setAvatarView(imageView)
        }
    }
}
