/*
 * Seat avatar with a numbered badge and a selection marker. initView reads the seatNum XML
 * attribute for the badge text and pins the marker to the parent's start or end side. setup later
 * replaces the badge text with the position's seatNum. bindData colours the badge by sex and, in
 * the local environment only, by whether the user is the current user. Empty and locked states
 * call clearAction, dim the badge and hide the marker.
 */
package com.zenmelin.oao.module.game.live.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.torreria.uix.UIRoundTextView
import app.model3.GamePosition
import app.model3.GameUser

@SuppressLint("ResourceType")
open class BlindAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VoiceAvatarView(context, attrs, defStyleAttr) {

    private var liveNumView: UIRoundTextView? = null
    var liveSelectionView: View? = null

    var clearAction: (() -> Unit)? = null

    override val layoutId: Int
        get() = R.layout.layout_blind_avatar_view

    override fun initView(context: Context, attrs: AttributeSet?) {
        super.initView(context, attrs)
        liveNumView = findViewById(R.id.live_num_view)
        liveSelectionView = findViewById(R.id.live_selection_view)
        val typeArray =
            context.obtainStyledAttributes(attrs, intArrayOf(R.attr.seatNum))
        // Without the attribute num is 0, so the badge reads "0" and the marker takes the end-side
        // branch.
        val num = typeArray.getInt(0, 0)
        liveNumView?.text = num.toString()
        liveSelectionView?.let { selectionView ->
            val params = selectionView.layoutParams as? ConstraintLayout.LayoutParams
            if (params != null) {
                // seats 1, 5 and 6 use the opposite constraint pair
                if (num == 1 || num == 5 || num == 6) {
                    // In ConstraintLayout, 0 is PARENT_ID and -1 is UNSET, so this pins the marker
                    // to the parent start and frees its end.
                    params.startToStart = 0
                    params.endToEnd = -1
                } else {
                    params.startToStart = -1
                    params.endToEnd = 0
                }
            }
            selectionView.layoutParams = params
        }
        // The typed array is recycled only after both the text and the constraints have used num.
        typeArray.recycle()
    }

    override val emptySeatImage: Int
        get() = R.drawable.btn_xqf_jia

    override val lockSeatImage: Int
        get() = R.drawable.btn_xqf_suo

    override fun bindData(user: GameUser) {
        super.bindData(user)
        // In the local environment the current user's badge is yellow and an unknown sex gets a
        // lighter blue; elsewhere there is no self check and an unknown sex falls back to yellow.
        if (AppController.get().isLocalEnv()) {
            if (user.isSelf) {
                liveNumView?.setRoundButtonBackgroundColor(0xFFF8E155.toInt())
            } else {
                when (user.sex) {
                    0 -> liveNumView?.setRoundButtonBackgroundColor(0xFF3EA7FD.toInt())
                    1 -> liveNumView?.setRoundButtonBackgroundColor(0xFFFE42ED.toInt())
                    else -> liveNumView?.setRoundButtonBackgroundColor(0xFFABB8FF.toInt())
                }
            }
        } else {
            when (user.sex) {
                0 -> {
                    liveNumView?.setRoundButtonBackgroundColor(0xFF3EA7FD.toInt())
                }
                1 -> {
                    liveNumView?.setRoundButtonBackgroundColor(0xFFFE42ED.toInt())
                }
                else -> {
                    liveNumView?.setRoundButtonBackgroundColor(0xFFF8E155.toInt())
                }
            }
        }
        nameView?.applyGradient()
    }

    override fun setup(position: GamePosition?) {
        super.setup(position)
        position?.apply {
            // Only the badge text follows seatNum; the marker side chosen from the XML number is
            // not recomputed.
            liveNumView?.text = seatNum.toString()
        }
    }

    override fun setEmptySeat() {
        super.setEmptySeat()
        // clearAction runs before the badge is dimmed to a translucent black (alpha 0x66, about
        // 40%).
        clearAction?.invoke()
        liveNumView?.setRoundButtonBackgroundColor(0x66000000.toInt())
        liveSelectionView?.setVisibleIf(false)
    }

    override fun setLockedSeat() {
        super.setLockedSeat()
        clearAction?.invoke()
        liveNumView?.setRoundButtonBackgroundColor(0x66000000.toInt())
        liveSelectionView?.setVisibleIf(false)
    }

    override fun onDetachedFromWindow() {
        clearAction = null
        super.onDetachedFromWindow()
    }
}
