/*
 * Acts as the seat manager for a horizontal two-seat layout holding groom and bride avatar views.
 * setupPositions binds anchor positions to those views and stores each one under a string key made
 * of the type number and seat number. Every lookup reads that map. Other position types are
 * ignored. Detaching clears the map and the click listener, so lookups find nothing until
 * setupPositions runs again.
 */
package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.zenmelin.oao.R
import com.zenmelin.wolf.common.protocol.Defined.PositionType
import app.model3.GamePosition
import app.live.seat.MicLinker
import app.live.seat.SeatClickListener
import app.live.seat.SeatManager
import app.live.seat.SpouseClickListener

class SpouseUserLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), SeatManager {

    companion object {
        const val DEFAULT_SEAT = 0
    }

    /**
     * Keys are plain string concatenations; for example, type number 1 with seat 3 is stored as
     * "13".
     */
    private val positions: MutableMap<String, SpouseAvatarView> by lazy {
        mutableMapOf()
    }

    var avatarClickListener: SeatClickListener? = null

    override fun getLinker(): MicLinker? = null

    init {
        orientation = HORIZONTAL
        View.inflate(context, R.layout.layout_spouse_seats, this)
    }

    override fun onDetachedFromWindow() {
        avatarClickListener = null
        positions.clear()
        super.onDetachedFromWindow()
    }

    override fun setOnAvatarViewClickListener(listener: SeatClickListener?) {
        avatarClickListener = listener
    }

    override fun isUserSeated(uid: String): Boolean {
        return findSeatOf(uid) != null
    }

    override fun findSeatOf(uid: String): SpouseAvatarView? {
        return positions.values.find { it.position?.user?.uid == uid }
    }

    /**
     * Seats are selected by string prefix of the key, not by parsing the type back out.
     */
    override fun getSeatsOf(type: PositionType): List<SpouseAvatarView> {
        // This local map shadows the field of the same name.
        val positions = mutableMapOf<String, SpouseAvatarView>()
        this.positions.forEach { (k, v) ->
            if (k.startsWith(type.number.toString())) {
                positions[k] = v
            }
        }
        return positions.values.toList()
    }

    override fun getAllPositions(): List<SpouseAvatarView> {
        return positions.values.toList()
    }

    /**
     * The key is compared with the seated user's uid, not the map key. A null key matches the
     * first seat whose position or user is null.
     */
    override fun getSeatByKey(type: PositionType, key: String?): BaseLiveAvatarView? {
        return getSeatsOf(type).find { asv -> asv.position?.user?.uid == key }
    }

    /**
     * The key is rebuilt the same way setupPositions stores it; for example, type number 2 at
     * index 1 reads "21".
     */
    override fun getSeatAt(type: PositionType, index: Int): BaseLiveAvatarView? {
        return positions["${type.number}${index}"]
    }

    override fun setupPositions(vararg seats: Pair<PositionType, List<GamePosition>>) {
        // Clearing first drops seats left over from an earlier setup.
        positions.clear()
        seats.forEach {
            val type = it.first
            when (type) {
                PositionType.POSITION_ANCHOR -> setupSpousePositions(it)

                else -> {

                }
            }
        }
    }

    private fun setupSpousePositions(pair: Pair<PositionType, List<GamePosition>>) {
        val spouseSeats = listOf(
            findViewById<SpouseAvatarView>(R.id.groom_seat),
            findViewById<SpouseAvatarView>(R.id.bride_seat)
        )
        // Views are bound only when exactly two positions arrive. With three positions, for
        // example, nothing is bound and the map stays empty for this type.
        if (pair.second.size == spouseSeats.size) {
            pair.second.forEachIndexed { index, seat ->
                val asv = spouseSeats[index]
                asv.setup(seat)
                // The listener is given this manager, the whole type/positions pair, the seat and
                // its view.
                asv.setOnClickListener(SpouseClickListener(this, pair, seat, asv, 0))
                // Seats are keyed by position type number followed by seat number
                positions["${pair.first.number}${seat.seatNum}"] = asv
            }
        }
    }
}
