/*
 * Lays out the wedding room's seats from a fixed layout: one host, a groom and a bride, and eight
 * guests. It also builds a WeddingMicLinker sized from the screen width. setupPositions empties
 * the shared map and sends each (type, list) pair to a binder for that type. Each binder binds
 * views only when the list length equals its fixed seat count, attaches a WeddingClickListener and
 * registers the view in the map. Every lookup method reads that map, so lookups find nothing until
 * setupPositions has run. Detaching clears the map, the linker and the listener.
 */
package com.zenmelin.oao.module.game.live.widget

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.seat.MicLinker
import app.live.seat.SeatClickListener
import app.live.seat.SeatManager
import app.live.seat.WeddingClickListener
import app.live.seat.WeddingMicLinker
import app.model3.GamePosition
import app.util2.DisplayUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.findViewByName
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Defined.PositionType

//婚宴座位
class WeddingUserLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), SeatManager {

    /**
     * Created once in init from the computed seat size and never replaced, so the seat size
     * follows the screen width at construction time.
     */
    private val micLinker: WeddingMicLinker

    /**
     * Stored by setOnAvatarViewClickListener and set to null on detach, so it does not outlive the
     * window.
     */
    var avatarClickListener: SeatClickListener? = null

    /**
     * Keys are the type number followed by seatNum, and values are the bound seat views; map order
     * follows binding order.
     */
    private val positionsMap: MutableMap<String, WeddingAvatarView> by lazy {
        mutableMapOf<String, WeddingAvatarView>()
    }

    init {
        inflate(context, R.layout.layout_wedding_seats, this)
        // 每行四个座位，单个座位不超过92dp
        DisplayUtil.updateScreenSize()
        val width = DisplayUtil.screenWidth
        val itemSize = dpToPx(92)
        // Example: if dpToPx(50) is 150 and the screen is 1080px, each seat gets (1080-150)/4 =
        // 232px, which is kept unless dpToPx(92) is smaller.
        var gameSize = (width - dpToPx(50)) / 4
        if (gameSize > itemSize) {
            gameSize = itemSize
        }

        // With a 232px seat, gaspFloat is 141.52 and border is (232-141.52)/2 = 45.24, which the
        // linker receives as 45.
        val gaspFloat = (gameSize * 0.61f)
        val border = (gameSize - gaspFloat) / 2
        micLinker = WeddingMicLinker(this, gaspFloat, dpToPx(5), border.toInt())
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun getLinker(): MicLinker {
        return micLinker
    }

    override fun setupPositions(vararg seats: Pair<PositionType, List<GamePosition>>) {
        // Clearing first means seats bound by an earlier call disappear from lookups unless this
        // call rebinds them; types other than the three below are skipped.
        positionsMap.clear()
        for (position in seats) {
            when (position.first) {
                PositionType.POSITION_COMPERE -> setupHostPositions(position)
                PositionType.POSITION_SEAT -> setupGuestPositions(position)
                PositionType.POSITION_ANCHOR -> setupSpousePositions(position)
                else -> {}
            }
        }
    }

    private fun setupSpousePositions(positions: Pair<PositionType, List<GamePosition>>) {
        val groomSeat: WeddingAvatarView = findViewById(R.id.groom_seat)
        val brideSeat: WeddingAvatarView = findViewById(R.id.bride_seat)
        // List order fixes the mapping: the first data item goes to the groom seat and the second
        // to the bride seat.
        val list = mutableListOf(groomSeat, brideSeat)
        val data = positions.second
        if (data.size == list.size) {  //数据与座位数一致时才绑定
            var i = DEFAULT_INDEX
            for (d in data) {
                val view = list[i]
                view.setup(d)
                // The trailing int differs per binder: 0 for host, 1 for guests, 2 for spouses.
                view.setOnClickListener(WeddingClickListener(this, positions, d, view, 2))
                // Key is the type number followed directly by seatNum. getSeatAt rebuilds it the
                // same way and getSeatsOf matches on the type-number prefix.
                positionsMap["${positions.first.number}${d.seatNum}"] = view
                i++
            }
        }
    }

    private fun setupGuestPositions(positions: Pair<PositionType, List<GamePosition>>) {
        val id = "guest_seat_"
        var ids: List<WeddingAvatarView> = listOf()
        // Resolves guest_seat_1 through guest_seat_8 by resource name, so the data list must hold
        // exactly eight items, matched in id order.
        for (i in 1..8) {
            ids = ids.plus(findViewByName<WeddingAvatarView>(id + i))
        }
        val data = positions.second
        // On a size mismatch no guest view is set up or registered, so getSeatsOf returns no guest
        // seats for this round.
        if (data.size == ids.size) {
            var i = DEFAULT_INDEX
            for (d in data) {
                val view = ids[i]
                view.setup(d)
                view.setOnClickListener(WeddingClickListener(this, positions, d, view, 1))
                positionsMap["${positions.first.number}${d.seatNum}"] = view
                i++
            }
        }
    }

    private fun setupHostPositions(positions: Pair<PositionType, List<GamePosition>>) {
        val hostSeat: WeddingAvatarView = findViewById(R.id.host_seat)
        val list = mutableListOf(hostSeat)
        val data = positions.second
        if (data.size == list.size) {  //数据与座位数一致时才绑定
            var i = DEFAULT_INDEX
            for (d in data) {
                val view = list[i]
                view.setup(d)
                view.setOnClickListener(WeddingClickListener(this, positions, d, view, 0))
                positionsMap["${positions.first.number}${d.seatNum}"] = view
                i++
            }
        }
    }

    override fun setOnAvatarViewClickListener(listener: SeatClickListener?) {
        avatarClickListener = listener
    }

    override fun getSeatAt(type: PositionType, key: Int): WeddingAvatarView? {
        // Returns null when no seat of that type was registered under that seatNum.
        return positionsMap.getOrElse("${type.number}$key") { null }
    }

    override fun getAllPositions(): MutableList<WeddingAvatarView> {
        return positionsMap.values.toMutableList()
    }

    override fun getSeatsOf(type: PositionType): MutableList<WeddingAvatarView> {
        // Matches on the type number written as a string prefix of the key.
        return positionsMap.filterKeys { it.startsWith(type.number.toString()) }.values.toMutableList()
    }

    override fun getSeatByKey(type: Defined.PositionType, userId: String?): BaseLiveAvatarView? {
        // Returns the first seat of the type whose user uid equals userId; with a null userId, a
        // seat whose position or user is null also matches.
        getSeatsOf(type).forEach {
            if (it.position?.user?.uid == userId) {
                return it
            }
        }
        return null
    }

    override fun findSeatOf(uid: String): WeddingAvatarView? {
        // Searches every type in binding order, so the first matching seat in that order is
        // returned.
        return positionsMap.values.find { it.position?.user?.uid == uid }
    }

    override fun isUserSeated(uid: String): Boolean {
        val view = findSeatOf(uid)
        return view != null
    }

    override fun onDetachedFromWindow() {
        // Local state is released before super runs, so nothing kept here refers to views once the
        // detach completes.
        positionsMap.clear()
        getLinker().clear()
        avatarClickListener = null
        super.onDetachedFromWindow()
    }
}
