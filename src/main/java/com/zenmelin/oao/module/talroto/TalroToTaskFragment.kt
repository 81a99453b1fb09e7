/*
 * Shows the weekly task list, activity progress and a weekly sign-in chest, all filled from one
 * mission response. requestData asks the presenter to load missions and skips a new request while
 * isRequesting is set. onMissionLoaded clears that flag, binds the list and labels, and restyles
 * the sign-in button and chest icon depending on whether the user has signed in. Reloads come from
 * lazy loading of an empty list, a sign-in completion event, and onResume while the host
 * TalroToActivity still has pendingId left. The looping shake of the unsigned chest lives in
 * shakeAnimator, which is reused across loads and released in onDestroyView.
 */
package com.zenmelin.oao.module.talroto

import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.ktx.dpToPxFloat
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.EnjoyMission
import com.zenmelin.oao.http.result.MissionList
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.talroto.adapter.TalroToTaskAdapter
import app.link.LinkHandler
import com.zenmelin.oao.util.StateHolder
import com.zenmelin.oao.util.setDelayClickListener
import com.torreria.uix.UIRoundTextView
import app.base.MvpLazyFragment
import app.base2.LifecycleView
import app.enjoy.MissionCallback
import app.enjoy.TalroToLeftAction
import app.enjoy.TalroToMvpView
import app.enjoy.TalroToPresenter
import app.enjoy.TalroToRightAction
import app.event2.SignInCompleteEvent
import app.listeners2.AnimatedValueUpdateListener
import app.talroto.TalroToClockInRewardDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TalroToTaskFragment : MvpLazyFragment<LifecycleView>(), MissionCallback {
     var timeView: TextView? = null

     var targetView: TextView? = null

     var recyclerView: RecyclerView? = null

     var dividerView: View? = null

     var clockInGroup: Group? = null

     var clockInButton: UIRoundTextView? = null

     var clockInIconView: ImageView? = null

     val taskAdapter = TalroToTaskAdapter()

     /**
      * Set in requestData and cleared only in onMissionLoaded; until that callback arrives,
      * further requestData calls do nothing.
      */
     var isRequesting = false

     /**
      * Created on the first load that finds the user unsigned and reused afterwards. Nulled in
      * onDestroyView so a recreated view gets a new animator.
      */
     var shakeAnimator: ValueAnimator? = null

    override fun initViews(rootView: View?) {
        this.timeView = rootView?.findViewById(R.id.timeView)
        this.targetView = rootView?.findViewById(R.id.targetView)
        this.recyclerView = rootView?.findViewById(R.id.recyclerView)
        this.clockInGroup = rootView?.findViewById(R.id.clockInView)
        this.clockInButton = rootView?.findViewById(R.id.clockInTextView)
        this.clockInIconView = rootView?.findViewById(R.id.clockInIconView)
        // The divider starts hidden and is shown only after a successful load has bound the list.
        this.dividerView = rootView?.findViewById<View>(R.id.line)?.apply {
            this.setVisibleIf(false)
        }
        this.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        this.recyclerView?.adapter = taskAdapter
    }

    override fun setupWidgets() {
        // Only taps on btn_go are handled. A mission with no redirect closes every activity except
        // home; otherwise a link is opened from the mission's name and redirect.
        taskAdapter.setChildClickDebounced { _, view, position ->
            val item = taskAdapter.getItem(position) as? MissionList ?: return@setChildClickDebounced
            when(view.id) {
                R.id.btn_go -> {
                    if (item.redirect.isNullOrEmpty()) {
                        ActivityStack.getInstance().finishAllExceptHome()
                    } else {
                        // Setting pendingId to 2 makes onResume reload the missions on the next
                        // two resumes. The first resume drops it to 1 and reloads, the second
                        // drops it to 0 and reloads, and later resumes do nothing. If the host is
                        // not a TalroToActivity, nothing is set.
                        val page = mActivity as? TalroToActivity
                        page?.pendingId = 2
                        // The link opens from the activity on top of the stack; if there is none,
                        // no link is opened.
                        ActivityStack.getInstance().topBaseActivity?.let {
                            LinkHandler.openLink(it, StateHolder().apply {
                                this.label = item.name
                                this.subtitle = item.redirect
                            })
                        }
                    }
                }
            }
        }
    }

    override fun createPresenter(): LifecycleView {
        return TalroToPresenter(missionView = this)
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun bindData() {
        // do nothing
    }

    override fun getPageName(): String {
        return "TalroToTaskFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_talroto_task
    }

    override fun tryLazyLoad() {
        // Loads only while the list is empty, so showing an already filled page again does not
        // reload it.
        if (taskAdapter.itemCount == 0) {
            requestData()
        }
    }

    fun requestData() {
        if (!isRequesting) {
            isRequesting = true
            (presenter as TalroToMvpView?)?.loadMissions()
        }
    }

    /**
     * A started animator is cancelled and its update listeners removed, because they were built
     * with the old chest icon view. Nulling the field makes the next unsigned load build a new
     * animator for the new view.
     */
    override fun onDestroyView() {
        shakeAnimator?.let {
            val item = if (it.isStarted) it else null
            item?.cancel();
        }
        shakeAnimator?.removeAllUpdateListeners()
        shakeAnimator = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (mActivity as? TalroToActivity)?.let {
            // viewCreated keeps the reload from running before the views exist, and pendingId is
            // decremented only when a reload is actually made.
            if (it.pendingId > 0 && viewCreated) {
                it.pendingId--
                requestData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInCompleteEvent(event: SignInCompleteEvent) {
        requestData()
    }

    override fun onMissionLoaded(
        success: Boolean,
        mission: EnjoyMission?,
        error: String?
    ) {
        // Cleared first, on success and failure alike, so the next requestData can run.
        isRequesting = false
        if (success && mission != null) {
            timeView?.text = mission.period
            // The counts are joined by a slash after the label. For example, activeW 3 and
            // activeWL 10 give 3/10.
            targetView?.text = "本周活跃："+mission.activeW+"/"+mission.activeWL
            taskAdapter.setNewData(mission.missionList)
            dividerView?.setVisibleIf(true)
            val hasSignedIn = mission.signIn
            val signInCount = mission.activeSign
            val advSignInCount = mission.activeAdvSign
            // The sign-in row is visible only if at least one of the two counts is positive. With
            // both at 0 it is hidden but is still restyled below.
            clockInGroup?.setVisibleIf(signInCount > 0 || advSignInCount > 0)
            // Signed in: open chest icon, dark button with a thin white outline, and any running
            // shake stopped.
            if (hasSignedIn) {
                clockInIconView?.setImageResource(R.drawable.icon_baoxiangkai)
                clockInButton?.let {
                    it.setRoundButtonBackgroundColor(0XFF1F1F1F.toInt())
                    it.setRoundButtonStroke(dpToPxFloat(0.67F).toInt(), ColorStateList.valueOf(Color.WHITE))
                    it.text = "已签到"
                    it.setTextColor(Color.WHITE)
                }
                shakeAnimator?.let {
                    val item = if (it.isStarted) it else null
                    item?.cancel();
                }
                // Cancelling does not move the icon back, so it is set upright here.
                clockInIconView?.rotation = 0F
            } else {
                clockInIconView?.setImageResource(R.drawable.icon_baoxiang)
                clockInButton?.let {
                    it.setRoundButtonBackgroundColor(0XFFF8E155.toInt())
                    it.setRoundButtonStroke(0, null)
                    it.text = "每周签到"
                    it.setTextColor(0XFF70432A.toInt())
                }
                // Not signed in: a started shake is cancelled before start is called again, so
                // every load restarts the animation from the beginning.
                clockInIconView?.let { iconView ->
                    shakeAnimator?.let {
                        val item = if (it.isStarted) it else null
                        item?.cancel();
                    }
                    // The animator is built only when shakeAnimator is null, and it stores itself
                    // from inside apply. It swings through -10, -20, -10, 20, 0, 0 over 1500 ms
                    // with a bounce, repeats without end, and waits 500 ms before starting.
                    val animator = shakeAnimator ?: ValueAnimator.ofFloat(-10F, -20F, -10F, 20F, 0F, 0F).apply {
                        this.addUpdateListener(AnimatedValueUpdateListener(iconView, 8))
                        this.interpolator = BounceInterpolator()
                        this.repeatCount = ValueAnimator.INFINITE
                        this.repeatMode = ValueAnimator.RESTART
                        this.duration = 1500L
                        this.startDelay = 500L
                        shakeAnimator = this
                    }
                    animator.start()
                }
            }
            // Both click actions are rebuilt on every successful load, so they carry the latest
            // signed-in flag and counts.
            clockInButton?.setDelayClickListener(TalroToLeftAction(this, hasSignedIn, signInCount, advSignInCount))
            clockInIconView?.setDelayClickListener(TalroToRightAction(this, hasSignedIn, signInCount, advSignInCount))
        } else {
            // A failure, or a success with no mission, shows the error text, or a fixed message
            // when the error is null or empty.
            this.showToast(if (error.isNullOrEmpty()) "数据获取异常" else error)
        }
    }

    companion object {

        fun showSignInDialog(fragment: TalroToTaskFragment, isCondGood: Boolean, condCount: Int, rewardCoinCount: Int) {
            val page = fragment.mActivity as? TalroToActivity
            // No dialog appears when the host's activityId is -1. If the host is not a
            // TalroToActivity, page is null, the check fails, and the dialog is still shown.
            if (page?.activityId == -1) {
                return
            }
            TalroToClockInRewardDialog(isCondGood, condCount, rewardCoinCount, fragment.requireContext()).showDialog()
        }
    }
}
