/*
 * Shows game seats as a horizontal row of avatars and keeps each seat's state in step with room
 * events. The layout wraps one RecyclerView whose adapter holds a list of GameUser objects, and
 * the public methods look up a seat by uid with a linear scan and then change that user. Most
 * single-field changes are followed by a named payload ("score", "offline", "remain"), so only
 * that part of the avatar is redrawn. The score pop-up is drawn in the activity's decor view,
 * above the seat's on-screen position, and fades out over 1.5 seconds.
 */
package com.zenmelin.oao.module.game.story.widgets

import com.zenmelin.oao.ktx.dpToPx
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.amuse.effect.RemoveViewOnEndListener
import app.model3.GamePosition
import app.model3.GameUser
import app.model3.GameUserConverter
import app.story.RoomManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.widget.FlipperNumberTextView
import com.zenmelin.wolf.common.protocol.Defined

class TextRoomSeatLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Public so callers can reach the backing list and click handling directly; its data list is
     * the only store of seat state.
     */
    val listAdapter = TextRoomSeatAdapter()

    private val layoutManager: LinearLayoutManager

    /**
     * Padding with clipToPadding off lets items scroll into the 20dp side gutters, clipChildren
     * off lets avatar effects draw past item bounds, and the 50dp minimum height keeps the row
     * from collapsing when no one is seated.
     */
    init {
        val rv = RecyclerView(context).apply {
            setPadding(dpToPx(20), 0, dpToPx(20), 0)
            clipToPadding = false
            clipChildren = false
            minimumHeight = dpToPx(50)
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv.layoutManager = layoutManager
        addView(rv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        listAdapter.bindToRecyclerView(rv)
    }

    // =========================================================================
    //  座位数据
    // =========================================================================

    /**
     * 从 GamePosition 更新或插入座位
     */
    fun upsertUser(position: GamePosition) {
        // Positions without a user are ignored. An existing seat is replaced in place, but its
        // score, selected flag and badge count are copied onto the incoming object first, so a
        // seat refresh does not wipe game progress. The incoming values are kept for every other
        // field.
        val user = position.user ?: return
        val uid = user.uid
        val existingIdx = listAdapter.indexOfUid(uid)
        if (existingIdx >= 0) {
            val old = listAdapter.getItem(existingIdx) ?: return
            user.score = old.score
            user.selected = old.selected
            user.badgeCount = old.badgeCount
            listAdapter.setData(existingIdx, user)
        } else {
            // A newcomer starts selected only while a game is running with quickJudge enabled.
            user.selected = RoomManager.isGaming && RoomManager.uploadConfig.quickJudge
            listAdapter.addData(user)
        }
    }

    fun findUser(uid: String): GameUser? = listAdapter.findUserByUid(uid)

    fun isSelfSeated(): Boolean {
        // A missing session id falls back to "", so the lookup searches for an empty uid.
        val myId = UserSession.getInstance().userId ?: ""
        return findUser(myId) != null
    }

    fun isSelfOnMicAsGuest(): Boolean {
        val myId = UserSession.getInstance().userId ?: ""
        val user = findUser(myId) ?: return false
        // True only when the current user is seated, is not the room owner and has the played flag
        // set.
        return user.userStatus != Defined.LiveUserStatus.OWNER && user.played
    }

    /**
     * Returns the change from the stored score, for example 10 to 15 gives 5. An unknown uid
     * returns 0 and changes nothing.
     */
    fun updateScore(score: Int, uid: String): Int {
        val index = listAdapter.indexOfUid(uid)
        if (index < 0) return 0
        val old = listAdapter.getItem(index)?.score ?: 0
        val diff = score - old
        listAdapter.getItem(index)?.score = score
        listAdapter.notifyItemChanged(index, "score")
        return diff
    }

    fun setOffline(uid: String, offline: Boolean) {
        val index = listAdapter.indexOfUid(uid)
        if (index < 0) return
        val item = listAdapter.getItem(index) ?: return
        item.offline = offline
        listAdapter.notifyItemChanged(index, "offline")
    }

    fun updateRemainingTimes(remaining: Int, uid: String, animation: Boolean) {
        val index = listAdapter.indexOfUid(uid)
        if (index < 0) return
        listAdapter.getItem(index)?.badgeCount = remaining
        // The animated path writes straight into the visible item's flipper view, so it rolls over
        // without a rebind. If the seat is off-screen, only the stored value changes. Any failure
        // in the lookup or cast is printed and swallowed, and the stored badge count stays
        // updated.
        if (animation) {
            try {
                val lm = listAdapter.recyclerView.layoutManager as LinearLayoutManager
                val view = lm.findViewByPosition(index)
                if (view != null) {
                    val remainView = view.findViewById<FlipperNumberTextView>(R.id.remainView)
                    remainView.flipperNumber = remaining
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            listAdapter.notifyItemChanged(index, "remain")
        }
    }

    /**
     * Hands out the adapter's own backing list, so changes made by the caller skip any notify
     * calls.
     */
    fun getAllUsers(): MutableList<GameUser> = listAdapter.data

    fun setUnselected() {
        // Clears the ready flag on every seat and then rebinds the whole list.
        listAdapter.data.forEach { it.ready = false }
        listAdapter.notifyDataSetChanged()
    }

    // =========================================================================
    //  Score float animation
    // =========================================================================

    fun showScoreFloat(activity: BaseActivity, uid: String, score: Int) {
        // Skips users who are explicitly not selected. An unknown uid gets past this check and is
        // then stopped by the index test below.
        if (findUser(uid)?.selected == false) return
        val index = listAdapter.indexOfUid(uid)
        if (index < 0) return
        val lm = layoutManager ?: return
        // Needs the seat's item view on screen to find its position; off-screen seats get no
        // pop-up.
        val view = lm.findViewByPosition(index) ?: return

        val loc = IntArray(2)
        view.getLocationInWindow(loc)

        val tv = TextView(context).apply {
            text = "${if (score >= 0) "+" else ""}$score"
            setTextColor(Color.WHITE)
            textSize = 11f
            // A spec of 0 means UNSPECIFIED, so the text is measured at its natural size before it
            // is attached, which gives the width and height used for placement.
            measure(0, 0)
        }

        val decorView = activity.window?.decorView as? ViewGroup ?: return
        // Centres the text over a 50dp seat cell. At density 2 the cell is 100px, so text 30px
        // wide is shifted (100-30)/2 = 35px from the item's left edge. The text sits 2dp above the
        // item.
        val x: Float = loc[0].toFloat() + (dpToPx(50) - tv.measuredWidth) / 2
        val y: Float = loc[1].toFloat() - tv.measuredHeight - dpToPx(2)
        decorView.addView(tv)
        // The coordinates come from getLocationInWindow and are applied as translations from the
        // decor view's top-left corner.
        tv.translationX = x
        tv.translationY = y

        // The label rises 15dp and fades to 10% opacity over 1500ms.
        val endY = y - dpToPx(15)
        val pvhOffset = PropertyValuesHolder.ofFloat("translationY", y, endY)
        val pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.1f)
        val offsetAnim = ObjectAnimator.ofPropertyValuesHolder(tv, pvhOffset, pvhAlpha)
        val remover = RemoveViewOnEndListener(tv, decorView, offsetAnim)
        offsetAnim.addListener(remover)
        offsetAnim.duration = 1500L
        offsetAnim.start()
    }

    fun setMute(uid: String, muted: Boolean) {
        val index = listAdapter.indexOfUid(uid)
        if (index < 0) return
        listAdapter.getItem(index)?.muted = muted
        // Redraws the whole list, not just the one changed row.
        listAdapter.notifyDataSetChanged()
    }

    fun setOnPositionClickAction(action: (GameUser) -> Unit) {
        // The position given by the debounced click is mapped back to its user; the action runs
        // only if that position still holds an item.
        listAdapter.setItemClickDebounced { _, _, pos ->
            listAdapter.getItem(pos)?.let(action)
        }
    }

    fun setupPositions(seats: List<Defined.Position>) {
        // Each seat is converted, and seats with no user are dropped, so the list holds only
        // occupied seats in seat order.
        setupUsers(seats.mapNotNull { GameUserConverter.fromPosition(it).user })
    }

    fun setupUsers(users: List<GameUser>) {
        // Replaces the whole list and triggers a full rebind.
        listAdapter.setNewData(users)
    }

    // =========================================================================
    //  Inner classes
    // =========================================================================

    class TextRoomSeatAdapter : BaseQuickAdapter<GameUser, BaseViewHolder>(R.layout.item_text_room_seat) {

        override fun convert(helper: BaseViewHolder, item: GameUser) {
            helper.getView<TextRoomAvatarView>(R.id.avatarView).setup(item)
        }

        /**
         * With no payloads, the full bind runs through convert. Otherwise each payload string
         * updates just one part of the avatar, and strings that are not listed are ignored.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }
            val user = getItem(position) ?: return
            val view = holder.getView<TextRoomAvatarView>(R.id.avatarView) ?: return
            for (payload in payloads) {
                // avatar states: 4 offline, 2 ready, 0 normal
                val circleView = view.avatarCircle
                when (payload.toString()) {
                    "ready" -> {
                        // When ready is cleared, the circle goes back to the offline look if the
                        // seat is marked offline, and otherwise to normal.
                        if (user.ready) {
                            view.seatInfo?.ready = true
                            circleView?.state = 2
                        } else {
                            val seatInfo = view.seatInfo
                            seatInfo?.ready = false
                            if (seatInfo != null && seatInfo.offline) {
                                circleView?.state = 4
                            } else {
                                circleView?.state = 0
                            }
                        }
                    }
                    "offline" -> {
                        // When offline is cleared, the circle goes to state 0 without checking the
                        // ready flag.
                        if (user.offline) {
                            view.seatInfo?.offline = true
                            circleView?.state = 4
                        } else {
                            view.seatInfo?.offline = false
                            circleView?.state = 0
                        }
                    }
                    "score" -> view.setCumulativeScoring(user.score)
                    "remain" -> view.setRemainingTimes(user.badgeCount)
                    "owner" -> view.setHomeOwner(user.userStatus == Defined.LiveUserStatus.OWNER)
                    "played" -> view.setPlayed(user.played)
                    "typing" -> view.setTyping(user.attributes)
                }
            }
            // Mute is reapplied after every partial bind, whatever the payload was.
            view.setMute(user.muted)
        }

        fun findUserByUid(uid: String): GameUser? = data.firstOrNull { it.uid == uid }

        fun indexOfUid(uid: String): Int {
            // Returns the first matching index, or -1. With duplicate uids, only the first entry
            // is ever used.
            data.forEachIndexed { i, u -> if (u.uid == uid) return i }
            return -1
        }

        companion object
    }

}
