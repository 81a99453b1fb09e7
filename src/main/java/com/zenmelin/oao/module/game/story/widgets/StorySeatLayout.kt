/*
 * Binds the seat avatar views and quick-gift views of one inflated seat layout to game positions,
 * and passes their taps to a single listener. setPositions must run first. It looks up each seat's
 * views by name and rebuilds two maps keyed by seat number. updateSeat, the find methods,
 * hideGiftLayout and the getters read only those maps. A seat's gift view is shown only while the
 * game status is gaming and the seat holds a user other than the local one.
 */
package com.zenmelin.oao.module.game.story.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.model3.GamePosition
import app.model3.GameUserConverter
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.findViewByName
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao

class StorySeatLayout : ConstraintLayout {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Keys are seat numbers as strings, for example "3" for seat 3. LinkedHashMap keeps the order
     * in which setPositions added the seats, so the getters return views in that order.
     */
    private val positions: MutableMap<String, ScriptAvatarView> by lazy { LinkedHashMap<String, ScriptAvatarView>() }
    private val giftLayouts: MutableMap<String, QuickGiftView> by lazy { LinkedHashMap<String, QuickGiftView>() }

    var clickListener: AvatarActionListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, DEFAULT_INDEX)

    constructor(
        context: Context,
        attr: AttributeSet?,
        defStyle: Int
    ) : super(context, attr, defStyle) {
        inflate(context, R.layout.layout_story_live_seat, this)
    }

    /**
     * True only if one of the seats bound by the last setPositions currently holds the local
     * user's uid.
     */
    fun hasSelfSeated(): Boolean = findAvatarByUid(UserSession.getInstance().userId) != null

    /**
     * False when the local user is not seated or the seat has no user.
     */
    fun isSelfSpeaking(): Boolean = findAvatarByUid(UserSession.getInstance().userId)?.position?.user?.played ?: false

    fun updateSeat(num: Int, seat: GamePosition, stage: Oao.OaoStatus) {
        findAvatarBySeat(num)?.setAsPosition(seat)
        // A seat with a null user counts as not self, so only the empty and self checks hide the
        // gift view here. A seat number unknown to setPositions is ignored, because both lookups
        // return null.
        if (stage == Oao.OaoStatus.OAO_STATUS_GAMING && !seat.isEmpty() && seat.user?.isSelf != true) {
            giftLayouts[num.toString()]?.setVisibleIf(true)
        } else {
            giftLayouts[num.toString()]?.setVisibleIf(false)
        }
    }

    fun setPositions(positions: List<Defined.Position>, stage: Oao.OaoStatus) {
        // Both maps are cleared first, so seats missing from the new list can no longer be found
        // by later calls.
        this.positions.clear()
        this.giftLayouts.clear()
        positions.forEach { p ->
            try {
                val key = p.num.toString()
                // Views are found by name from the seat number, so position 3 binds seat_3 and
                // quick_gift_3.
                val avatarView = findViewByName<ScriptAvatarView>("seat_${p.num}")
                val giftView = findViewByName<QuickGiftView>("quick_gift_${p.num}")
                val gp = GameUserConverter.fromPosition(p)
                avatarView.setAsPosition(gp)
                avatarView.giftView = giftView
                // Quick gifts are only offered on occupied seats of other players while gaming
                if (stage == Oao.OaoStatus.OAO_STATUS_GAMING) {
                    val uid = gp.user?.uid
                    // A null or empty uid hides the gift view even while gaming.
                    if (uid.isNullOrEmpty()) {
                        giftView.setVisibleIf(false)
                    } else {
                        giftView.setVisibleIf(gp.user?.let { !it.isSelf } ?: false)
                    }
                } else {
                    giftView.setVisibleIf(false)
                }
                this.positions[key] = avatarView
                this.giftLayouts[key] = giftView
                avatarView.setClickDebouncedDelay(350L) {
                    // The position is read when the tap happens, not when the listener is set.
                    // Taps therefore see seats changed later by updateSeat, and a tap does nothing
                    // if the position is null.
                    avatarView.position?.let {
                        clickListener?.onAvatarClicked(it, avatarView)
                    }
                }
                // Returns the listener's result. It returns false, so the long click is not
                // consumed, when there is no position or no listener.
                avatarView.setOnLongClickListener {
                    avatarView.position?.let { info ->
                        clickListener?.onAvatarLongClicked(info, avatarView)
                    } ?: false
                }
                giftView.setOnQuickSendGiftListener { _, giftInfo ->
                    avatarView.position?.let {
                        clickListener?.onQuickGiftSent(it, avatarView, giftInfo)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns a new list each time, so later setPositions calls do not change a list already
     * returned.
     */
    fun getAllGiftLayouts(): List<QuickGiftView> = giftLayouts.values.toList()

    fun getAllPositions(): List<ScriptAvatarView> = positions.values.toList()

    fun setOnAvatarViewClickListener(listener: AvatarActionListener?) {
        clickListener = listener
    }

    fun findAvatarBySeat(num: Int): ScriptAvatarView? = positions[num.toString()]

    fun findAvatarByUid(uid: String): ScriptAvatarView? {
        return positions.values.find { it.position?.user?.uid == uid }
    }

    fun hideGiftLayout(num: Int) {
        giftLayouts[num.toString()]?.setVisibleIf(false)
    }

    /**
     * Receives the avatar's current GamePosition for all three events, along with the view that
     * raised the event.
     */
    interface AvatarActionListener {
        fun onAvatarClicked(seat: GamePosition, avatarView: ScriptAvatarView)
        fun onAvatarLongClicked(seat: GamePosition, avatarView: ScriptAvatarView): Boolean
        fun onQuickGiftSent(seat: GamePosition, avatarView: ScriptAvatarView, giftInfo: GiftInfo)
    }
}
