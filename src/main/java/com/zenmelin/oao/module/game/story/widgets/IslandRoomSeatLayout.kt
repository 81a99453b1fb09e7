/*
 * Shows the seated players of a room as a horizontally scrolling row of avatar views, one per
 * occupied position. Seats are either appended one at a time through addPosition or rebuilt
 * wholesale from protocol positions in setupPositions. Both paths go through createSeatView, which
 * tags each view with the user's uid. That tag is how the speaking, played, removal and lookup
 * calls find a seat. Seat numbers are 1-based and follow child order, and removeSeat renumbers the
 * seats after the removed one so the numbers stay contiguous.
 */
package com.zenmelin.oao.module.game.story.widgets

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.LinearLayoutCompat
import app.model3.GamePosition
import app.model3.GameUser
import app.model3.GameUserConverter
import app.story.RoomManager
import com.zenmelin.oao.ktx.childViews
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.wolf.common.protocol.Defined

class IslandRoomSeatLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Row that holds only the seat views; the child at index i carries seat number i + 1.
     */
    private val seatContainer: LinearLayoutCompat

    /**
     * Receives the tapped seat's position; while null, taps do nothing.
     */
    var positionClickAction: ((GamePosition)->Unit)? = null

    init {
        // Clears anything added before init so the scroller is this layout's only direct child.
        removeAllViews()

        seatContainer = LinearLayoutCompat(context).apply {
            // Clipping is turned off here, on the scroller and on this layout, so avatar content
            // drawn outside a seat's bounds is not cut off.
            clipChildren = false
            clipToPadding = false
            gravity = Gravity.CENTER_VERTICAL
            orientation = LinearLayoutCompat.HORIZONTAL
        }

        val scroller = HorizontalScrollView(context).apply {
            clipChildren = false
            clipToPadding = false
            // Keeps the strip at least 50dp tall even when it holds no seats.
            minimumHeight = dpToPx(50)
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(seatContainer)
        }

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        val flp = FrameLayout.LayoutParams(-1, -2)
        addView(scroller, flp)

        clipChildren = false
        clipToPadding = false
    }

    /**
     * Appends a seat at the end of the row and skips positions without a user. It also skips a uid
     * that is already seated, so adding the same user twice yields one seat.
     */
    fun addPosition(position: GamePosition) {
        val user = position.user
        if (user == null) return

        val uid = user.uid
        if (findPositionByUid(uid) != null) return

        // Example: with 3 seats shown, the new position gets seat number 4.
        position.seatNum = seatContainer.childCount + 1
        position.open = true

        val seatView = createSeatView(position)
        seatContainer.addView(seatView)
    }

    private fun createSeatView(position: GamePosition): IslandRoomAvatarView {
        val seatView = LayoutInflater.from(context).inflate(
            R.layout.item_island_room_seat,
            seatContainer,
            false
        ) as IslandRoomAvatarView
        seatView.setup(position)
        // Every uid lookup in this class relies on this tag; a position without a user gets a null
        // tag.
        seatView.tag = position.user?.uid
        // The lambda reads positionClickAction at click time, so a handler set after the seat was
        // created still applies.
        seatView.setClickDebouncedDelay(350L) {
            positionClickAction?.invoke(position)
        }
        return seatView
    }

    fun findAvatarByUid(uid: String): IslandRoomAvatarView? {
        // Returns null when the row is empty or no seat carries this uid.
        return if (seatContainer.childCount == 0) {
            null
        } else {
            seatContainer.findViewWithTag(uid)
        }
    }

    /**
     * Returns the seated GameUser rather than the position; a non-null result means the user has a
     * seat here.
     */
    fun findPositionByUid(uid: String): GameUser? {
        return if (seatContainer.childCount == 0) {
            null
        } else {
            val avatarView = seatContainer.findViewWithTag<IslandRoomAvatarView>(uid)
            avatarView?.position?.user
        }
    }


    val selfSeated: Boolean get() = findPositionByUid(UserSession.getInstance().userId ?: "") != null

    /**
     * The current user controls their seat only outside a custom script. They must also be seated,
     * not have the OWNER status, and have their played flag set.
     */
    val canSelfControlSeat: Boolean get() {
        val r = RoomManager
        if (r.customScript) {
            return false
        } else {
            val userId = UserSession.getInstance().userId ?: ""
            val matchUser = findPositionByUid(userId)
            return matchUser != null && matchUser.userStatus != Defined.LiveUserStatus.OWNER && matchUser.played
        }
    }

    /**
     * Speaking clears the seat's muted indicator and not speaking sets it; a null or unknown uid
     * changes nothing.
     */
    fun setSpeaking(uid: String?, speaking: Boolean) {
        if (seatContainer.childCount == 0) return

        val seatView = seatContainer.findViewWithTag<IslandRoomAvatarView?>(uid) ?: return
        if (speaking) {
            seatView.clearPositionMuted()
        } else {
            seatView.setPositionMuted()
        }
    }

    /**
     * Users of all seats in row order, skipping views that lack a position or a user.
     */
    val players: List<GameUser> get() = seatContainer.childViews.filterIsInstance<IslandRoomAvatarView>().mapNotNull {
        val position = it.position ?: return@mapNotNull null
        val user = position.user ?: return@mapNotNull null
        user
    }

    fun getPositionCount() = seatContainer.childCount

    val positions: List<GamePosition> get() {
        return seatContainer.childViews.filterIsInstance<IslandRoomAvatarView>().mapNotNull { it.position }
    }

    /**
     * Every seat's played flag is first reset to false, and then only the listed uids are marked.
     * Example: for seats A, B, C and uids [C, X], only C is marked and X is ignored.
     */
    fun updatePlayed(uids: List<String>) {
        if (seatContainer.childCount == 0) return

        seatContainer.childViews.filterIsInstance<IslandRoomAvatarView>().forEach {
            it.setPlayed(false)
        }

        if (uids.isEmpty()) return
        uids.mapNotNull { findAvatarByUid(it) }.forEach {
            it.setPlayed(true)
        }
    }

    /**
     * Cancels the applying state on every seat except the first one in the row.
     */
    fun refreshAvatars() {
        if (seatContainer.childCount == 0) return
        // 跳过第一个座位
        seatContainer.childViews.drop(1).filterIsInstance<IslandRoomAvatarView>().forEach {
            it.cancelApplying()
        }
    }

    /**
     * Removes the seat for uid and renumbers the seats that followed it. Example: removing seat 2
     * of 4 turns the former seats 3 and 4 into 2 and 3.
     */
    fun removeSeat(uid: String) {
        if (seatContainer.childCount == 0) return
        val seatView = seatContainer.findViewWithTag<IslandRoomAvatarView>(uid) ?: return
        val index = seatContainer.indexOfChild(seatView)
        if (index == -1) return

        seatContainer.removeView(seatView)
        val childCount = seatContainer.childCount
        // After removal, the view that sat at index + 1 now sits at index, so it receives seat
        // number index + 1.
        for (index in index  until childCount) {
            val seatView = seatContainer.getChildAt(index) as? IslandRoomAvatarView ?: continue
            seatView.setSeatNum(index + 1)
        }
    }

    fun setOnPositionClickAction(action: (GamePosition) -> Unit) {
        positionClickAction = action
    }

    /**
     * Rebuilds the row from scratch, dropping the old seats and skipping positions without a user.
     * The rest are numbered 1..n in list order, so gaps close up: users at protocol seats 1, 3 and
     * 4 get seat numbers 1, 2 and 3.
     */
    fun setupPositions(seats: List<Defined.Position>) {
        seatContainer.removeAllViews()
        val list = seats.filter { it.hasUser() }
        val positions = list.map { GameUserConverter.fromPosition(it) }
        positions.forEachIndexed { index, position ->
            position.seatNum = index + 1
            position.open = true

            val seatView = createSeatView(position)
            seatContainer.addView(seatView)
        }
    }


}
