/*
 * Shows the gift ranking for one post and lets the user send flowers to a given user. The launcher
 * packs a post id and a user into the intent, and onIntentReceived reads them back. initData wires
 * the list adapter and an effect helper over the content root, and initView asks the presenter for
 * the ranking of that post. The presenter answers through RankResultView callbacks, of which only
 * onDynamicGiftRankLoaded acts: it fills the list and the myRank row with its send button. The
 * effect helper follows the screen's pause, resume and release.
 */
package com.zenmelin.oao.module.rank.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.LifecycleView
import app.gift.AppEffectHelper
import app.gift.GiftSender2
import app.listener.CallbackRouter
import app.rank.SimpleRankResultData
import app.rank.view.RankListView
import app.rank.view.RankResultView
import rank.RankPresenter
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.gifts.data.SendTargetType
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.rank.adapter.DynamicGiftRankListAdapter
import com.zenmelin.oao.module.rank.result.BaseRankInfo
import com.zenmelin.oao.module.rank.result.EnjoyHisResult
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult
import com.zenmelin.oao.module.rank.result.RankLovesResult
import com.zenmelin.oao.module.rank.result.RankTalrotoResult
import com.zenmelin.oao.module.rank.result.WeeklyStarRankResult
import com.zenmelin.oao.module.rank.view.SimpleRankItemView
import com.zenmelin.oao.widget.UIRecyclerView
import ranking.RankResType

class DynamicGiftActivity : TitleBarMVPActivity<LifecycleView>(), RankResultView {

    companion object Launcher {
        /**
         * The extra keys "postId" and "user" must match those read in onIntentReceived. The user
         * may be null, which leaves the send button doing nothing.
         */
        fun start(context: Context, user: SimpleUser?, postId: String) {
            val intent = Intent(context, DynamicGiftActivity::class.java)
            intent.putExtra("postId", postId)
            intent.putExtra("user", user)
            context.startActivity(intent)
        }
    }

    private var rankRecyclerView: UIRecyclerView? = null
    private var myRankView: SimpleRankItemView? = null
    private var rankAdapter: DynamicGiftRankListAdapter? = null
    private var currentUser: SimpleUser? = null
    /**
     * Empty when the intent carries no postId. It is used both for the ranking request and for the
     * gift session.
     */
    private var postId = ""
    /**
     * Null until initData builds it, so the safe calls in the pause, resume and release callbacks
     * do nothing before then.
     */
    var giftPanel: AppEffectHelper? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_dynamic_gift_rank
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        postId = intent?.getStringExtra("postId") ?: ""
        // Reads the same Parcelable that start wrote, and stays null if none was given.
        currentUser = intent?.getParcelableExtra("user")
    }

    override fun createPresenter(): LifecycleView {
        return RankPresenter(this)
    }

    override fun initData() {
        rankRecyclerView = findViewById(R.id.rankRecycleView)
        myRankView = findViewById(R.id.myRankView)
        // The adapter attaches itself to the list with a vertical LinearLayoutManager. If the list
        // view is missing, the adapter still exists but nothing shows it.
        rankAdapter = DynamicGiftRankListAdapter().apply {
            this@DynamicGiftActivity.rankRecyclerView?.let {
                it.adapter = this
                it.layoutManager = LinearLayoutManager(this@DynamicGiftActivity)
            }
        }

        // Built unpaused over the activity's root content view, and registerHandler runs once on
        // the built helper.
        giftPanel = AppEffectHelper.Builder().apply { this.paused = false }
            .build(findViewById(android.R.id.content))
            .apply { registerHandler() }
    }

    /**
     * Starts the ranking request for postId by casting the object from createPresenter to
     * RankListView. The dynamic-gift result is handled in onDynamicGiftRankLoaded.
     */
    override fun initView() {
        (getPresenter() as RankListView?)?.showRankHint(postId)
    }

    override fun initListener() {
        // Depends on initData having created rankAdapter; otherwise the safe call leaves item
        // clicks unhandled.
        rankAdapter?.onItemClickListener = CallbackRouter(this, 13)
    }

    /**
     * Left empty, like the other callbacks below except onDynamicGiftRankLoaded.
     */
    override fun onRankTabLoaded(
        type: String?,
        success: Boolean,
        data: List<*>?
    ) {
    }

    override fun onRankLoaded(
        success: Boolean,
        rankData: SimpleRankResultData?,
        msg: String?
    ) {
    }

    override fun onRankListLoaded(
        isAppend: Boolean,
        list: List<*>?
    ) {
    }

    override fun onRankDetailLoaded(
        resType: RankResType,
        message: String?
    ) {
    }

    override fun onLovesRankLoaded(
        success: Boolean,
        rank: RankLovesResult?,
        msg: String?
    ) {
    }

    override fun onDynamicGiftRankLoaded(
        success: Boolean,
        rank: RankDynamicGiftResult?,
        msg: String?
    ) {
        if (success && rank != null) {
            // Replaces the whole list with the loaded items on each successful load.
            rankAdapter?.setNewData(rank.items)

            myRankView?.apply {
                // Binds the myRank entry with an empty second argument, no icon and the action
                // button shown.
                bindDynamicGiftInfo(rank.myRank, "",
                    hideIcon = true,
                    showAction = true
                )
                // Opens the gift panel to send flowers to the post's author
                val onSendFlower: (View, BaseRankInfo?) -> Unit = { _, _ ->
                    currentUser?.let {
                        // Both lambda arguments are ignored, so the recipient is always
                        // currentUser, and a click does nothing while it is null.
                        GiftSender2.createSession(ShowGiftScene.All)
                            .apply {
                                this.postConfig.postId = this@DynamicGiftActivity.postId
                                this.postConfig.isSendMsg = false
                                this.postConfig.isImmediateSend = false
                                this.setSendTargetType(SendTargetType.DYNAMIC)
                                // A fresh SimpleUser is built from only the id, nickname, avatar
                                // and sex of currentUser.
                                this.postConfig.defaultSelectedUser = SimpleUser(it.id, it.nickname, it.avatar, it.sex)
                                this.onSendResult = DynamicGiftReceiveHandler(this@DynamicGiftActivity)
                            }.run {
                                showSelectFragment(supportFragmentManager)
                            }
                    }
                }
                val button = this.actionButton
                button?.text = "送花"
                // The listener is set again on every successful load, replacing the previous one.
                // 350 is the delay passed to the debounce extension.
                button?.setClickDebouncedDelay(350) { onSendFlower(it, info) }
            }
        } else {
            // Reached on failure, and also when success is reported with a null result.
            showToast(msg)
        }
    }

    override fun onEnjoyHisRankLoaded(
        success: Boolean,
        rank: EnjoyHisResult?,
        msg: String?
    ) {
    }

    override fun onWeeklyStarRankLoaded(
        success: Boolean,
        weeklyRank: WeeklyStarRankResult?,
        msg: String?
    ) {
    }

    override fun onTalrotoRankLoaded(
        success: Boolean,
        rank: RankTalrotoResult?,
        msg: String?
    ) {
    }

    override fun onPause() {
        // The helper pauses before the activity's own onPause and resumes after its onResume,
        // mirroring each other.
        giftPanel?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        giftPanel?.resume()
    }

    override fun releaseResources() {
        super.releaseResources()
        // Released after the base class frees its resources. The safe call covers the case where
        // initData never ran.
        giftPanel?.release()
    }
}
