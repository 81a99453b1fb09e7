/*
 * Lays out spy-game seats as a horizontally scrolling row, one SpyRoomAvatarView per seated user,
 * each tagged with that user's uid. addPosition adds seats one at a time, and setupPositions
 * rebuilds the whole row; both number seats by their order in the row. removeSeat renumbers the
 * seats after the removed one. Lookups and the speaking, PK and reset calls find views through the
 * uid tag, and every seat click goes to one shared callback.
 */
package com.zenmelin.oao.module.game.spy.widgets

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import app.model3.GamePosition
import app.model3.GameUser
import app.model3.GameUserConverter
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.wolf.common.protocol.Defined

class SpyRoomSeatLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val seatContainer: LinearLayoutCompat

    /**
     * Read when a click happens rather than when a view is built, so setting the action after
     * seats exist still works.
     */
    private var onPositionClick: ((GamePosition) -> Unit)? = null

    /**
     * Clipping is turned off on the scroll view, the container and this layout, so seat children
     * can draw past their bounds.
     */
    init {
        removeAllViews()
        val scrollView = HorizontalScrollView(context).apply {
            clipChildren = false
            clipToPadding = false
            minimumHeight = dpToPx(50)
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        val container = LinearLayoutCompat(context).apply {
            clipChildren = false
            clipToPadding = false
            gravity = Gravity.CENTER_VERTICAL
            orientation = LinearLayoutCompat.HORIZONTAL
        }
        seatContainer = container
        scrollView.addView(container)
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        clipChildren = false
        clipToPadding = false
    }

    /**
     * Counts only SpyRoomAvatarView children whose position has a user, so the list can be shorter
     * than positionCount, which counts every child.
     */
    val players: List<GameUser> get() {
        return seatContainer.children.filterIsInstance<SpyRoomAvatarView>().toList().mapNotNull {
            it.position?.user
        }.toList()
    }

    val positionCount get() = seatContainer.childCount

    val positions: List<GamePosition> get() {
        return seatContainer.children.filterIsInstance<SpyRoomAvatarView>().toList().mapNotNull { it.position }.toList()
    }

    /**
     * A position with no uid is ignored, and so is a uid that already has a seat. Otherwise the
     * passed object is changed in place: it is numbered one past the child count (the fourth seat
     * when three exist) and opened before its view is added.
     */
    fun addPosition(position: GamePosition) {
        val uid = position.user?.uid ?: return
        val found = findUser(uid)// 判断指定用户有没有上坐
        if (found == null) {
            position.seatNum = seatContainer.childCount + 1
            position.open = true
            seatContainer.addView(createSeatView(position))
        }
    }

    /**
     * The uid tag is what every findViewWithTag lookup here matches. The click lambda captures
     * this same position object and debounces repeated taps within 350 ms.
     */
    fun createSeatView(position: GamePosition): SpyRoomAvatarView {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_spy_room_seat,
            seatContainer,
            false
        ) as SpyRoomAvatarView
        view.setup(position)
        val uid = position.user?.uid
        view.tag = uid
        view.setClickDebouncedDelay(350L) {
            onPositionClick?.invoke(position)
        }
        return view
    }

    /**
     * An empty row returns null early; otherwise the first view tagged with uid is returned, or
     * null if there is none.
     */
    fun findAvatarView(uid: String): SpyRoomAvatarView? {
        val container = seatContainer
        if (container.childCount == 0) return null
        return container.findViewWithTag(uid)
    }

    fun findUser(uid: String): GameUser? {
        val container = seatContainer
        if (container.childCount == 0) return null
        return container.findViewWithTag<SpyRoomAvatarView>(uid)?.position?.user
    }

    fun findPosition(uid: String): GamePosition? {
        val container = seatContainer
        if (container.childCount == 0) return null
        return container.findViewWithTag<SpyRoomAvatarView>(uid)?.position
    }

    fun isSelfSeated(): Boolean {
        val selfUid = UserSession.getInstance().userId
        return findUser(selfUid ?: "") != null
    }

    /**
     * Speaking clears the muted display and silence sets it; an unknown uid is ignored.
     */
    fun setSpeaking(uid: String, speaking: Boolean) {
        val container = seatContainer
        if (container.childCount == 0) return
        val view = container.findViewWithTag<SpyRoomAvatarView>(uid) ?: return
        if (speaking) {
            view.clearPositionMuted()
        } else {
            view.setPositionMuted()
        }
    }

    /**
     * Views whose uid is not in uids keep their current state, so ending PK needs pk=false with
     * the same uids, or clearPkState for everyone.
     */
    fun setPkByUids(uids: List<String>, pk: Boolean) {
        val container = seatContainer
        if (container.childCount == 0) return
        container.children.filterIsInstance<SpyRoomAvatarView>().toList().forEach {
            if (uids.contains(it.user?.uid)) {
                it.setPk(pk)
            }
        }
    }

    fun clearPkState() {
        val container = seatContainer
        if (container.childCount == 0) return
        container.children.filterIsInstance<SpyRoomAvatarView>().toList().forEach {
            it.setPk(false)
        }
    }

    fun resetAllSeats() {
        val container = seatContainer
        if (container.childCount == 0) return
        container.children.filterIsInstance<SpyRoomAvatarView>().toList().forEach {
            it.refreshStatus()
        }
    }

    /**
     * Example: with seats 1 to 4, removing the one at index 1 leaves three children, and indices 1
     * and 2 get seat numbers 2 and 3, so the numbers stay contiguous.
     */
    fun removeSeat(uid: String) {
        val container = seatContainer
        if (container.childCount == 0) return
        val view = container.findViewWithTag<SpyRoomAvatarView>(uid) ?: return
        val index = container.indexOfChild(view)
        if (index != -1) {
            container.removeView(view)
            val total = container.childCount
            for (i in index until total) {
                container.getChildAt(i) as? SpyRoomAvatarView ?: continue
                container.getChildAt(i)?.also {
                    (it as SpyRoomAvatarView).setSeatNum(i + 1)
                }
            }
        }
    }

    fun setOnPositionClickAction(action: (GamePosition) -> Unit) {
        onPositionClick = action
    }

    /**
     * Unlike addPosition this does not check for duplicate uids. Entries without a user are
     * dropped, and the rest are renumbered by list order: if only the first, third and fifth
     * entries have users, they become seats 1, 2 and 3.
     */
    fun setupPositions(seats: List<Defined.Position>) {
        val container = seatContainer
        container.removeAllViews()
        val pp = seats.filter { it.hasUser() }.map {
            GameUserConverter.fromPosition(it)
        }
        // 重排一下 seat num
        pp.forEachIndexed { index, p ->
            p.seatNum = index + 1
            p.open = true
            container.addView(createSeatView(p))
        }
    }

}
