/*
 * Six-seat panel that inflates its layout and keys avatar views and seat buttons by seat numbers 1
 * to 6. Each avatar's clearAction hides the matching button when that seat empties or locks.
 * updateSeatState switches one seat between a selectable button, a selected button, a visible
 * marker, or nothing. Debounced taps on a selectable button report the seat number through
 * buttonClickAction. On detach both maps are emptied, so later calls by seat number have no
 * effect.
 */
package com.zenmelin.oao.module.game.live.widget

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.torreria.uix.UIRoundTextView
import com.opensource.svgaplayer.SVGAImageView
import viewext.setDrawableLeft

class BlindSeatLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val animView: SVGAImageView
    val avatarViews: LinkedHashMap<Int, BlindAvatarView> = linkedMapOf<Int, BlindAvatarView>()
    private val seatButtons: LinkedHashMap<Int, UIRoundTextView> = linkedMapOf<Int, UIRoundTextView>()

    var buttonClickAction: ((num: Int) -> Unit)? = null

    init {
        inflate(context, R.layout.layout_blind_seats, this)
        avatarViews[1] = findViewById(R.id.seat_1)
        avatarViews[2] = findViewById(R.id.seat_2)
        avatarViews[3] = findViewById(R.id.seat_3)
        avatarViews[4] = findViewById(R.id.seat_4)
        avatarViews[5] = findViewById(R.id.seat_5)
        avatarViews[6] = findViewById(R.id.seat_6)
        for (avatarView in avatarViews.values) {
            // The lambda reads the position when it runs, not when it is set; a seat with no
            // position gives 0 and is skipped.
            avatarView.clearAction = {
                val num = avatarView.position?.seatNum ?: 0
                if (num > 0) {
                    setSeatButtonVisible(num, false)
                }
            }
        }
        seatButtons[1] = this.findViewById(R.id.btn_seat_1)
        seatButtons[2] = this.findViewById(R.id.btn_seat_2)
        seatButtons[3] = this.findViewById(R.id.btn_seat_3)
        seatButtons[4] = this.findViewById(R.id.btn_seat_4)
        seatButtons[5] = this.findViewById(R.id.btn_seat_5)
        seatButtons[6] = this.findViewById(R.id.btn_seat_6)

        animView = this.findViewById(R.id.animView)
    }

    /**
     * Hides buttons but never shows them again; states 0 and 1 restyle a button without changing
     * its visibility, so setSeatButtonVisible(num, true) is needed to bring one back.
     */
    fun resetAllSeats() {
        for (view in seatButtons.values) {
            view.setVisibleIf(false)
        }
        for (view in avatarViews.values) {
            view.liveSelectionView?.setVisibleIf(false)
        }
    }

    // state: 0 selectable button, 1 selected button, 2 shows the seat's selection view, else hides both
    fun updateSeatState(num: Int, state: Int) {
        // An unknown number does nothing, even for state 2, because the whole switch runs inside
        // the button lookup.
        val btn = seatButtons[num]
        btn?.let {
            when (state) {
                0 -> {
                    it.isSelected = false
                    it.setTextColor(0xFFFD7495.toInt())
                    it.setRoundButtonBackgroundColor(0xFFFFFFFF.toInt())
                    it.setRoundButtonStroke(dpToPx(1), ColorStateList.valueOf(0xFFFD7495.toInt()))
                    it.text = "请选择"
                    it.setDrawableLeft(0, true)
                    // The listener is replaced each time state 0 is applied, and taps within 350
                    // ms are collapsed.
                    it.setClickDebouncedDelay(350L) {
                        buttonClickAction?.invoke(num)
                    }
                }
                1 -> {
                    it.isSelected = true
                    it.setTextColor(0xFFFFFFFF.toInt())
                    // This is a plain Int literal: black at alpha 0x4D, about 30%.
                    it.setRoundButtonBackgroundColor(0x4D000000)
                    it.setRoundButtonStroke(dpToPx(1), ColorStateList.valueOf(0xFFFFFFFF.toInt()))
                    it.text = "已选"
                    it.setDrawableLeft(R.drawable.icon_xqf_yixuan, true)
                    // Clearing the listener makes a selected seat ignore taps until state 0 is
                    // applied again.
                    it.setOnClickListener(null)
                }
                2 -> {
                    val avatarView = avatarViews[num]
                    avatarView?.liveSelectionView?.setVisibleIf(true)
                }
                else -> {
                    // Any state other than 0 to 2 hides both the button and the seat's marker.
                    it.setVisibleIf(false)
                    val avatarView = avatarViews[num]
                    avatarView?.liveSelectionView?.setVisibleIf(false)
                }
            }
        }
    }

    fun setSeatButtonVisible(num: Int, visible: Boolean) {
        seatButtons[num]?.setVisibleIf(visible)
    }

    override fun onDetachedFromWindow() {
        // init does not run again, so after detach and reattach the maps stay empty and every
        // seat-number call is a no-op.
        avatarViews.clear()
        seatButtons.clear()
        buttonClickAction = null
        super.onDetachedFromWindow()
    }
}
