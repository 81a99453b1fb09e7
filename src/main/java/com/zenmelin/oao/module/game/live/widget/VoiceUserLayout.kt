/*
 * Lays out one host seat and eight guest seats from a layout resource and keeps them in an
 * insertion-ordered map keyed by two-character strings. It answers seat lookups by type, index or
 * user id. Callers push seat data through setupPositions, which sends the host list to the single
 * "21" seat. The guest list goes through setVisibleGuestCount before seats "11" to "18" are filled
 * in order. Seat clicks go to the listener field, and a VoiceMicLinker built from the avatar size
 * is returned by getLinker. Detaching clears the listener, the map and the linker, so lookups
 * after that find nothing.
 */
package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import app.util.AppUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.wolf.common.protocol.Defined
import app.model3.GamePosition
import app.live.seat.SeatClickListener
import app.live.seat.SeatManager
import app.live.seat.VoiceMicLinker
import app.util2.DisplayUtil

/**
 * 语音房座位布局：一个主持人座位（key "21"）和八个嘉宾座位（key "11".."18"）
 */
class VoiceUserLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
):  LinearLayoutCompat(context, attrs, defStyleAttr), SeatManager {

    companion object {

        private const val DEFAULT_INDEX = 0
    }

    /**
     * mutableMapOf keeps insertion order, so iteration runs "21", then "11" to "18"; the guest
     * loops rely on this to treat index 0 as seat "11".
     */
    private val positions: MutableMap<String, VoiceAvatarView> by lazy { mutableMapOf<String, VoiceAvatarView>() }
    @JvmField var onAvatarViewClickListener: SeatClickListener? = null

    /**
     * Pixel size given to every seat: the smaller of 92dp and a quarter of the screen width, e.g.
     * 270 on a 1080 px wide screen where 92dp is 276 px.
     */
    val avatarSize: Int

    private val linker: VoiceMicLinker

    override fun getLinker(): VoiceMicLinker = linker

    init {
        val defaultAvatarSize = 92.dpToPx()
        DisplayUtil.updateScreenSize()
        val maxSize = DisplayUtil.screenWidth / 4
        avatarSize = if (defaultAvatarSize > maxSize) maxSize else defaultAvatarSize
        val view = View.inflate(context, R.layout.layout_voice_seats, this)
        val topLayout: ViewGroup = view.findViewById(R.id.topLayout)
        val bottomLayout: ViewGroup = view.findViewById(R.id.bottomLayout)

        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // 初始化主持人座位
        val hostSeat1 = view.findViewById<VoiceAvatarView>(R.id.host_seat_1)
        hostSeat1.setAvatarSize(avatarSize)
        positions["21"] = hostSeat1
        // 初始化嘉宾座位
        val guestSeat1 = view.findViewById<VoiceAvatarView>(R.id.guest_seat_1)
        guestSeat1.setAvatarSize(avatarSize)
        positions["11"] = guestSeat1

        val guestSeat2 = view.findViewById<VoiceAvatarView>(R.id.guest_seat_2)
        guestSeat2.setAvatarSize(avatarSize)
        positions["12"] = guestSeat2

        val guestSeat3 = view.findViewById<VoiceAvatarView>(R.id.guest_seat_3)
        guestSeat3.setAvatarSize(avatarSize)
        positions["13"] = guestSeat3

        val guestSeat4 = view.findViewById<VoiceAvatarView>(R.id.guest_seat_4)
        guestSeat4.setAvatarSize(avatarSize)
        positions["14"] = guestSeat4

        val guestSeat5 = view.findViewById<VoiceAvatarView>(R.id.guest_seat_5)
        guestSeat5.setAvatarSize(avatarSize)
        positions["15"] = guestSeat5

        val guestSeat6 = view.findViewById<VoiceAvatarView>(R.id.guest_seat_6)
        guestSeat6.setAvatarSize(avatarSize)
        positions["16"] = guestSeat6

        val guestSeat7 = view.findViewById<VoiceAvatarView>(R.id.guest_seat_7)
        guestSeat7.setAvatarSize(avatarSize)
        positions["17"] = guestSeat7

        val guestSeat8 = view.findViewById<VoiceAvatarView>(R.id.guest_seat_8)
        guestSeat8.setAvatarSize(avatarSize)
        positions["18"] = guestSeat8

        // Each listener reads avatar.position at click time, so it reports whatever seat data was
        // last set on that view.
        positions.values.forEach { avatar ->
            avatar.setOnClickListener {
                // A seat with no position is reported as seat 0.
                val position = avatar.position
                onAvatarViewClickListener?.onSeatClick(position?.type ?: Defined.PositionType.POSITION_SEAT, position?.seatNum ?: 0, avatar)
            }
        }

        // With avatarSize 270, half is 164.7 and the last argument is (270 - 164.7) / 2, truncated
        // to 52.
        val half = avatarSize * 0.61f
        linker = VoiceMicLinker(this, half, 8.dpToPx(), ((avatarSize - half) / 2f).toInt())
    }

    /**
     * Shows as many guest seats as there are list entries, then fills seats "11" to "18" in map
     * order. A seat past the end of the list gets a new GamePosition whose seatNum is its 1-based
     * index, so a list of 3 fills seats 11 to 13 and gives 14 to 18 placeholders numbered 4 to 8.
     */
    private fun setupGuestPositions(seatGroup: Pair<Defined.PositionType, List<GamePosition>>) {
        // 设置嘉宾位置
        setVisibleGuestCount(seatGroup.second.size)
        positions.filterKeys { k -> k.startsWith("1") }
            .values
            .forEachIndexed { index, seatView ->
                val seat = seatGroup.second.getOrNull(index) ?: GamePosition().apply { seatNum = index + 1 }
                seatView.setup(seat)
            }
    }

    /**
     * Only the first host entry is used; an empty list passes null to the host seat's setup.
     */
    private fun setupHostPositions(seatGroup: Pair<Defined.PositionType, List<GamePosition>>) {
        // 设置主持人位置
        val first = seatGroup.second.firstOrNull()
        positions["21"]?.setup(first)
    }

    /**
     * Matches keys by the decimal text of type.number as a prefix, so a number of 1 yields the
     * eight guest seats in order and a number of 2 yields the host seat.
     */
    override fun getSeatsOf(type: Defined.PositionType): List<VoiceAvatarView> {
        return positions.filterKeys { k -> k.startsWith(type.number.toString()) }.values.toList()
    }

    override fun getAllPositions(): List<VoiceAvatarView> {
        return positions.values.toList()
    }

    /**
     * Compares s with the uid of each seat of that type and returns the first match; when s is
     * null, a seat with no position or no user also matches.
     */
    override fun getSeatByKey(
        type: Defined.PositionType,
        s: String?
    ): BaseLiveAvatarView? {
        val find = getSeatsOf(type).find { seat ->
            seat.position?.user?.uid == s
        }
        return find
    }

    override fun isUserSeated(uid: String): Boolean {
        return findSeatOf(uid) != null
    }

    /**
     * Builds the key from type.number followed by index, so index 3 with a number of 1 reads "13";
     * index 0, or any index above 8, has no entry and gives null.
     */
    override fun getSeatAt(
        type: Defined.PositionType,
        index: Int
    ): BaseLiveAvatarView? {
        val key = "${type.number}${index}"
        return positions[key]
    }

    /**
     * The map and listener are emptied here, so after detaching, lookups return null or empty
     * lists and clicks are not reported.
     */
    override fun onDetachedFromWindow() {
        onAvatarViewClickListener = null
        positions.clear()
        linker.clear()
        super.onDetachedFromWindow()
    }

    override fun setOnAvatarViewClickListener(onAvatarViewClickListener: SeatClickListener?) {
        this.onAvatarViewClickListener = onAvatarViewClickListener
    }

    /**
     * Pairs whose type is neither anchor nor seat are ignored; a later pair of the same type is
     * applied after an earlier one and overwrites its seats.
     */
    override fun setupPositions(vararg seats: Pair<Defined.PositionType, List<GamePosition>>) {
        for (k in seats) {
            if (k.first == Defined.PositionType.POSITION_ANCHOR) {
                setupHostPositions(k)
            } else if (k.first == Defined.PositionType.POSITION_SEAT){
                setupGuestPositions(k)
            }
        }
    }

    /**
     * Returns true only when this call hides a guest seat holding the current user. A larger count
     * shows and empties the first count seats, including ones already shown. A count of 0 empties
     * and hides all eight, and 4 empties and hides the last four (15 to 18) whatever was shown,
     * e.g. with eight shown, seats 15 to 18 go. Any other smaller count changes nothing and
     * returns false.
     */
    fun setVisibleGuestCount(count: Int): Boolean {
        val guestViews = positions.filterKeys { key -> key.startsWith("1") }
        // The map is empty only after detaching, and then this yields 0.
        val visibleGuestCount = if (guestViews.isEmpty()) {
            0
        } else {
            guestViews.values.count { view -> view.visibility == View.VISIBLE }
        }
        // Because the current state is counted from visibility, calling again with the same count
        // does nothing.
        if (visibleGuestCount != count) {
            if (count > visibleGuestCount) {
                guestViews.values.forEachIndexed { index, seatView ->
                    if (index < count) {
                        seatView.visibility = VISIBLE
                        seatView.setEmptySeat()
                    }
                }
            } else if (count == 0) {
                val result = guestViews.values.any { view -> AppUtils.isCurrentUserId(view.position?.user?.uid) }
                guestViews.values.forEach { seatView ->
                    seatView.setEmptySeat()
                    seatView.visibility = View.GONE
                }
                return result
            } else if (count == 4) {
                val sevenViewArray = guestViews.values.toList()
                val subList = sevenViewArray.takeLast(4)
                val result = subList.any { it.position?.user?.uid.let { it -> AppUtils.isCurrentUserId(it) } }
                subList.forEach { view ->
                    view.setEmptySeat()
                    view.visibility = View.GONE
                }
                return result
            }
        }
        return false
    }

    /**
     * Searches the host seat and every guest seat in map order and returns the first whose user
     * uid equals uid.
     */
    override fun findSeatOf(uid: String): VoiceAvatarView? {
        val find = positions.values.find { it.position?.user?.uid == uid }
        return find
    }

    /**
     * guestNumber is 1-based, 1..8.
     */
    fun getGuestAvatar(guestNumber: Int): VoiceAvatarView? {
        // Builds the key "1" plus guestNumber, so 3 reads "13"; numbers outside 1..8 give null.
        return positions["1${guestNumber}"]
    }

}
