/*
 * Lays out a blind-date live room: a step bar, a countdown tip, a host seat, and a content area.
 * The content area holds either a guest seat grid (BlindSeatLayout) or a couple panel
 * (BlindSweetLayout), and setupMainUi switches between them from the live status. Seat views live
 * in one map keyed "typeNumber_seatNum". setupPositions fills it from server positions, and
 * setupCpPairs and updateCpList add couple-panel avatars under the "1_" prefix. findSeatOf,
 * getSeatsOf, getSeatByKey, getSeatAt and getAllPositions all read that map. Seat clicks go to
 * avatarClickListener, and choose-button clicks go to avatarChooseClickAction through the current
 * seat grid.
 */
package com.zenmelin.oao.module.game.live.widget

import com.zenmelin.oao.ktx.childViews
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.widget.TimeMeterView
import com.zenmelin.wolf.common.protocol.Defined.PositionType
import com.zenmelin.wolf.common.protocol.Live
import com.torreria.uix.UIRoundTextView
import app.core.AppInitializer
import app.model3.GamePosition
import app.live.seat.MicLinker
import app.live.seat.SeatClickListener
import app.live.seat.SeatManager
import app.util.AppUtils

class BlindMainLayout @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, style: Int = 0
) : ConstraintLayout(context, attr, style), SeatManager {

    /**
     * Maps "typeNumber_seatNum" to its avatar view; guest, host and couple-panel views share it,
     * and it is emptied on detach.
     */
    private val positionsHolder by lazy {
        mutableMapOf<String, BlindAvatarView>()
    }

    /**
     * Highlighted step number, counted from 1; -1 when no step is highlighted.
     */
    private var step: Int = -1
    private val stepLayout: ViewGroup
    val tipsView: TimeMeterView
    val btnMore: ImageView
    private val btnStep: TextView
    private val contentLayout: ViewGroup

    var avatarClickListener: SeatClickListener? = null
    /**
     * Kept here as well as on the seat grid, so that a BlindSeatLayout created later by
     * setupMainUi receives the same action.
     */
    private var avatarChooseClickAction: ((seatNum: Int) -> Unit)? = null

    /**
     * Set while the guest seat grid fills the content area; setupMainUi nulls it when it installs
     * the couple panel in sweetLayout, and nulls sweetLayout when it installs the grid.
     */
    var userSeatLayout: BlindSeatLayout? = null
        private set
    private var sweetLayout: BlindSweetLayout? = null

    private val positions get() = positionsHolder

    init {
        inflate(context, R.layout.layout_blind_main, this)
        stepLayout = findViewById(R.id.stepLayout)
        tipsView = findViewById(R.id.tipsView)
        btnMore = findViewById(R.id.btn_step_more)
        btnStep = findViewById(R.id.btn_step)
        contentLayout = findViewById(R.id.contentLayout)

        // Starts the tip stopped, showing a static waiting text until startCountDown runs.
        tipsView.started = false
        tipsView.updateRunState()
        tipsView.text = "等待嘉宾上座"
        // The seat layout of the waiting stage, so the guests of the room info have seats before
        // the first status arrives.
        setupMainUi(Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT)
    }

    /**
     * Registers guest seats by binding each server position to the seat grid's avatar view for
     * that seat number; positions with no matching avatar view are skipped.
     */
    private fun setupGuestPositions(pair: Pair<PositionType, List<GamePosition>>) {
        // only entries whose key starts with "2" are kept
        val curr = positions.filter { it.key.startsWith("2") }
        this.positions.clear()
        this.positions.putAll(curr)

        // No seat layout exists during the show-love stage, so guest seats are left unregistered;
        // the room's reset (SRoomReset) at the round's end puts them on the new seat layout.
        val seatLayout = this.userSeatLayout ?: return
        val dataset = pair.second
        // The listener is read once here, so a listener set later does not reach these seats until
        // the next setupPositions; the host seat reads the field at click time instead.
        val action = avatarClickListener
        val views = positions
        for (p in dataset) {
            val view = seatLayout.avatarViews[p.seatNum]
            if (view != null) {
                view.setup(p)
                view.setClickDebouncedDelay(350) {
                    action?.onSeatClick(pair.first, p.seatNum, view)
                }
                // Example: seat 4 of a type numbered N is stored as "N_4", the same key getSeatAt
                // builds.
                views["${pair.first.number}_${p.seatNum}"] = view
            }
        }
    }

    /**
     * Binds only the first anchor position to the fixed host_seat view; an empty list leaves the
     * host unregistered.
     */
    private fun setupHostPositions(pair: Pair<PositionType, List<GamePosition>>) {
        val view = findViewById<BlindHostAvatarView>(R.id.host_seat)
        val position = pair.second.firstOrNull()
        if (position != null) {
            view.setup(position)
            view.setClickDebouncedDelay(350) {
                avatarClickListener?.onSeatClick(pair.first, position.seatNum, view)
            }
            positions["${pair.first.number}_${position.seatNum}"] = view
        }
    }

    /**
     * Clears the whole map first and then handles the pairs in the order given.
     * setupGuestPositions drops every key not starting with "2", so an entry registered earlier in
     * the same call under another prefix is lost. Other position types are ignored.
     */
    override fun setupPositions(vararg seats: Pair<PositionType, List<GamePosition>>) {
        positions.clear()
        for (pair in seats) {
            when (pair.first) {
                PositionType.POSITION_SEAT -> {
                    setupGuestPositions(pair)
                }

                PositionType.POSITION_ANCHOR -> {
                    setupHostPositions(pair)
                }

                else -> {}
            }
        }
    }

    /**
     * Rebuilds the couple panel from cpList. It resets all three slots and their MVP badges, then
     * fills slots 1 to 3 in list order with pairs whose two users sit on guest seats. Finally it
     * re-registers the panel avatars and marks the top contributor and top charm users. With
     * sweetLayout null no slot is filled.
     */
    fun setupCpPairs(
        maxFascinUid: String?,
        maxConUid: String?,
        cpList: List<Live.CPInfo>?
    ) {
        val selectedViews = mutableListOf<BlindAvatarView>()
        // mode counts the filled slots; setting it to 0 makes the loop below start again from slot
        // 1.
        if (sweetLayout != null) {
            this.sweetLayout?.mode = 0
            this.sweetLayout?.cancelAnimation()
            this.sweetLayout?.userView1?.setVisibleIf(false)
            this.sweetLayout?.userView2?.setVisibleIf(false)
            this.sweetLayout?.userView3?.setVisibleIf(false)
            this.sweetLayout?.userView1?.mvpView1?.setVisibleIf(false)
            this.sweetLayout?.userView1?.mvpView2?.setVisibleIf(false)
            this.sweetLayout?.userView2?.mvpView1?.setVisibleIf(false)
            this.sweetLayout?.userView2?.mvpView2?.setVisibleIf(false)
            this.sweetLayout?.userView3?.mvpView1?.setVisibleIf(false)
            this.sweetLayout?.userView3?.mvpView2?.setVisibleIf(false)
        }
        for (data in cpList.orEmpty()) {
            val leftPosition = getSeatByKey(PositionType.POSITION_SEAT, data.uid1)
            val rightPosition = getSeatByKey(PositionType.POSITION_SEAT, data.uid2)
            // A pair is skipped, taking no slot, when either user is not found on a guest seat or
            // that seat's position is empty.
            if (leftPosition == null || rightPosition == null) continue
            if (leftPosition.position?.isEmpty() == true) {
                continue
            }
            if (rightPosition.position?.isEmpty() == true) {
                continue
            }
            val userView: Pair<BlindAvatarView, BlindAvatarView>? = sweetLayout?.run {
                val leftSeat = (leftPosition.position?.seatNum ?: 0) to leftPosition.position!!
                val rightSeat = (rightPosition.position?.seatNum ?: 0) to rightPosition.position!!
                val degree = data.degree
                val score = data.score
                // Example: with four valid pairs, the first three take slots 1, 2 and 3 and mode
                // reaches 3; the fourth falls to else, gets null and adds no views.
                when (mode) {
                    0 -> {
                        mode++
                        userView1.apply {
                            avatarView1.setup(leftSeat.second)
                            avatarView2.setup(rightSeat.second)
                            updateHot(degree, score)
                            setVisibleIf(true)
                            // updateCpList matches against this id, built as left uid then right
                            // uid; a pair reported later with the uids reversed would not match.
                            uniqueId = "${leftSeat.second.user?.uid}_${rightSeat.second.user?.uid}"
                            cpEnabled = true
                        }.run {
                            avatarView1 to avatarView2
                        }
                    }
                    1 -> {
                        mode++
                        userView2.apply {
                            avatarView1.setup(leftSeat.second)
                            avatarView2.setup(rightSeat.second)
                            updateHot(degree, score)
                            setVisibleIf(true)
                            uniqueId = "${leftSeat.second.user?.uid}_${rightSeat.second.user?.uid}"
                            cpEnabled = true
                        }.run {
                            avatarView1 to avatarView2
                        }
                    }
                    2 -> {
                        mode++
                        userView3.apply {
                            avatarView1.setup(leftSeat.second)
                            avatarView2.setup(rightSeat.second)
                            updateHot(degree, score)
                            setVisibleIf(true)
                            uniqueId = "${leftSeat.second.user?.uid}_${rightSeat.second.user?.uid}"
                            cpEnabled = true
                        }.run {
                            avatarView1 to avatarView2
                        }
                    }
                    else -> null
                }
            }
            userView?.apply {
                // Clicks on panel avatars report the guest seat's own view and seat number, not
                // the panel avatar.
                first.setClickDebounced {
                    avatarClickListener?.onSeatClick(
                        PositionType.POSITION_SEAT,
                        leftPosition.position?.seatNum ?: 0,
                        leftPosition
                    )
                }
                second.setClickDebounced {
                    avatarClickListener?.onSeatClick(
                        PositionType.POSITION_SEAT,
                        rightPosition.position?.seatNum ?: 0,
                        rightPosition
                    )
                }
                selectedViews.add(first)
                selectedViews.add(second)
            }
        }

        // Each pair adds two views, so three filled slots give layoutForCount(3).
        sweetLayout?.layoutForCount(selectedViews.size / 2)

        // The distance text comes from the first list entry even when that entry was skipped
        // above.
        val targetCpInfo: Live.CPInfo? = cpList?.getOrNull(0)
        if (targetCpInfo != null) {
            sweetLayout?.setDistanceText(targetCpInfo.diffToNextLevel, targetCpInfo.nextLevelName)
        }

        // Drops earlier panel entries and every other key not starting with "2", then registers
        // each panel avatar under "1_seatNum".
        val curr = positions.filter { it.key.startsWith("2") }
        this.positions.clear()
        this.positions.putAll(curr)
        selectedViews.forEach { view ->
            positions["1_${view.position!!.seatNum}"] = view
        }

        // A badge is set only when the uid belongs to a user shown in the panel.
        maxConUid?.let {
            if (sweetLayout != null) {
                val userView = sweetLayout?.findUserByUid(maxConUid)
                if (userView != null) {
                    userView.setRichMVP(maxConUid)
                }
            }
        }

        maxFascinUid?.let {
            if (sweetLayout != null) {
                val userView = sweetLayout?.findUserByUid(maxFascinUid)
                if (userView != null) {
                    userView.setCharmMVP(maxFascinUid)
                }
            }
        }
    }

    /**
     * Applies a couple-list update to the existing panel without rebuilding it. Slots whose
     * uniqueId appears in the message stay enabled with new scores; the rest are hidden and
     * unregistered. Enabled slots are swapped so that slot 1 follows the panel's score order.
     * Slots must already have been filled by setupCpPairs.
     */
    fun updateCpList(msg: Live.SCPListChange) {
        sweetLayout?.cancelAnimation()
        sweetLayout?.getCPViews()?.run {
            val viewsNum = size
            // Every slot is disabled first; only slots matched below are enabled again.
            this.forEach { it.cpEnabled = false }

            msg.cpListList.forEachIndexed { index, data ->
                val currLayout = this.find { it.uniqueId == "${data.uid1}_${data.uid2}" }
                currLayout?.apply {
                    cpEnabled = true
                    updateHot(data.degree, data.score)
                }
                if (index == 0) {
                    sweetLayout?.setDistanceText(data.diffToNextLevel, data.nextLevelName)
                }
            }

            val enabledCount = this.count { it.cpEnabled }
            // Slot the panel reports as leading by score; the fallback -1 is handled as its own
            // case below.
            val viewNumByScore = sweetLayout?.getMaxViewNumByScore() ?: -1
            // whether the first enabled of slots 2/3 has to be moved to slot 1
            val needSwap = when (enabledCount) {
                // With two enabled slots a move into slot 1 is needed unless slot 1 already leads
                // or the leader is -1.
                2 -> !(viewNumByScore == 1 || viewNumByScore == -1)
                // With three enabled: a leader in slot 2 is moved up. A leader in slot 3 goes to
                // slot 2 without animation and then into slot 1. Otherwise only slots 2 and 3 are
                // ordered by score, animated, and nothing moves into slot 1.
                3 -> when (viewNumByScore) {
                    2 -> true
                    3 -> {
                        sweetLayout?.let { BlindSweetLayout.swapViews(it, 3, 2, false) }
                        true
                    }
                    else -> {
                        if ((sweetLayout?.getUserLayout(3)?.score ?: 0) > (sweetLayout?.getUserLayout(2)?.score ?: 0)) {
                            sweetLayout?.let { BlindSweetLayout.swapViews(it, 3, 2, true) }
                        }
                        false
                    }
                }
                else -> {
                    // With one of two views enabled and the leader reported as 2 or -1, the
                    // enabled one of slots 2 and 3 moves into slot 1 without animation; no later
                    // swap follows.
                    if (enabledCount == 1 && viewsNum == 2 && (viewNumByScore == 2 || viewNumByScore == -1)) {
                        val target = sweetLayout?.run {
                            when {
                                getUserLayout(2).cpEnabled -> 2
                                getUserLayout(3).cpEnabled -> 3
                                else -> null
                            }
                        }
                        if (target != null) {
                            sweetLayout?.let { BlindSweetLayout.swapViews(it, target, 1, false) }
                        }
                    }
                    false
                }
            }
            // Trace: three views, slots 1 and 3 enabled, leader 3. needSwap is true, and smooth is
            // false because 2 differs from 3. Slot 2 is disabled, so target is 3, and slot 3 is
            // swapped into slot 1.
            if (needSwap && viewNumByScore != 1) {
                // Animates only when every view stayed enabled.
                val smooth = enabledCount == viewsNum
                if (viewsNum != 2 || viewNumByScore == -1 || enabledCount == 2) {
                    val target = sweetLayout?.run {
                        when {
                            getUserLayout(2).cpEnabled -> 2
                            getUserLayout(3).cpEnabled -> 3
                            else -> null
                        }
                    }
                    if (target != null) {
                        sweetLayout?.let { BlindSweetLayout.swapViews(it, target, 1, smooth) }
                    }
                }
            }

            // An empty list clears the distance text.
            if (msg.cpListCount == 0) {
                sweetLayout?.setDistanceText(0, null)
            }

            // Hidden slots also lose their "1_seatNum" entries, so seat lookups stop finding
            // avatars of dropped pairs; avatars without a position or with seat 0 are skipped.
            this.forEach {
                it.setVisibleIf(it.cpEnabled)
                if (!it.cpEnabled) {
                    it.avatarViews.forEach { view ->
                        if (view.position != null && view.position!!.seatNum > 0) {
                            positions.remove("1_${view.position!!.seatNum}")
                        }
                    }
                }
            }

            // Relayout only when the visible count differs from the view count.
            if (viewsNum != enabledCount) {
                sweetLayout?.layoutForCount(enabledCount)
            }

            // Badges are cleared on every update and set again only from non-empty uids in the
            // message.
            sweetLayout?.run {
                userView1.mvpView1.setVisibleIf(false)
                userView1.mvpView2.setVisibleIf(false)

                userView2.mvpView1.setVisibleIf(false)
                userView2.mvpView2.setVisibleIf(false)

                userView3.mvpView1.setVisibleIf(false)
                userView3.mvpView2.setVisibleIf(false)
            }

            if (msg.maxConUid.isNotEmpty()) {
                if (sweetLayout != null) {
                    val userView = sweetLayout?.findUserByUid(msg.maxConUid)
                    userView?.setRichMVP(msg.maxConUid)
                }
            }
            if (msg.maxFascinUid.isNotEmpty()) {
                if (sweetLayout != null) {
                    val userView = sweetLayout?.findUserByUid(msg.maxFascinUid)
                    userView?.setCharmMVP(msg.maxFascinUid)
                }
            }
        }
    }

    /**
     * Returns the first registered view seated by that uid, panel avatars included; null when none
     * matches.
     */
    override fun findSeatOf(uid: String): VoiceAvatarView? {
        return positions.values.find { it.position?.user?.uid == uid }
    }

    /**
     * Matches keys by the type-number prefix, so a type numbered 1 also returns the panel avatars
     * stored under "1_".
     */
    override fun getSeatsOf(type: PositionType): List<BlindAvatarView> {
        val guestPrefixFlag = "${type.number}"
        val curr = positions.filter { it.key.startsWith(guestPrefixFlag) }
        return curr.values.toList()
    }

    /**
     * key is a user uid, not a map key; a null key matches a view whose position, user or uid is
     * null.
     */
    override fun getSeatByKey(type: PositionType, key: String?): BlindAvatarView? {
        return getSeatsOf(type).find { it.position?.user?.uid == key }
    }

    override fun getAllPositions(): List<VoiceAvatarView> {
        return positions.values.toList()
    }

    /**
     * 0 resets every step to the idle colour and step to -1. A value from 1 to childCount
     * highlights child stepNumber-1. Repeats and out-of-range values are ignored. Every child must be a
     * UIRoundTextView, or the cast throws.
     */
    fun highlightStep(stepNumber: Int) {
        if (stepNumber == 0) {
            stepLayout.childViews.forEach {
                (it as UIRoundTextView).setRoundButtonBackgroundColor(0xFFA9B9FF.toInt())
            }
            step = -1
        }
        if (stepNumber > 0 && this.step != stepNumber && stepNumber <= stepLayout.childCount) {
            this.step = stepNumber
            stepLayout.childViews.forEachIndexed { index, view ->
                if (index == stepNumber - 1) {
                    (view as UIRoundTextView).setRoundButtonBackgroundColor(0xFFFD7495.toInt())
                } else {
                    (view as UIRoundTextView).setRoundButtonBackgroundColor(0xFFA9B9FF.toInt())
                }
            }
        }
    }

    fun getStep(): Int {
        return step
    }

    override fun getLinker(): MicLinker? {
        return null
    }

    override fun isUserSeated(uid: String): Boolean {
        return findSeatOf(uid) != null
    }

    /**
     * Example: timeLimit 30 sets the end time 30,000 ms after the app's current clock, and the
     * remaining time is shown through the format string.
     */
    fun startCountDown(timeLimit: Int) {
        tipsView.format = "倒计时：%s"
        tipsView.countDown = true
        tipsView.base = AppInitializer.appController.systemCurrentTime + timeLimit * 1000
        tipsView.started = true
        tipsView.updateRunState()
    }

    /**
     * Plain map read; null when that seat was never registered or was removed.
     */
    override fun getSeatAt(type: PositionType, seatNum: Int): BaseLiveAvatarView? {
        val catchKey = "${type.number}_$seatNum"
        return positions[catchKey]
    }

    internal fun getBtnMore(): ImageView {
        return btnMore
    }

    internal fun getBtnStepView(): TextView {
        return btnStep
    }

    override fun setOnAvatarViewClickListener(action: SeatClickListener?) {
        this.avatarClickListener = action
    }

    /**
     * Resets the grid's seats; with allCp it also sets each guest seat's choose button and state
     * for the viewer. Nothing happens while the grid is absent.
     */
    fun refreshSeats(allCp: Boolean) {
        if (!allCp) {
            userSeatLayout?.resetAllSeats()
        } else {
            userSeatLayout?.resetAllSeats()
            // the current user sits on a guest seat and is not the host
            val isGuest = getSeatByKey(PositionType.POSITION_ANCHOR, UserSession.getInstance().userId) == null &&
                    getSeatByKey(PositionType.POSITION_SEAT, UserSession.getInstance().userId) != null
            getSeatsOf(PositionType.POSITION_SEAT).forEach { view ->
                val isMy = if (isGuest) AppUtils.isCurrentUserId(view.position?.user?.uid) else false
                val seatNum = view.position?.seatNum ?: 0
                // State -1 for a viewer who is not a guest, for empty seats and for the viewer's
                // own seat; 0 for every other occupied seat.
                val seatState = if (!isGuest) {
                    -1
                } else if (view.position?.isEmpty() == true || isMy) {
                    -1
                } else {
                    0
                }
                // seatNum above 0 means position was non-null, so the !! below holds; the button
                // shows on occupied seats other than the viewer's, for non-guests as well.
                if (seatNum > 0) {
                    userSeatLayout?.setSeatButtonVisible(seatNum, !view.position!!.isEmpty() && !isMy)

                    userSeatLayout?.updateSeatState(seatNum, seatState)
                }
            }
        }
    }

    /**
     * Drops the registered views and the choose action; avatarClickListener is kept.
     */
    override fun onDetachedFromWindow() {
        avatarChooseClickAction = null
        positions.clear()
        super.onDetachedFromWindow()
    }

    fun setAvatarChooseClickAction(action: ((seatNum: Int) -> Unit)?) {
        this.avatarChooseClickAction = action
        this.userSeatLayout?.buttonClickAction = action
    }

    /**
     * Updates seat states after a choice. When the viewer chose, the previous target goes back to
     * 0 and the new target gets 1. When someone else chose, the chooser's seat gets 2. A seat that
     * is not found gives seatNum 0 and is skipped.
     */
    fun onChoosePartner(msg: Live.SChoosePartner) {
        if (AppUtils.isCurrentUserId(msg.fromUid)) { // 自己点男女嘉宾
            if (msg.oldToUid.isNotEmpty()) {
                val seatView = getSeatByKey(PositionType.POSITION_SEAT, msg.oldToUid)
                val seatNum = seatView?.position?.seatNum ?: 0
                if (seatNum > 0) {
                    userSeatLayout?.updateSeatState(seatNum, 0)
                }
            }
            val seatView = getSeatByKey(PositionType.POSITION_SEAT, msg.toUid)
            val seatNum = seatView?.position?.seatNum ?: 0
            if (seatNum > 0) {
                userSeatLayout?.updateSeatState(seatNum, 1)
            }
        } else {
            val seatView = getSeatByKey(PositionType.POSITION_SEAT, msg.fromUid)
            val seatNum = seatView?.position?.seatNum ?: 0
            if (seatNum > 0) {
                userSeatLayout?.updateSeatState(seatNum, 2)
            }
        }
    }

    /**
     * Swaps the content area by status: show-love installs the couple panel, announce-partner
     * keeps whatever is shown, and any other status installs the seat grid. Each layout is created
     * only when absent, so repeated calls with the same kind of status keep the existing view and
     * its state.
     */
    fun setupMainUi(newStatus: Live.LiveStatus) {
        if (newStatus == Live.LiveStatus.LIVE_STATUS_BLIND_DATE_SHOW_LOVE) {
            userSeatLayout = null

            if (sweetLayout == null) {
                sweetLayout = BlindSweetLayout(context).apply {
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, own height.
                    val lp = FrameLayout.LayoutParams(-1, -2)
                    lp.gravity = Gravity.CENTER_HORIZONTAL
                    contentLayout.removeAllViews()
                    contentLayout.addView(this, lp)
                }
            }
        } else if (newStatus != Live.LiveStatus.LIVE_STATUS_BLIND_DATE_ANNOUNCE_PARTNER) {
            sweetLayout = null

            if (userSeatLayout == null) {
                userSeatLayout = BlindSeatLayout(context).apply {
                    // Hands over a choose action that was set while the panel was shown.
                    buttonClickAction = avatarChooseClickAction
                    val lp = FrameLayout.LayoutParams(-1, -2)
                    lp.gravity = Gravity.CENTER_HORIZONTAL
                    contentLayout.removeAllViews()
                    contentLayout.addView(this, lp)
                }
            }
        }
    }
}
