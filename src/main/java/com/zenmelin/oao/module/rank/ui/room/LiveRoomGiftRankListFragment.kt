/*
 * Shows a weekly gift ranking: a countdown to the period's end, a row of selectable star gifts,
 * last period's top entries, and the ranked list for the chosen gift. loadData asks the presenter
 * for the list tagged by rankType, which initData reads from the arguments. onWeeklyStarRankLoaded
 * stores the result in rankResult and endTime, restarts the countdown, and rebuilds the gift chips
 * and the last-top row. Choosing a chip, or the automatic pick of the first one, runs
 * highlightGiftItem, which passes that gift's items and myRank to the base class through
 * handleRankResult.
 */
package com.zenmelin.oao.module.rank.ui.room

import com.zenmelin.oao.ktx.childViews
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.game.live.LiveMainActivity
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.adapter.BaseRankListAdapter
import com.zenmelin.oao.module.rank.adapter.LiveRoomGiftRankListAdapter
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.RankRoomInfo
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.zenmelin.oao.module.rank.result.WeeklyStarRankResult
import ranking.RankSourceType
import com.zenmelin.oao.module.rank.view.RankTopAvatarView
import com.zenmelin.oao.module.rank.view.SimpleRankItemView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.TimeMeterView
import com.zenmelin.wolf.common.protocol.Defined
import com.torreria.uix.UIFrameLayout
import com.torreria.uix.UITextView

import drawable.DividerDrawable

import app.avatar.applyAvatarFrame
import app.avatar.loadImage

import app.base2.LifecycleView

import app.adapter.RoomNavigator

import app.format.toNickNameViewFromRank

import app.rank.view.RankListView

import app.rank.SimpleRankResultData

import rank.RankPresenter

import app.rank.ui.RankListFragment

import app.util2.TimeUtils
import app.ui.ViewTintHelper
import androidx.core.view.updatePadding

class LiveRoomGiftRankListFragment : RankListFragment() {

    companion object {

        // Shows the remaining time as "<days>天HH:mm:ss", capped at 99 days
        fun setCountdownText(fragment: LiveRoomGiftRankListFragment, countdownView: TextView) {
            // Integer division drops the milliseconds, so 1999 ms left counts as 1 second. A
            // negative remainder, from an end time already past or the 0 fallback, takes the zero
            // branch.
            val totalSeconds = ((fragment.endTime - AppController.get().systemCurrentTime) / 1000).toInt()
            val countdownText = if (totalSeconds <= 0) {
                "0天00:00:00"
            } else {
                // Each branch stops at the largest whole unit that applies. Only the day branch
                // can show a non-zero day count.
                val minutes = totalSeconds / 60
                if (minutes >= 60) {
                    val hours = minutes / 60
                    if (hours >= 24) {
                        val days = hours / 24
                        // The check is strictly greater, so exactly 99 days still shows the real
                        // time left. 100 days or more always shows the fixed maximum.
                        if (days > 99) {
                            "99天23:59:59"
                        } else {
                            val hourOfDay = hours % 24
                            // These are the seconds left after whole hours are removed. Example:
                            // 90061 s gives hours 25, days 1, hourOfDay 1, secondsInHour 61,
                            // minuteOfHour 1 and secondOfMinute 1, which shows "01天01:01:01".
                            val secondsInHour = totalSeconds - hours * 3600
                            val minuteOfHour = secondsInHour / 60
                            val secondOfMinute = secondsInHour - minuteOfHour * 60
                            "${TimeUtils.padTwoDigits(days)}天${TimeUtils.padTwoDigits(hourOfDay)}:${TimeUtils.padTwoDigits(minuteOfHour)}:${TimeUtils.padTwoDigits(secondOfMinute)}"
                        }
                    } else {
                        "0天${TimeUtils.padTwoDigits(hours)}:${TimeUtils.padTwoDigits((minutes % 60))}:${TimeUtils.padTwoDigits(totalSeconds - hours * 3600 - (minutes % 60) * 60)}"
                    }
                } else {
                    // Under one hour, for example 125 s gives minutes 2 and seconds 5, which shows
                    // "0天00:02:05".
                    val seconds = totalSeconds % 60
                    "0天00:${TimeUtils.padTwoDigits(minutes)}:${TimeUtils.padTwoDigits(seconds)}"
                }
            }
            countdownView.text = "剩余时间:$countdownText"
        }

    }

    /**
     * Defaults to TYPE_ROOM and changes only in initData. Outside code can read it but not set it.
     */
    var rankType: RankSourceType = RankSourceType.TYPE_ROOM
        private set

    private var titleImageView: ImageView? = null

    private var lastChampionImageView: ImageView? = null

    private var topLastView: ViewGroup? = null

    private var giftsLayout: LinearLayout? = null

    private var countdownView: TimeMeterView? = null

    private var giftView: TextView? = null

    /**
     * Holds the last loaded result, even a failed or null one. highlightGiftItem looks up gifts by
     * index in it, and updateActivityTitle reads its link.
     */
    private var rankResult: WeeklyStarRankResult? = null

    /**
     * Starts at the current time, so the countdown reads zero until a result brings the real end
     * time.
     */
    private var endTime: Long = AppController.get().systemCurrentTime

    override fun getPageName(): String =
        "LiveRoomGiftRankListFragment"

    override fun setupWidgets() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_room_gift_rank_list
    }

    override fun initData(bundle: Bundle?) {
        // The arguments must carry a RankSourceType under "type". A missing or differently typed
        // value makes this non-null cast throw.
        rankType = arguments?.getSerializable("type") as RankSourceType
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        titleImageView = rootView.findViewById(R.id.titleImageView)
        lastChampionImageView = rootView.findViewById(R.id.lastChampionImageView)
        giftsLayout = rootView.findViewById(R.id.giftsLayout)
        countdownView = rootView.findViewById(R.id.countdownView)
        giftView = rootView.findViewById(R.id.giftView)
        val presentLayout = rootView.findViewById<LinearLayout>(R.id.presentLayout)
        topLastView = rootView.findViewById(R.id.top_last_view)
    }

    override fun bindData() {
        // TYPE_FANTASTIC gets its own champion and title artwork. Every other type shares the
        // second pair.
        when(rankType){
            RankSourceType.TYPE_FANTASTIC -> {
                lastChampionImageView?.setImageResource(R.drawable.ic_shangzhouguanjun5)
                titleImageView?.setImageResource(R.drawable.ic_benzhoubangdan10)
            }
            else -> {
                lastChampionImageView?.setImageResource(R.drawable.ic_shangzhouguanjun4)
                titleImageView?.setImageResource(R.drawable.ic_benzhoubangdan3)
            }
        }
        // Shows the placeholder in the last-top row until a result with entries replaces it.
        showEmptyTopView()
    }

    override fun onPrepareRefresh() {
        // Runs before new data arrives, so the title bar reflects the previous rankResult.
        updateActivityTitle()
    }

    override fun onWeeklyStarRankLoaded(
        success: Boolean,
        rankData: WeeklyStarRankResult?,
        msg: String?
    ) {
        // Stored before the success check, so a failed load also replaces the gift lookup data and
        // the title link.
        this.rankResult = rankData
        if (success && rankData != null) {
            // A missing end time becomes 0, which setCountdownText renders as zero time left.
            endTime = rankData.endTime ?: 0L
            // The meter is stopped and its tick listener cleared before its base and direction
            // change, then it is started again. The direct setCountdownText call fills in the text
            // at once instead of waiting for the first tick, which overwrites the placeholder text
            // set here.
            countdownView?.apply {
                started = false
                updateRunState()
                text = "剩余时间:00:00:00"
                onTimeMeterTickListener = null
                countDown = true
                base = endTime
                started = true
                updateRunState()
                setCountdownText(this@LiveRoomGiftRankListFragment, this)
                onTimeMeterTickListener = object : TimeMeterView.OnTickListener {
                    override fun onTick(chronometer: TimeMeterView) = setCountdownText(this@LiveRoomGiftRankListFragment, chronometer)
                }
            }

            // Items without a starGift are dropped. highlightGiftItem filters the same way, so a
            // chip's index matches its item there.
            val starGiftRespList =
                rankData.items?.mapNotNull { item -> item.starGift }

            giftsLayout?.apply {
                // Old chips are removed first, so repeated loads do not stack duplicate gift rows.
                removeAllViews()
                starGiftRespList?.forEachIndexed { index, gift ->
                    val giftLayout = UIFrameLayout(requireContext()).apply {
                        minimumWidth = dpToPx(96)
                        minimumHeight = dpToPx(30)
                        updatePadding(left = dpToPx(12), right = dpToPx(12))
                        setRoundButtonBackgroundColor(0x1affffff)
                        setIsRadiusAdjustBounds(true)
                        // Inside each rounded chip is a centered horizontal row holding a 20dp
                        // gift icon and the name text, with a 3dp divider gap between them. The
                        // ids set below let highlightGiftItem find the text again.
                        LinearLayout(context).apply {
                            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                            dividerDrawable =
                                DividerDrawable(0, dpToPxFloat(3f))
                            orientation = LinearLayout.HORIZONTAL
                        }.also {
                            addView(
                                it,
                                FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    gravity = Gravity.CENTER
                                }
                            )
                            val imageView = ImageView(context).apply {
                                id = R.id.imageView
                                scaleType = ImageView.ScaleType.FIT_CENTER
                                setPadding(
                                    dpToPx(3),
                                    dpToPx(3),
                                    dpToPx(3),
                                    dpToPx(3)
                                )
                            }
                            it.addView(
                                imageView,
                                dpToPx(20),
                                dpToPx(20),
                            )
                            imageView.loadImage(gift.metaId)
                            it.addView(
                                TextView(context).apply {
                                    id = R.id.textView
                                    setTextColor(0xffffffff.toInt())
                                    gravity = Gravity.CENTER
                                    textSize = 13f
                                    text = gift.name
                                }
                            )
                        }
                    }
                    addView(giftLayout)
                    // Clicks within 350 ms are debounced. The captured index picks the matching
                    // gift in highlightGiftItem.
                    giftLayout.setClickDebouncedDelay(350L) {
                        highlightGiftItem(giftLayout, index)
                    }
                }
                // takeIf yields null when gifts exist, so the "none" label is set only for a null
                // or empty gift list.
                giftView?.takeIf { starGiftRespList.isNullOrEmpty() }?.text = "周星礼物：暂无"
                // Selects the first chip automatically, which also loads its rank list. With no
                // chips, getChildAt returns null and nothing is selected.
                val view = getChildAt(0)
                if (view is UIFrameLayout) {
                    highlightGiftItem(view, 0)
                }
            }

            // Each entry of lastTop becomes one avatar card. A null entry still gets a card, but
            // it shows only the placeholder nickname.
            val rankList = rankData.lastTop
            if (rankList.isNullOrEmpty()) {
                showEmptyTopView()
            } else {
                topLastView?.removeAllViews()
                rankList.forEach { rankUser ->
                    val rankItemView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_last_gift_top_avatar, null) as RankTopAvatarView
                    val nickNameView = rankItemView.nickNameView
                    if (rankUser == null) {
                        nickNameView.setText("虚位以待")
                    } else {
                        rankItemView.avatarView.applyAvatarFrame(rankUser.avatar, rankUser.headWear)
                        rankItemView.rankImageView.setImageResource(R.drawable.ui_touxiangkuang_jin)
                        nickNameView.setTextColor(0xFFF8E155.toInt())
                        val valueView = rankItemView.scoreView
                        valueView.setTextColor(0xFFF8E155.toInt())
                        nickNameView.setNick(toNickNameViewFromRank(rankUser))
                        // The resource chosen from the user's sex is shown as an end drawable on
                        // the nickname text.
                        val nickColor = NumberDisplayUtils.getSexIconRes(rankUser.sex)
                        ViewTintHelper.setEndDrawable(nickNameView.nickText, nickColor, true)
                        val badgeView = rankItemView.iconView
                        badgeView?.setVisibleIf(true)
                        if (badgeView != null) {
                            badgeView.loadImage(rankUser.giftId)
                        }
                        // The unit is empty here, so the score is formatted without a prefix.
                        val unit = ""
                        if (TextUtils.isEmpty(unit)) {
                            valueView.text = NumberDisplayUtils.formatCount(rankUser.score ?: 0)
                        } else {
                            valueView.text = NumberDisplayUtils.formatCountWithPrefix(rankUser.score ?: 0, unit)
                        }
                    }
                    topLastView?.addView(rankItemView, dpToPx(110), dpToPx(180))

                    // Clicks on placeholder cards, where rankUser is null, do nothing.
                    rankItemView.setClickDebouncedDelay(350L) {
                        if (rankUser != null) {
                            onTopItemClicked(rankUser)
                        }
                    }
                }
            }
        } else {
            // On failure, only a toast is shown. The countdown, chips and last-top row keep their
            // previous contents.
            showToast(msg)
        }
        // Runs in both branches so the title bar link follows the newly stored rankResult.
        updateActivityTitle()
    }

    override fun loadData() {
        (presenter as RankListView?)?.loadRankList(rankType.tag)
    }

    override fun createPresenterImpl(): RankPresenter {
        return RankPresenter(this)
    }

    override fun createAdapter(): BaseRankListAdapter {
        return LiveRoomGiftRankListAdapter()
    }

    override fun onTopItemClicked(rankInfo: BaseRankInfo) {
        // Room entries open the live room. If a live activity that is not finishing is already on
        // the stack, the app switches rooms; otherwise it joins the room with defaults. Entries
        // without an id are ignored. User entries open that user's detail page.
        when (rankInfo) {
            is RankRoomInfo -> {
                if (rankInfo.id != null) {
                    val activities = ActivityStack.getInstance().activities
                    val liveMainActivity = activities?.firstOrNull {
                        !it.isFinishing && it is LiveMainActivity
                    } as? LiveMainActivity
                    if (liveMainActivity != null) {
                        RoomNavigator.switchRoom(
                            Defined.GameType.LIVE.number,
                            rankInfo.id ?: "",
                            false
                        )
                    } else {
                        RoomNavigator.joinRoomWithDefaults(Defined.GameType.LIVE, rankInfo.id)
                    }
                }
            }

            is RankUserInfo -> {
                UserDetailLauncher.openFromContext(
                    requireContext(),
                    ChatOne(rankInfo.avatar, rankInfo.nickname, rankInfo.id)
                )
            }
        }
    }

    override fun bindMyRankView(item: SimpleRankItemView?, rankInfo: BaseRankInfo) {
        // The row is bound as a room or a user according to the entry's type. A null row view is
        // skipped.
        when (rankInfo) {
            is RankRoomInfo -> {
                if (item != null) {
                    SimpleRankItemView.bindRoomItem(item, rankInfo, true)
                }
            }

            is RankUserInfo -> {
                if (item != null) {
                    SimpleRankItemView.bindMedalUserInfo(item, rankInfo, true)
                }
            }
        }
    }

    override fun bindTopAvatar(
        rankView: RankTopAvatarView,
        item: BaseRankInfo
    ) {
    }

    override fun createPresenter(): LifecycleView {
        return RankPresenter(this)
    }

    @SuppressLint("SetTextI18n")
    fun highlightGiftItem(view: UIFrameLayout, position: Int) {
        giftsLayout?.childViews?.forEach {
            if (it is UIFrameLayout) {
                it.setRoundButtonStroke(0, null)
            }
            it.findViewById<TextView>(R.id.textView)?.setTextColor(Color.WHITE)
        }
        view.setRoundButtonStroke(
            dpToPx(1),
            ColorStateList.valueOf(0xFF57D47B.toInt())
        )
        view.findViewById<TextView>(R.id.textView)
            ?.setTextColor(0xFF57D47B.toInt())

        // The index is counted over items that have a starGift, matching the chip order. An
        // out-of-range index gives null, and the list is then fed with null items and myRank.
        val rankInfo = rankResult?.items?.filter { it.starGift != null }?.getOrNull(position)

        // If no item matches, the label shows "null" as the gift name.
        giftView?.text = "周星礼物：${rankInfo?.starGift?.name}"
        // Passes the selected gift's entries to the base class as a successful result, which
        // replaces the ranked list shown below.
        handleRankResult(
            true,
            SimpleRankResultData().apply {
                items = rankInfo?.items
                myRank = rankInfo?.myRank
            },
            null
        )
    }

    private fun showEmptyTopView() {
        // Clears the row and adds a single centered 20sp white placeholder text that is 110dp
        // tall.
        topLastView?.removeAllViews()
        topLastView?.addView(
            UITextView(requireContext()).apply {
                applyCustomTypeface()
                textSize = 20f
                setTextColor(Color.WHITE)
                text = "虚位以待"
                gravity = Gravity.CENTER
            },
            ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(110)
        )
    }

    private fun updateActivityTitle() {
        // Acts only when the host is a LiveRoomGiftRankActivity. The activity's url is replaced
        // with the current link, and the title bar's start view is shown only when that link is
        // non-empty.
        val activity = activity
        val liveRoomGiftRankActivity = activity as? LiveRoomGiftRankActivity
        liveRoomGiftRankActivity?.apply {
            url = rankResult?.linkUrl
            getTitleBar()?.setStartViewVisibility(
                if (url.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )
        }
    }
}
