/*
 * Lays out one host seat and eight guest seats for an auction room, sizes and wires them, and
 * answers seat lookups for SeatManager. The init block inflates the layout and registers every
 * seat view in the positions map. It then sizes the seats and sets their click handlers, and
 * builds the mic linker last because its sizes come from avatarSize. setupPositions routes host
 * and guest data into the mapped views, and every lookup reads that same map.
 */
package com.zenmelin.oao.module.game.live.auction

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LayoutAuctionSeatsBinding
import app.listeners.ClickHandler
import app.live.seat.AuctionMicLinker
import app.live.seat.SeatClickListener
import app.live.seat.SeatManager
import app.model3.GamePosition
import app.util2.DisplayUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.module.game.live.widget.AuctionAvatarView
import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView
import com.zenmelin.wolf.common.protocol.Defined

class AuctionMainLayout @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    ConstraintLayout(context, attr), SeatManager {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val avatarSize: Int
    var avatarClickListener: SeatClickListener? = null

    // Seats keyed by "<position type number>_<index>"
    private val positions by lazy {
        mutableMapOf<String, AuctionAvatarView>()
    }

    internal val viewBinding: LayoutAuctionSeatsBinding

    private val linker: AuctionMicLinker

    init {
        // Avatar size is the smaller of 92dp in pixels and a quarter of the screen width. On a
        // 1080px screen at density 3, 92dp is 276px and the quarter is 270px, so avatarSize is
        // 270.
        val maxSize = dpToPx(92)
        DisplayUtil.updateScreenSize()
        val quarterWidth = DisplayUtil.screenWidth / 4
        avatarSize = if (maxSize > quarterWidth) quarterWidth else maxSize
        inflate(context, R.layout.layout_auction_seats, this)
        viewBinding = LayoutAuctionSeatsBinding.bind(this)

        // Seats must be in the map before the loops below run, or those loops would size and wire
        // nothing.
        bindSeats()
        viewBinding.anchorSeat.actorView?.visibility = View.VISIBLE
        positions.values.forEach { view ->
            view.setAvatarSize(avatarSize)
        }

        positions.values.forEach { view ->
            view.setOnClickListener(ClickHandler(4, view, this))
        }
        // With avatarSize 270, the mic anchor is 164.7px and its inset is (270 - 164.7) / 2,
        // truncated to 52.
        val micAnchorSize = avatarSize * 0.61f
        linker = AuctionMicLinker(this, micAnchorSize, dpToPx(8), ((avatarSize - micAnchorSize) / 2).toInt())
    }

    private fun setupHostPositions(pos: Pair<Defined.PositionType, List<GamePosition>>) {
        // first() throws on an empty list, so the host entry needs at least one position.
        val position = pos.second.first()
        positions["2_1"]?.setup(position)
    }

    private fun setupGuestPositions(pos: Pair<Defined.PositionType, List<GamePosition>>) {
        // The map keeps insertion order, so guests come out as seat1 to seat8. A missing entry
        // gets an empty position: with three positions, seats 4 to 8 get seatNum 4 to 8.
        val keys = positions.filter { it.key.startsWith("1_") }
        keys.entries.forEachIndexed { index, item ->
            val position = pos.second.getOrNull(index) ?: GamePosition().apply { seatNum = index + DEFAULT_INDEX + 1 }
            item.value.setup(position)
        }
    }

    override fun getSeatsOf(type: Defined.PositionType): List<AuctionAvatarView> {
        val keys = positions.filter { it.key.startsWith("${type.number}_") }
        return keys.values.toList()
    }

    override fun getAllPositions(): List<AuctionAvatarView> {
        return positions.values.toList()
    }

    override fun getSeatByKey(type: Defined.PositionType, key: String?): BaseLiveAvatarView? {
        // A null key matches the first seat whose position, user or uid is null.
        return getSeatsOf(type).find { key == it.position?.user?.uid }
    }

    override fun isUserSeated(uid: String): Boolean {
        return findSeatOf(uid) != null
    }

    private fun bindSeats() {
        positions["2_1"] = viewBinding.anchorSeat
        positions["1_1"] = viewBinding.seat1
        positions["1_2"] = viewBinding.seat2
        positions["1_3"] = viewBinding.seat3
        positions["1_4"] = viewBinding.seat4
        positions["1_5"] = viewBinding.seat5
        positions["1_6"] = viewBinding.seat6
        positions["1_7"] = viewBinding.seat7
        positions["1_8"] = viewBinding.seat8
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Refills the map that onDetachedFromWindow cleared when the view is attached again.
        if (positions.isEmpty()) {
            bindSeats()
        }
    }

    override fun onDetachedFromWindow() {
        avatarClickListener = null
        // Until the layout is attached again, every seat lookup returns null or an empty list.
        positions.clear()
        linker.clear()
        super.onDetachedFromWindow()
    }

    override fun setOnAvatarViewClickListener(listener: SeatClickListener?) {
        avatarClickListener = listener
    }

    override fun setupPositions(vararg seats: Pair<Defined.PositionType, List<GamePosition>>) {
        seats.forEach { position ->
            when (position.first) {
                Defined.PositionType.POSITION_ANCHOR -> setupHostPositions(position)
                Defined.PositionType.POSITION_SEAT -> setupGuestPositions(position)
                else -> {}
            }
        }
    }

    override fun getSeatAt(type: Defined.PositionType, index: Int): AuctionAvatarView? {
        return positions["${type.number}_${index}"]
    }

    override fun findSeatOf(uid: String): AuctionAvatarView? {
        return positions.values.find { view -> uid == view.position?.user?.uid }
    }

    override fun getLinker(): AuctionMicLinker = linker
}
