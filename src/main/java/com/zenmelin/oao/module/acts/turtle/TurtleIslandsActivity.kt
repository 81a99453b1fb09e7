/*
 * Runs the turtle islands activity screen. It shows a two-slot team header, a round count and
 * rank, a countdown in the title bar, and three tabbed pages. Each onStart asks the view model to
 * refresh travel info and registers the activity for channel responses, which it drops again in
 * onStop. While the activity is started, initData collects three view-model flows. Info states
 * draw the header and may raise a one-time join prompt, the countdown updates the title text and
 * reports the end, and events open occupy dialogs. The collectors set inviteId, isMyInvite,
 * leftUser and rightUser, and the avatar click handlers read them.
 */
package com.zenmelin.oao.module.acts.turtle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.mvvm.VMTitleBarActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.share.ShareFragmentActivity
import com.zenmelin.oao.util.DialogUtils
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.wolf.common.protocol.Resp
import app.util.AppUtils
import app.avatar.applyAvatarFrame
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.binding.TurtleIslandsBinding2
import app.format.toNickNameViewFromSimpleUser
import app.format.toNickNameViewFromUser
import app.chat.mapper.toChatOne
import app.chat.mapper.toSimpleUser
import app.net.ResponseCallback
import app.request.RespUtils
import app.server.ServerUrls
import tablayout.ViewPagerTabSync
import app.dialog4.islandOccupyCoroutine
import app.dialog4.MultiActionDialogListener
import app.dialog4.TurtleIslandsDialogListener
import app.dialog4.TurtleIslandsViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TurtleIslandsActivity : VMTitleBarActivity<TurtleIslandsBinding2, TurtleIslandsViewModel>(), ResponseCallback {

    /**
     * getViewModel returns this instance, so the base class and every collector share the same
     * activity-scoped view model.
     */
    private val turtleViewModel: TurtleIslandsViewModel by viewModels()
    /**
     * It is read from the intent and set to null after the first View state, so the join prompt
     * can appear at most once for this activity instance.
     */
    private var inviteId: Int? = null
    private var inviteUser: SimpleUser? = null
    /**
     * Only applyMyUserInfo sets this to true, and each View state resets it first. It decides
     * whether the right avatar opens the share screen or a profile.
     */
    private var isMyInvite = false
    /**
     * These are the users currently drawn on the left and right. The avatar click handlers open
     * their profiles, except when the user is the current user.
     */
    private var leftUser: SimpleUser? = null
    private var rightUser: SimpleUser? = null
    /**
     * It is looked up inside the title view, which may not contain it, so every write goes through
     * a null-safe call.
     */
    private var countdownText: TextView? = null

    companion object {}

    override fun restoreState(bundle: Bundle?) {
        // When the extra is absent this stores -1, not null; the invite prompt below skips -1 and
        // is also gated by inviteUser being present and by the team check.
        inviteId = intent?.getIntExtra("inviteId", -1)
        inviteUser = intent?.getParcelableExtra("iUser")
        countdownText = getBinding().titleBarView.titleView?.findViewById(R.id.countdownView)
        getBinding().viewpager.adapter = TurtleIslandsPagerAdapter(this)
        // With three pages, a limit of 2 on each side keeps every page created and kept from any
        // position.
        getBinding().viewpager.offscreenPageLimit = 2
        ViewPagerTabSync.bind(getBinding().viewpager, getBinding().tabLayout)
    }

    override fun initView() {}

    override fun initListener() {
        getBinding().button.setClickDebouncedDelay(350L) {
            if (getViewModel().timerRunning) {
                // The record list opens only while the view model reports a running timer;
                // otherwise the user gets a toast saying they have no team.
                RecordListFragment().apply { arguments = Bundle() }.showNow(supportFragmentManager, "hhh")
            } else {
                showToast("你还没有组队哦！")
            }
        }
        getBinding().titleBarView.setEndPrimaryViewClickListener {
            val url = ServerUrls.buildAgentUrl("rules/travel.html")
            SimpleWebActivity.start(this, "环游海龟群岛", url)
        }
        getBinding().leftAvatarView.setClickDebouncedDelay(350L) {
            leftUser?.takeIf { !AppUtils.isCurrentUser(it.id) }?.let {
                UserDetailLauncher.openFromActivity(this, it.toChatOne())
            }
        }
        getBinding().rightAvatarView.setClickDebouncedDelay(350L) {
            // The right slot is empty while isMyInvite is true. Tapping it opens the share screen
            // with an invite label and the remaining timerSeconds passed as "expired".
            if (isMyInvite) {
                val extras = Bundle()
                extras.putString("btnLabel", "邀请")
                extras.putLong("expired", getViewModel().timerSeconds)
                ShareFragmentActivity.start(
                    this,
                    "KEY_MY_FRIEND",
                    "SHARE_ROUND_TRIP",
                    extras
                )
            } else {
                rightUser?.takeIf { !AppUtils.isCurrentUser(it.id) }?.let {
                    UserDetailLauncher.openFromActivity(this, it.toChatOne())
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    getViewModel().uiStateFlow.map { it.infoState }.distinctUntilChanged().collect { infoState ->
                        when (infoState) {
                            is InfoState.View -> {
                                val info = infoState.info
                                // A prompt also needs a stored inviter, an inviteId other than -1,
                                // and an inviter who is not the current user; joined is true only
                                // when the dialog was shown.
                                isMyInvite = false
                                // 队伍未满员时，询问是否加入邀请者的队伍
                                val joined = inviteUser?.let { inviteUser ->
                                    inviteId?.takeIf { it != -1 }?.let { inviteId ->
                                        if (!AppUtils.isCurrentUser(inviteUser.id) && (info.user1?.id.isNullOrEmpty() || info.user2?.id.isNullOrEmpty())) {
                                            // Writing -1 back into the intent means a recreated
                                            // activity reads -1 in restoreState and does not ask
                                            // again.
                                            intent.putExtra("inviteId", -1)
                                            val span = SpanUtils()
                                            span.append("是否加入")
                                            span.append(inviteUser.nickname.orEmpty())
                                            // SpanUtils styles the most recently appended segment,
                                            // so only the inviter's nickname gets the colour and
                                            // bold weight.
                                            span.setForegroundColor(0xFF40D26D.toInt())
                                            span.setBold()
                                            span.append("的队伍，一起参与“环游海龟群岛”")
                                            val contentText = span.create()
                                            // The dialog cannot be cancelled. Its two buttons go
                                            // to MultiActionDialogListener, which gets the inviter
                                            // and invite id, and to TurtleIslandsDialogListener
                                            // with 0.
                                            DialogUtils.createAlertDialog(
                                                this@TurtleIslandsActivity,
                                                false,
                                                "环游邀请",
                                                contentText,
                                                "立即加入",
                                                "我再想想",
                                                MultiActionDialogListener(
                                                    this@TurtleIslandsActivity,
                                                    inviteUser,
                                                    inviteId,
                                                    0
                                                ),
                                                TurtleIslandsDialogListener(this@TurtleIslandsActivity, 0)
                                            )
                                            true
                                        } else {
                                            false
                                        }
                                    }
                                } ?: false
                                inviteId = null // 废弃邀请ID
                                // A local copy of the mutable property lets the null check below
                                // smart-cast it.
                                val inviteUser = inviteUser
                                // The header has three cases. If both slots are filled on the
                                // server, it shows those users. If the prompt was just shown, it
                                // fills the team ahead of time with the inviter on the left and
                                // the current user on the right. Otherwise it shows the current
                                // user alone.
                                if (info.hasBothUsers()) {
                                    getBinding().leftAvatarView.applyAvatarFrame(info.user1?.avatar, info.user1?.headWear)
                                    getBinding().leftNameView.setNick(info.user1?.toNickNameViewFromSimpleUser())
                                    getBinding().rightAvatarView.applyAvatarFrame(info.user2?.avatar, info.user2?.headWear)
                                    getBinding().rightNameView.setNick(info.user2?.toNickNameViewFromSimpleUser())
                                    leftUser = info.user1
                                    rightUser = info.user2
                                } else {
                                    // For example, if user2 is empty and the prompt was shown, the
                                    // inviter goes left and the current user goes right, before
                                    // any join result arrives.
                                    if (joined && inviteUser != null) {
                                        getBinding().leftAvatarView.applyAvatarFrame(inviteUser.avatar, inviteUser.headWear)
                                        getBinding().leftNameView.setNick(inviteUser.toNickNameViewFromSimpleUser())
                                        val myUser = UserSession.getInstance().user
                                        getBinding().rightAvatarView.applyAvatarFrame(myUser.avatar, myUser.headWear)
                                        getBinding().rightNameView.setNick(myUser.toNickNameViewFromUser())
                                        leftUser = inviteUser
                                        rightUser = myUser.toSimpleUser()
                                    } else {
                                        applyMyUserInfo()
                                    }
                                }
                                getBinding().countView.text = info.roundTimes.toString()
                                getBinding().rankView.text = info.rank.toString()
                            }
                            is InfoState.Error -> {
                                val errorString = infoState.msg
                                // A null or empty message falls back to a generic failure toast.
                                // Either way the screen closes, because it has nothing to show.
                                if (errorString.isNullOrEmpty()) {
                                    showToast("活动获取失败！")
                                } else {
                                    showToast(errorString)
                                }
                                if (!isFinishing) {
                                    finish()
                                }
                            }
                            else -> {}
                        }
                    }
                }

                launch {
                    // Values are deduplicated by whole seconds, so fractional ticks within one
                    // second do not redraw or show the end dialog again.
                    getViewModel().countdown.distinctUntilChangedBy { it.toLong() }.collect { countdownSecond ->
                        val countdownValue = countdownSecond.toDuration(DurationUnit.SECONDS)
                        val isInfinite = countdownValue.isInfinite()
                        val day = countdownValue.inWholeDays
                        // Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second. An
                        // infinite duration zeroes the hour, minute and second fields, but not the
                        // day field.
                        val hour = if (isInfinite) 0 else (countdownValue.inWholeHours % 24).toInt()
                        val minute = if (isInfinite) 0 else (countdownValue.inWholeMinutes % 60).toInt()
                        val second = if (isInfinite) 0 else (countdownValue.inWholeSeconds % 60).toInt()
                        countdownText?.text = "活动结束倒计时${day}天${hour}时${minute}分${second}秒"
                        // The dialog is raised for each distinct whole-second value at or below
                        // zero, not just the first one.
                        if (countdownSecond <= 0L) {
                            DialogUtils.createSimpleDialog(
                                this@TurtleIslandsActivity,
                                "提示",
                                "活动已结束",
                                "知道了",
                                TurtleIslandsDialogListener(this@TurtleIslandsActivity, 1)
                            )
                        }
                    }
                }

                launch {
                    getViewModel().events.collect { event ->
                        OccupyDialog().apply {
                            arguments = Bundle().apply {
                                putInt("gravity", Gravity.CENTER)
                                putParcelable("data", event)
                            }
                        }.show(supportFragmentManager, "occupy_${Random.nextInt()}")
                    }
                }
            }
        }
    }

    override fun getViewModel(): TurtleIslandsViewModel = turtleViewModel

    override fun onResponse(cmdId: Int, response: Resp.SResponse) {
        when (cmdId) {
            // Only this command id is handled. A failed response is ignored, and a successful one
            // hands its data to islandOccupyCoroutine in the view model's scope.
            5124 -> {
                if (RespUtils.isSuccess(response)) {
                    val viewModel = getViewModel()
                    viewModel.launchScoped { islandOccupyCoroutine(viewModel, response.data) }
                }
            }
        }
    }

    // 未组队时：左侧显示自己，右侧留空等待邀请
    fun applyMyUserInfo() {
        val myUser = UserSession.getInstance().user
        getBinding().leftAvatarView.applyAvatarFrame(myUser.avatar, myUser.headWear)
        getBinding().leftNameView.setNick(myUser.toNickNameViewFromUser())
        getBinding().rightAvatarView.loadImage(R.drawable.ad_tig_touxinag, true)
        getBinding().rightNameView.nickText.text = "虚位以待"
        // Marking the team as open makes the right avatar act as an invite button, and rightUser
        // is cleared so no profile can be opened from the empty slot.
        isMyInvite = true
        leftUser = myUser.toSimpleUser()
        rightUser = null
    }

    override fun onStart() {
        super.onStart()
        val viewModel = getViewModel()
        // The info is refreshed on every start, which matches the collectors that restart at
        // STARTED, so returning to the screen redraws it with fresh data.
        viewModel.launchScoped { viewModel.refreshTravelInfo() }
        // Registration here and removal in onStop mean onResponse only runs while the activity is
        // started.
        AppController.get().registerChannelResponseHandler(this)
    }

    override fun onStop() {
        super.onStop()
        AppController.get().unregisterChannelResponseHandler(this)
    }

    /**
     * There are three fixed pages, each created with empty arguments. Position 0, and any
     * unexpected position, gets TurtleIslandsFragment.
     */
    class TurtleIslandsPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = 3
        override fun createFragment(position: Int): Fragment = when (position) {
            2 -> TurtleIslandsRankFragment().apply { arguments = Bundle() }
            1 -> TurtleIslandsExchangeFragment().apply { arguments = Bundle() }
            else -> TurtleIslandsFragment().apply { arguments = Bundle() }
        }
    }
}
