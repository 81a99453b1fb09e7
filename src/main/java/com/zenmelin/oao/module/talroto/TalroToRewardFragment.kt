/*
 * Shows a levelled reward track in a RecyclerView and lets the user claim single rewards or a
 * one-key batch through the presenter. Presenter callbacks write user and reward state into
 * TalroToCache and its prefs, then redraw the buttons, the countdown text and the list. The
 * `requested` flag lets only one loadRewardStates call run at a time and is cleared when states
 * arrive. Once an hour or less remains, a one-second timer refreshes the expiry text and closes
 * the host activity when it finishes. EventBus events and a pending counter on the host activity
 * trigger further reloads.
 */
package com.zenmelin.oao.module.talroto

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.base.MvpLazyFragment
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserEnjoyRewardState
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog
import com.zenmelin.oao.module.store.dialog.GoodsPreviewDialog
import com.zenmelin.oao.module.talroto.adapter.TalroToRewardAdapter
import com.zenmelin.oao.module.talroto.widget.TalroToRewardLayout
import com.zenmelin.oao.util.AppHelper
import com.umeng.analytics.MobclickAgent
import app.store.model.toPropPreviewInfo
import app.enjoy.RewardView
import app.enjoy.TalroToCache
import app.enjoy.TalroToPresenter
import app.reward.RewardData
import enjoywidget.RewardItemDecoration
import app.event2.EnjoyTimeChangedEvent
import app.event2.PurchaseSuccessEvent
import app.event2.RewardUpdateEvent
import app.event2.SignInCompleteEvent
import app.dialog.DialogDismissListener
import app.avatar.MetaDataManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.TimeUtils
import java.lang.ref.WeakReference

class TalroToRewardFragment : MvpLazyFragment<TalroToPresenter>(), RewardView {
	private val rewardAdapter = TalroToRewardAdapter()
	/**
	 * Lazy because requireContext only works once the fragment is attached; the manager is first
	 * read in initViews.
	 */
	private val layoutManager by lazy { SmoothScrollLayoutManager(requireContext()) }
	private var rewardList: RecyclerView? = null
	private var rewardLayout: TalroToRewardLayout? = null
	private var timeView: TextView? = null
	private var drawButton: TextView? = null
	private var unlockButton: TextView? = null
	private var buttonLayout: View? = null

	private var rewardDecoration: RewardItemDecoration? = null

	/**
	 * Set true just before loadRewardStates and cleared in onRewardStatesLoaded; calls to
	 * requestDataOnce in between are dropped.
	 */
	private var requested = false
	/**
	 * -1 means unknown; updateCountdown then gets a negative remainder and shows the ended text.
	 */
	private var expireTs = -1L
	private var countDownTimer: CountDownTimer? = null
	/**
	 * Written before each claim and read in onRewardClaimed to decide whether the prize dialog
	 * gets a dismiss listener.
	 */
	private var oneKeyDrawPending = false

	override fun getLayoutId(): Int = R.layout.fragment_talroto_reward

	override fun getPageName(): String = "TalroToRewardFragment"

	override fun isChatPage(): Boolean = true

	override fun createPresenter(): TalroToPresenter = TalroToPresenter(rewardView = this)

	override fun tryLazyLoad() {
		// Loads only while the adapter is empty, so revisiting a page that already shows rewards
		// sends no request.
		if (rewardAdapter.itemCount == 0) {
			presenter?.checkEnjoyState()
			requestDataOnce()
		}
	}

	override fun bindData() {

	}

    override fun onDestroyView() {
        super.onDestroyView()
        rewardList?.clearOnScrollListeners()
    }

	override fun initViews(view: View?) {
		rewardLayout = view?.findViewById(R.id.rewardFooterLayout)
		rewardList = view?.findViewById(R.id.recyclerView)
		timeView = view?.findViewById(R.id.timeView)
		drawButton = view?.findViewById(R.id.btn_draw)
		unlockButton = view?.findViewById(R.id.btn_unlock)
		buttonLayout = view?.findViewById(R.id.buttonLayout)

		rewardList?.layoutManager = layoutManager
		rewardList?.adapter = rewardAdapter
	}

	override fun setupWidgets() {
		rewardDecoration = RewardItemDecoration(rewardLayout).also { d ->
            rewardList?.addItemDecoration(d)
        }

		rewardLayout?.setClickDebouncedDelay(350L) { }
        unlockButton?.setClickDebouncedDelay(350L) {
			val context = requireContext()
			context.startActivity(Intent(context, SuperTalroToActivity::class.java))
			MobclickAgent.onEvent(AppController.getContext(), "user_talroto_unlock_click")
        }
		drawButton?.setClickDebouncedDelay(350L) {
			showLoading("领取中...", true)
			val list = TalroToCache.rewardsList
			var headIndex = -1
			// Walks backwards from the end; right after previous(), nextIndex() is the index of
			// the element just returned, so a match at index 7 gives headIndex 7.
			val listIterator = list.listIterator(list.size)
			while (listIterator.hasPrevious()) {
				if (listIterator.previous().left?.count == 1) {
					headIndex = listIterator.nextIndex()
					break
				}
			}
			// 最后一个可领取等级之前是否还有可领取的 5 的倍数等级
			var canClaimOneKey = false
			if (headIndex != -1) {
				// The sublist stops before headIndex, so only earlier entries count. With
				// claimable levels 5 and 8, level 5 sets the flag; with only level 10 claimable,
				// nothing precedes it and the flag stays false.
				val subList = list.subList(0, headIndex)
				subList.listIterator(subList.size).apply {
					while (hasPrevious()) {
						val item = previous()
						if (item.left?.count == 1 && item.level % 5 == 0) {
							canClaimOneKey = true
							break
						}
					}
				}
			}
			oneKeyDrawPending = canClaimOneKey

			presenter?.claimAdvanceReward()
		}

		rewardLayout?.action = RewardClickForwarder(this)
		rewardAdapter.action = AdapterRewardClickForwarder(this)
	}

	override fun onStateRefreshed() {
		drawButton?.setVisibleIf(TalroToCache.prefs?.getBoolean("hasOneKeyDraw", false) ?: false)
		unlockButton?.setVisibleIf(!TalroToCache.levelCached)
		// Must run after both button updates, since it reads their resulting visibility.
		buttonLayout?.setVisibleIf(unlockButton?.visibility == View.VISIBLE || drawButton?.visibility == View.VISIBLE)
		// A cachedTime of -1 means not yet loaded, so the prefs value is read and cached for later
		// refreshes.
		expireTs = if (TalroToCache.cachedTime == -1L) {
			val time = TalroToCache.prefs?.getLong("expiredTs", -1L) ?: -1L
			TalroToCache.cachedTime = time
			time
		} else {
			TalroToCache.cachedTime
		}
		updateCountdown()
		bindRewardList(TalroToCache.rewardsList)
	}

	override fun onUserRewardState(state: UserEnjoyRewardState) {
		expireTs = state.endTs

		TalroToCache.levelCached = state.isUpgraded
		TalroToCache.prefs?.edit()?.putBoolean("upgraded", state.isUpgraded)?.apply()
		TalroToCache.level = state.level
		TalroToCache.prefs?.edit()?.putInt("level", state.level)?.apply()
		TalroToCache.issueNum = state.actId
		// Remaining milliseconds of the period. At 1,800,000 ms a 1800-second timer starts; above
		// 3,600,000 ms the old timer is cancelled and none replaces it.
		val levelTime = state.endTs - AppController.get().systemCurrentTime
		updateCountdown()
		// Cancelled before a new one starts so that two timers never tick at once.
		countDownTimer?.cancel()
		if (levelTime <= 3600_000L) {
			countDownTimer = RewardCountdownTimer(this, (levelTime / 1000L).toInt()).apply { start() }
		}

		drawButton?.setVisibleIf(state.isOnekey)
		TalroToCache.hasOneKeyDraw = state.isOnekey
		TalroToCache.prefs?.edit()?.putBoolean("hasOneKeyDraw", TalroToCache.hasOneKeyDraw)?.apply()

		unlockButton?.setVisibleIf(!state.isUpgraded)
		// Same rule as in onStateRefreshed: the row shows when either button is visible.
		buttonLayout?.setVisibleIf(state.isOnekey || !state.isUpgraded)
		EventBus.getDefault().post(RewardUpdateEvent())

		val currentActivity = requireActivity()
		if (currentActivity is TalroToActivity) {
			currentActivity.levelText?.text = "${state.level}级"
			currentActivity.scoreText?.text = "活跃：" + state.actScore + "/" + state.scoreUpLevel
			currentActivity.progressBar?.setProgress(200L, state.actScore, state.scoreUpLevel, true)
		}
	}

	override fun onRewardStatesLoaded(error: String?, states: List<RewardData>?) {
		// Cleared first so that a later event can request again, even after an error.
		requested = false
		if (states.isNullOrEmpty()) {
			showToast(if (error.isNullOrEmpty()) "数据为空" else error)
			if (!AppController.get().isLocalEnv) {
				// Outside the local environment, an empty or failed load closes the host activity.
				mActivity?.takeIf { !it.isFinishing }?.finish()
			}
		} else {
			// Only reached with a non-empty list, which bindRewardList needs for rewards.last().
			bindRewardList(states)
			TalroToCache.setRewards(states)
		}
	}

	override fun onRewardClaimed(success: Boolean, serverLootList: List<*>?, error: String?) {
		@Suppress("UNCHECKED_CAST") val prize = serverLootList as List<ServerLoot>?
		dismissDialog()
		// A success with no prizes does nothing; only a failure shows a toast, falling back to a
		// default text.
		if (success && !prize.isNullOrEmpty()) {
			val list = ArrayList<PropPreviewInfo>(prize.size)
			for (p in prize) {
				list.add(PropPreviewInfo(p.id, p.type, p.amount))
			}
			val rewardDialog = CommonGoodsDetailDialog(requireContext(), list).also { it.show() }
			AppHelper.updateLootBalances(prize)
			requestDataOnce()
			// Reloads happen for every successful claim, but the dismiss listener is only attached
			// for a pending batch when the user is not upgraded and is at level 20 or above.
			if (!oneKeyDrawPending) {
				return
			}
			if (!TalroToCache.levelCached && TalroToCache.level >= 20) {
				rewardDialog.dismissListener = DialogDismissListener(this, 6)
			}
		} else if (!success) {
			showToast(error.takeIf { !it.isNullOrEmpty() } ?: "领取失败")
		}
	}

	private fun requestDataOnce() {
		if (!requested) {
			requested = true
			presenter?.loadRewardStates()
		}
	}

	private fun updateCountdown() {
		val remain = expireTs - AppController.get().systemCurrentTime
		if (remain <= 0L) {
			timeView?.text = "本期活动已结束"
		} else {
			timeView?.text =
				"第" + TalroToCache.issueNum + "期剩余时间：" + TimeUtils.formatDuration(remain, "%02d")
		}
	}

	private fun bindRewardList(rewards: List<RewardData>) {
		// The last entry's level becomes the reward count and the text of the extra tip row, which
		// uses level -1 so it matches no real level.
		val level = rewards.last().level
		TalroToCache.rewardCount = level
		val list = rewards.toMutableList()
		list.add(
			RewardData(
				level = -1,
				left = null,
				right = null,
				tip = "超过${level}级每提升1级获得10畅玩券"
			)
		)
		rewardAdapter.setNewData(list)
		if (rewardList != null) {
			rewardList?.background = null
		}

		rewardDecoration?.apply {
			// Every tenth level from 0 up to the top one; a top level of 35 gives [0, 10, 20, 30].
			levels = ArrayList<Int>().also { list ->
				for (i in 0..level) {
					if (i % 10 == 0) list.add(i)
				}
			}
		}

		// 定位到可领取奖励 或 待领取奖励
		var position = 0
		rewardAdapter.data.indexOfFirst { item ->
			item.left?.count == 1
					|| item.right?.any { it.count == 1 } == true
		}.also { pos ->
			if (pos == -1) {
				if (TalroToCache.level >= 0) {
					position = TalroToCache.level - 1
				}
			} else {
				position = pos
			}
		}
		rewardList?.scrollToPosition(position)
	}

	private fun onRewardClicked(data: TalroToRewardLayout.ClickData) {
		data.simpleProp?.let {
			// A count of 1 means claimable; any other count opens a read-only preview built from
			// the metadata entry.
			if (it.count == 1) {
				showLoading("领取中...", true)
				// Claims on levels that are multiples of 5 mark a pending batch, in the same way
				// as the draw button's check.
				oneKeyDrawPending = data.level % 5 == 0
				presenter?.claimReward(data, mapOf("level" to data.level, "type" to data.type))
			} else {
				// If no metadata exists for the id, the click does nothing.
				MetaDataManager.getMetaById(data.metaId)?.let { item ->
					val previewInfo = PropInfo().apply {
						metaId = data.metaId
						desc = item.desc
						name = item.name
						type = item.type
					}
					GoodsPreviewDialog(requireContext()).takeIf { d ->
						!d.isShowing
					}?.apply {
						bindPreviewInfo(previewInfo.toPropPreviewInfo())
					}
				}
			}
		}
	}

	/**
	 * Handlers run on the main thread because they touch views and start presenter requests.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onSignInCompleteEvent(event: SignInCompleteEvent) {
		requestDataOnce()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEnjoyDataChangedEvent(event: EnjoyTimeChangedEvent) {
		updateCountdown()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEnjoyDataChangedEvent(event: PurchaseSuccessEvent) {
		requestDataOnce()
	}

	override fun onResume() {
		super.onResume()
		val act = mActivity as? TalroToActivity
		// Each resume with a positive pendingId and a created view uses up one count and requests
		// a reload.
		if ((act?.pendingId ?: -1) > 0) {
			if (viewCreated) {
				act?.apply { pendingId-- }
				requestDataOnce()
			}
		}
	}

	/**
	 * Holds the fragment weakly so a running timer does not keep it in memory; each tick and the
	 * finish refresh the text, and the finish also shows a toast and closes the activity.
	 */
	private class RewardCountdownTimer(f: TalroToRewardFragment, timeSec: Int) :
		CountDownTimer(timeSec * 1000L, 1000L) {

		private val activityRef: WeakReference<TalroToRewardFragment> = WeakReference(f)

		override fun onTick(millisUntilFinished: Long) {
			activityRef.get()?.updateCountdown()
		}

		override fun onFinish() {
			activityRef.get()?.updateCountdown()
			activityRef.get()?.apply {
				showToast("当前活动已结束")
				activityRef.get()?.mActivity?.takeIf { !it.isFinishing }?.finish()
			}
		}
	}

	/**
	 * Smooth scrolls snap the target row to the top of the list instead of the nearest edge;
	 * bindRewardList jumps with scrollToPosition and does not use this.
	 */
	private class SmoothScrollLayoutManager(context: Context) : LinearLayoutManager(context) {
		override fun smoothScrollToPosition(
			recyclerView: RecyclerView?,
			state: RecyclerView.State?,
			position: Int
		) {
			LinearStartSmoothScroller(recyclerView?.context).apply {
				targetPosition = position
				startSmoothScroll(this)
			}
		}

		private class LinearStartSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
			override fun getVerticalSnapPreference(): Int = SNAP_TO_START
		}
	}

	/**
	 * Sends clicks from the footer layout to onRewardClicked.
	 */
	private class RewardClickForwarder(private val fragment: TalroToRewardFragment) : (TalroToRewardLayout.ClickData) -> Unit {
		override fun invoke(clickData: TalroToRewardLayout.ClickData) {
			fragment.onRewardClicked(clickData)
		}
	}

	/**
	 * Sends row clicks from the adapter to the same handler, so both paths claim or preview in the
	 * same way.
	 */
	private class AdapterRewardClickForwarder(private val fragment: TalroToRewardFragment) : (TalroToRewardLayout.ClickData) -> Unit {
		override fun invoke(clickData: TalroToRewardLayout.ClickData) {
			fragment.onRewardClicked(clickData)
		}
	}

	companion object
}
