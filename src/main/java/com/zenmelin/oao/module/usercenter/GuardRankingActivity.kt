/*
 * Shows the guard ranking for the user passed in the intent, and lets the viewer send that user
 * gifts or claim a free guard for them. The intent extras (detail and isSelfPage) are read before
 * the views are used: initData hides the viewer's own guard row when selfPage is set, and the
 * header, avatar, gift session and presenter calls all read userDetail. initView asks the
 * presenter for data. onGuardianResult splits the ranking into a three-place header and a list,
 * and records the viewer's score and whether free guard is allowed. A free guard goes through the
 * presenter and ends in onGuardianAction, which bumps the score with an animation and reloads from
 * the server.
 */
package com.zenmelin.oao.module.usercenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.avatar.applyAvatarFrame
import app.base2.LifecycleView
import app.util.AppUtils
import app.contract.GuardianResultView
import app.contract.GuardianView
import app.dialog5.HelpPromptDialog
import app.format.FriendManager
import app.format.getGuardianDisplayName
import app.gift.AppEffectHelper
import app.gift.GiftSender2
import app.guardian.GuardianRankDataResult
import app.listener.CallbackRouter
import usercenter.GuardianPresenter
import app.text.StringUtil
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseMvpActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.UserResponse.DetailResponse
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.usercenter.adapter.GuardianListAdapter
import com.zenmelin.oao.module.usercenter.result.GuardianResponse
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.TopRankLayout
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.widget.UIRecyclerView
import com.torreria.uix.UIRoundTextView
import com.torreria.uix.UITitleBarView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GuardRankingActivity : BaseMvpActivity<LifecycleView>(), GuardianResultView {
    companion object {}

    private var titleBar: UITitleBarView? = null
    private var sendGiftButton: TextView? = null
    private var freeGuardButton: UIRoundTextView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var rankRecycler: UIRecyclerView? = null
    private var myGuardLayout: View? = null
    private var animView: TextView? = null
    private var targetLabel: TextView? = null
    private var targetAvatar: UICircleAvatarView? = null
    private var targetValue: TextView? = null

    private var topRankLayout: TopRankLayout? = null
    private var userDetail: DetailResponse? = null

    /**
     * When true, initData hides myGuardLayout, so it must be set from the intent before initData
     * runs.
     */
    private var selfPage = false

    /**
     * Built over the content view in initData, then resumed, paused and released along with the
     * activity.
     */
    var popup: AppEffectHelper? = null

    private var listAdapter: GuardianListAdapter? = null

    /**
     * Stays null until a result or an action reports free-guard availability; onBackPressed only
     * returns it to the caller once it is known.
     */
    private var freeGuardEnabled: Boolean? = null

    /**
     * The viewer's guard score for the target: it is replaced by the server value in
     * onGuardianResult and raised locally by addGuardValue.
     */
    private var guardValue: Int = 0

    override fun initData() {
        val parent = findViewById<ViewGroup>(android.R.id.content)
        popup = AppEffectHelper.Builder()
            .build(parent)
            .also { it.registerHandler() }
        titleBar = findViewById(R.id.titleBarView)
        sendGiftButton = findViewById(R.id.presentLayout)
        freeGuardButton = findViewById(R.id.guardianTaLayout)
        rankRecycler = findViewById(R.id.recycle_rank)
        refreshLayout = findViewById(R.id.refreshLayout)
        myGuardLayout = findViewById(R.id.myGuardLayout)
        animView = findViewById(R.id.animView)
        targetLabel = findViewById(R.id.target_text_label)
        targetAvatar = findViewById(R.id.target_avatar_view)
        targetValue = findViewById(R.id.target_guard_value)
        myGuardLayout?.visibility = if (selfPage) View.GONE else View.VISIBLE
        rankRecycler?.layoutManager = LinearLayoutManager(this).also {
            it.orientation = LinearLayoutManager.VERTICAL
        }
        topRankLayout = TopRankLayout(this)
        listAdapter = GuardianListAdapter().also {
            it.setHeaderAndEmpty(true)
        }
        listAdapter?.removeAllHeaderView()
        // The header added here is the TopRankLayout kept in topRankLayout, so setData in
        // onGuardianResult fills the header shown above the list.
        listAdapter?.addHeaderView(TopRankLayout(this).also { topRankLayout = it })
        rankRecycler?.adapter = listAdapter
        listAdapter?.setEnableLoadMore(false)
        listAdapter?.disableLoadMoreIfNotFullPage(rankRecycler)
    }

    override fun getLayoutId(): Int = R.layout.activity_guard_ranking

    override fun createPresenter(): LifecycleView {
        return GuardianPresenter(this)
    }

    override fun onIntentReceived(intent: Intent, bundle: Bundle?) {
        userDetail = intent.getParcelableExtra("detail")
        selfPage = intent.getBooleanExtra("isSelfPage", false)
    }

    override fun initListener() {
        // Does nothing until userDetail is present. Otherwise it opens a gift panel with the
        // ranked user preselected as recipient and GiftReceiveHandler handling the send result.
        sendGiftButton?.setClickDebouncedDelay(100L) {
            userDetail?.let {
                val with = GiftSender2.createSession(ShowGiftScene.RANK_GUARD)
                with.postConfig.defaultSelectedUser = SimpleUser(it.user.id, it.user.nickname, it.user.avatar, 0)
                with.setSendGiftScene(SendGiftScene.GUARD_RANK)
                with.onSendResult = GiftReceiveHandler(this@GuardRankingActivity)
                with.showGiftPanel(supportFragmentManager, "GuardRankingActivity_SendGift")
            }
        }

        titleBar?.setEndPrimaryViewClickListener {
            val dialog = HelpPromptDialog(this)
            dialog.titleText = "帮助"
            dialog.contentText =
                """
                你可以通过送TA礼物，或者点击守护TA增加守护值

                守护榜按玩家的守护值排行

                不同礼物可获得的守护值不同，
                价格越高对应获得的守护值越高

                5海龟币礼物=1守护值
            """.trimIndent()
            dialog.showDialog()
        }

        // Only header entries that are GuardianResponse.User open a chat; a missing id becomes an
        // empty string.
        topRankLayout?.setOnClick {
            val user = it.item as? GuardianResponse.User
            if (user != null) {
                val simpleUser = SimpleUser(user.id.orEmpty(), user.nickname, user.avatar, user.sex)
                openChat(simpleUser)
            }
        }

        listAdapter?.onItemClickListener = CallbackRouter(this, 22)
        refreshLayout?.setOnRefreshListener(CallbackRouter(this, 6))

        // Disables the button at once so repeated taps don't send more requests; onGuardianAction
        // turns it back on whatever the outcome.
        freeGuardButton?.setClickDebouncedDelay(100L) {
            it.isEnabled = false

            val presenter = this@GuardRankingActivity.presenter as? GuardianView
            presenter?.freeGuardian(userDetail?.user?.id)
        }
    }

    override fun initView() {
        loadGuardInfo()

        // Builds the label text with the target's remark or nickname. A name longer than 5
        // characters goes through StringUtil.truncate(5, …) and gets "..." appended; a 7-character
        // name, for example, is shortened.
        targetLabel?.let {
            val target = userDetail?.user
            if (target != null) {
                val remarkName = FriendManager.resolveRemark(target.id, target.nickname).orEmpty()
                val name = if (remarkName.length > 5) {
                    StringUtil.truncate(5, remarkName) + "..."
                } else {
                    remarkName
                }
                SpanUtils.with(it)
                    .append("对")
                    .appendSpace(4)
                    .append(name)
                    .setFontSize(13)
                    .setBold()
                    .appendSpace(4)
                    .append("的守护值")
                    .create()
            }
        }

        targetAvatar?.let {
            val target = userDetail?.user
            if (target != null) {
                it.applyAvatarFrame(target.avatar, target.headWear)
            }
        }
    }

    override fun onBackPressed() {
        // The extra is set only when availability is known, so a caller that gets no extra cannot
        // tell whether free guard is on.
        freeGuardEnabled?.let {
            setResult(Activity.RESULT_OK, Intent().putExtra("freeGuard", it))
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        popup?.resume()
    }

    override fun onPause() {
        popup?.pause()
        super.onPause()
    }

    override fun releaseResources() {
        super.releaseResources()
        popup?.release()
    }

    fun loadGuardInfo() {
        // Sends the target's id, or null if there is no detail, to the presenter to fetch the
        // guard data.
        val presenter = this.presenter as GuardianView
        presenter.onGuardianTip(userDetail?.user?.id)
    }

    /**
     * Changes the score by num and animates the change. For example, guardValue 10 and num 3 gives
     * 13 on screen, and "+3" floats 30dp up and 15dp right as it fades out over 1000 ms.
     */
    @SuppressLint("SetTextI18n")
    fun addGuardValue(num: Int) {
        guardValue += num
        targetValue?.text = guardValue.toString()
        val animView = this.animView ?: return
        animView.text = (if (num >= 0) "+" else "-") + num
        animView.translationX = 0f
        animView.translationY = 0f
        animView.alpha = 1f
        // Cancels any animation still running, so a quick second change restarts from the reset
        // position instead of going on from the old one.
        animView.animate().cancel()
        animView.animate()
            .translationY(-dpToPxFloat(30f))
            .translationX(dpToPxFloat(15f))
            .alpha(0f)
            .setDuration(1000L)
            .start()
    }

    fun openChat(user: SimpleUser) {
        // Tapping yourself in the ranking does nothing.
        if (AppUtils.isCurrentUserId(user.id)) return
        UserDetailLauncher.openFromActivity(this.currentActivity, ChatOne(user.avatar, user.nickname, user.id))
    }

    override fun onGuardianResult(
        success: Boolean,
        result: GuardianResponse.Result?,
        msg: String?
    ) {
        // Ends the pull-to-refresh spinner on both success and failure, so a failed reload does
        // not leave it running.
        refreshLayout?.finishRefresh(true)
        if (success && result != null) {
            guardValue = result.myGuard?.score ?: 0
            targetValue?.text = guardValue.toString()
            updateFreeGuardButton(result.freeGuard)

            // 前三名显示在头部，其余进入列表
            topRankLayout?.setData(
                result.items?.take(3)
                    ?.map { item ->
                        TopRankLayout.RankData(
                            item,
                            item.avatar,
                            item.headWear,
                            item.getGuardianDisplayName(),
                            item.sex,
                            item.score?.toString() ?: "0"
                        ).also {
                            it.rank = R.drawable.icon_shouhuzhi
                            it.vip = item.isVip
                            it.level = item.vipLevel
                            it.badgeType = item.closeness
                        }
                    })
            // With 5 items, 3 go to the header and 2 to the list; with 2 items, both go to the
            // header and the list gets an empty list.
            listAdapter?.setNewData(result.items?.drop(3))
            // A non-empty ranking clears the empty text, because the header already shows the top
            // entries even when the list below is empty.
            if (!result.items.isNullOrEmpty()) {
                rankRecycler?.setEmptyText("")
                rankRecycler?.setEmptyMarginTop(100)
            } else {
                rankRecycler?.setEmptyText("暂无数据")
            }
        } else {
            showToast(msg ?: "数据加载异常")
        }
    }

    override fun onGuardianInfo(info: GuardianRankDataResult) {

    }

    override fun onGuardianAction(
        value: Int?,
        msg: String?,
        success: Boolean
    ) {
        // Runs first so the button is usable again; on success with a positive value,
        // updateFreeGuardButton(false) below disables it once more.
        freeGuardButton?.isEnabled = true // 恢复
        if (success) {
            // A success with a null or non-positive value changes nothing and shows no toast.
            value?.let {
                if (it > 0) {
                    showToast("守护成功，守护值+$it")
                    addGuardValue(it)
                    updateFreeGuardButton(false)

                    loadGuardInfo() // 重新获取服务器数据
                }
            }
        } else {
            showToast(msg)
        }
    }

    /**
     * Also stores the state in freeGuardEnabled for onBackPressed. The colors are chosen from the
     * button's enabled state read back after setting it.
     */
    private fun updateFreeGuardButton(enabled: Boolean) {
        freeGuardButton?.isEnabled = enabled
        freeGuardEnabled = enabled
        if (freeGuardButton?.isEnabled == true) {
            freeGuardButton?.setRoundButtonBackgroundColor(ColorStateList.valueOf(0xFF57D47B.toInt()))
            freeGuardButton?.setTextColor(ColorStateList.valueOf(0xFF06371E.toInt()))
        } else {
            freeGuardButton?.setRoundButtonBackgroundColor(ColorStateList.valueOf(0xFF2D2D2D.toInt()))
            freeGuardButton?.setTextColor(ColorStateList.valueOf(0xFF919191.toInt()))
        }
    }

}
