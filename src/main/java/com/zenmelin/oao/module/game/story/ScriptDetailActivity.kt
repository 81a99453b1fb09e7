/*
 * Shows the detail screen for one script. It reads its launch extras, wires the title bar menu and
 * the reward, avatar, buy and collect actions, then renders the story when the presenter delivers
 * it through onStoryListResult. The loaded StoryListResponse is kept in story, and every click
 * handler and callback reads it from there. bindStoryDetail needs story to be set first, and it
 * runs again when a StoryEditSuccessEvent for the same position arrives. Collect toggles go
 * through a lazily built CollectScriptPresenter, and onResult updates the local count and icon. On
 * finish, the position and collect flag go back to the caller as the activity result.
 */
package com.zenmelin.oao.module.game.story

import java.util.Date
import app.callback.BlacklistCallback
import com.zenmelin.oao.http.result.UserPraiseResponse
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.CanAdvRequirement
import com.zenmelin.oao.http.result.FriendResponse.FriendShip
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.SimilarStoryDetailResponse
import com.zenmelin.oao.http.result.StoreGoods
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.result.UpdateSoupResult
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.basic.BottomDialogFactory
import com.zenmelin.oao.module.basic.bean.UserBrief
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.TextViewRemovingListener
import com.zenmelin.oao.widget.NestedGridView
import app.contract.ResultView
import app.event.DispatchListener
import app.gift.AppEffectHelper
import app.event2.BalanceNotEnoughEvent
import app.event2.MoveSoupToSelfEvent
import app.event2.StoryDeleteSuccessEvent
import app.event2.StoryEditSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.game.story3.ScriptPurchaseHelper
import app.payment.recharge.ChargeBottomSheet
import app.common.res.ResourceHelper
import app.reward2.RewardFragment
import app.layer.ShareHelper
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.story.chat.AvatarArrayAdapter
import app.story.view.StoryPresenter
import app.story.view.StoryView
import app.story.ItemClickHandler
import app.story.StoryDiscussFragment
import app.story.StoryShareAction
import app.util2.TimeUtils
import app.util2.ToastUtil
import usercenter.CollectScriptPresenter
import app.ui.ViewTintHelper
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.dpToPxFloat

@SuppressLint("SetTextI18n")
class ScriptDetailActivity : TitleBarMVPActivity<SoupDetailPresenter>(), StoryView, ResultView {
    companion object {

        /**
         * Builds the launch intent. Each parameter becomes an extra: position, storyId,
         * displayMenus and fromType are read in initData, and needUploadLook is read in
         * onStoryListResult. The defaults give position -1, no story id, a visible menu and the
         * default fromType branch.
         */
        fun start2(
            context: Context,
            position: Int = -1,
            storyId: String? = null,
            displayMenus: Boolean = true,
            fromType: Int = 0,
            needUploadLook: Boolean = false
        ) {
            val intent = Intent(context, ScriptDetailActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("storyId", storyId)
            intent.putExtra("displayMenus", displayMenus)
            intent.putExtra("fromType", fromType)
            intent.putExtra("needUploadLook", needUploadLook)
            context.startActivity(intent)
        }
    }

    private lateinit var titleView: TextView
    private lateinit var usedCountView: TextView
    private lateinit var timeStampView: TextView
    private lateinit var questionView: TextView
    private lateinit var answerView: TextView
    private lateinit var praiseCountView: TextView
    private lateinit var commentCountView: TextView
    private lateinit var praiseLayout: LinearLayout
    private var rewardButton: View? = null
    // 收藏相关
    private lateinit var collectView: TextView
    private var buyButton: View? = null

    private var payLayout: View? = null

    private var praiseList: NestedGridView? = null
    /**
     * Filled only by onCommentsLoaded, which appends UserPraiseResponse items to the avatar grid.
     */
    var praiseAdapter: AvatarArrayAdapter? = null
    private lateinit var scoreLayout: View

    /**
     * Looked up by the fragment tag "discuss" before a new one is made, so repeated binds reuse
     * one fragment instead of stacking copies.
     */
    private var discussFragment: StoryDiscussFragment? = null

    /**
     * Chooses both the title bar action and which blocks bindStoryDetail hides. Values 1 and 2
     * have their own branches, and any other value takes the default path.
     */
    private var fromType: Int = 0


    // 赞赏
    private var rewardLayout: View? = null
    private var avatarView: ImageView? = null
    private var nameView: TextView? = null

    // 收藏Presenter
    private val collectPresenter: Lazy<CollectScriptPresenter> = lazy {
        CollectScriptPresenter(this)
    }

    override fun isChatPage() = true
    /**
     * Created at most once, in bindStoryDetail, for fromType 1 when the story has an owner. It is
     * paused and resumed with the activity and released in releaseResources.
     */
    var guideOverlay: AppEffectHelper? = null
    override fun getLayoutId(): Int = R.layout.layout_story_detail_v2

    /**
     * The caller's list index, or -1 when none was passed. It is returned in finish, matched
     * against StoryEditSuccessEvent.position and sent in StoryDeleteSuccessEvent.
     */
    var position: Int = -1
    var story: StoryListResponse? = null

    /**
     * Releases the overlay and the shared ShareHelper state before the base class does its own
     * cleanup.
     */
    override fun releaseResources() {
        guideOverlay?.release()
        ShareHelper.release()
        super.releaseResources()
    }

    /**
     * Binds the views and reads the extras. The score and timestamp stay hidden until
     * bindStoryDetail has data to show.
     */
    override fun initData() {
        position = intent.getIntExtra("position", -1)

        storyId = intent.getStringExtra("storyId")

        // 赞赏
        rewardLayout = findViewById(R.id.rewardLayout)
        avatarView = findViewById(R.id.avatarView)
        nameView = findViewById(R.id.nameView)

        rewardButton = findViewById(R.id.btn_reward)

        titleView = findViewById(R.id.title)
        usedCountView = findViewById(R.id.used_count)
        commentCountView = findViewById(R.id.discuss_count)
        timeStampView = findViewById(R.id.time_stamp)
        questionView = findViewById(R.id.question)
        answerView = findViewById(R.id.answer)
        praiseCountView = findViewById(R.id.praise_count)
        praiseLayout = findViewById(R.id.praise_layout)
        praiseList = findViewById(R.id.praise_list)

        scoreLayout = findViewById(R.id.scoreLayout)

        payLayout = findViewById(R.id.payLayout)

        buyButton = findViewById(R.id.btn_buy)

        collectView = findViewById(R.id.collectionView)

        scoreLayout?.setVisibleIf(false)
        timeStampView?.setVisibleIf(false)

        // The adapter is attached once here. Later praise results append to it rather than
        // replacing it.
        praiseAdapter = AvatarArrayAdapter(this).also {
            praiseList?.adapter = it
        }

        // The presenter only receives the id when one was passed and the presenter casts to
        // StoryPresenter. Otherwise nothing is handed over here.
        storyId?.let {
            (getPresenter() as? StoryPresenter)?.onSoupReported(it)
        }

        // 标题栏右侧菜单按钮
        val displayMenus = intent.getBooleanExtra("displayMenus", true)
        // With displayMenus false the menu button starts gone, though bindStoryDetail shows it
        // again for auditState 3.
        titleBar?.endView?.visibility = if (displayMenus) View.VISIBLE else View.GONE

        fromType = intent.getIntExtra("fromType", 0)

        // 等标题栏布局完成后再处理右侧按钮
        val parent: View? = titleBar
        val endView = titleBar?.endView
        if (parent != null && endView != null) {
            // Posting to the title bar defers TouchAreaExpander until after the current layout
            // pass, so the end view has measured bounds. It is given the end view, 30 and the
            // title bar.
            parent.post(TouchAreaExpander(endView, 30, parent))
        }

    }


    override fun initView() {

    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            // fromType 1 shares instead of opening a menu. story is passed as it stands and may
            // still be null if no data has arrived.
            if (fromType == 1) {
                StoryShareAction(story, this).invoke()
            } else {
                // Without a loaded story, the menu tap does nothing.
                val st = story ?: return@setEndPrimaryViewClickListener
                // 防止连续打开多个弹窗
                if (operateDialog != null && operateDialog!!.isDialogShowing()) return@setEndPrimaryViewClickListener
                // Menu choice works like this. fromType 2 always gives remove only. Otherwise
                // scType 1 branches on auditState: 3 gives delete, 1 or 2 gives remove, and any
                // other value gives delete plus private. Any other scType gives delete plus
                // complaint for auditState 3, and delete plus private otherwise. Example: scType 1
                // with auditState 0 gives delete plus private.
                operateDialog = when {
                    fromType == 2 -> {
                        BottomDialogFactory.createOperateDialog(
                            hasRemove = true
                        )
                    }

                    st.scType == 1 -> {
                        when (st.auditState) {
                            3 -> {
                                BottomDialogFactory.createOperateDialog(
                                    hasDelete = true
                                )
                            }
                            1 -> {
                                BottomDialogFactory.createOperateDialog(
                                    hasRemove = true
                                )
                            }
                            2 -> {
                                BottomDialogFactory.createOperateDialog(
                                    hasRemove = true
                                )
                            }
                            else -> {
                                BottomDialogFactory.createOperateDialog(
                                    hasDelete = true,
                                    hasPrivate = true
                                )
                            }
                        }
                    }

                    else -> {
                        if (st.auditState == 3) {
                            BottomDialogFactory.createOperateDialog(
                                hasDelete = true,
                                hasComplaint = true
                            )
                        } else {
                            BottomDialogFactory.createOperateDialog(
                                hasDelete = true,
                                hasPrivate = true
                            )
                        }
                    }
                }
                // The handler keeps the story captured at tap time, so a later rebind does not
                // change what an open dialog acts on.
                operateDialog?.onItemSelected = ScriptDetailMenuHandler(this, st)
                operateDialog?.show(supportFragmentManager, "story_operate")
            }
        }

        praiseList?.onItemClickListener = ItemClickHandler(this, 0)
        // Clicks are debounced by 100 ms. Nothing happens until the story has an owner, whose id,
        // nickname and avatar fill the SimpleUser with a trailing 0.
        rewardButton?.setClickDebouncedDelay(100) {
            val owner = story?.owner ?: return@setClickDebouncedDelay
            val userInfoSimple = SimpleUser(
                owner.id,
                owner.nickname,
                owner.avatar,
                0
            )
            // 赠送礼物弹窗，传入目标用户和场景
            val dialog = RewardFragment.Factory.newInstance(
                ShowGiftScene.All,
                SendGiftScene.PLAYED_REWARD,
                toUser = userInfoSimple
            )
            // The gift handler is attached before show, so a gift sent from the dialog reports
            // back to this activity.
            dialog.giftSentCallback = ScriptDetailGiftHandler(this)
            dialog.show(supportFragmentManager, "reward_script_user")
        }
        // Opens the owner's profile. This needs a loaded story with an owner, the same as the
        // reward button.
        avatarView?.setClickDebouncedDelay(100) {
            val owner = story?.owner ?: return@setClickDebouncedDelay
            UserDetailLauncher.openFromActivity(this, ChatOne(owner.avatar, owner.nickname, owner.id))
        }


        // 购买按钮
        buyButton?.setClickDebouncedDelay(100) {
            // story?.id can be null before load. It is passed as it stands along with the BUY
            // type.
            ScriptPurchaseHelper.loadPurchaseDetail(
                story?.id,
                ScriptPurchaseHelper.PurchaseType.BUY,
                DispatchListener(this, 18) as BlacklistCallback<Boolean>
            )
        }

        // 收藏点击
        collectView.setClickDebouncedDelay(100) {
            // Requests the opposite of the current collect flag. st.collect and the count change
            // only later, in onResult, and only on success.
            val st = story ?: return@setClickDebouncedDelay
            collectPresenter.value.collectScript(st.id, !st.collect)
        }

    }
    /**
     * Can run more than once, for example after an edit event. Each pass overwrites every bound
     * view from story. The fromType visibility rules are applied before the null check, so they
     * take effect even when the screen then closes.
     */
    private fun bindStoryDetail() {
        when (fromType) {
            1 -> {
                usedCountView?.setInvisibleIf(true)
                timeStampView?.setVisibleIf(false)
            }
            2 -> {
                usedCountView?.setInvisibleIf(true)
                timeStampView?.setVisibleIf(false)
                val answerLayout = findViewById<View>(R.id.answerLayout)

                // 隐藏答案相关
                answerLayout?.setVisibleIf(false)
                // 隐藏收藏
                collectView?.setVisibleIf(false)
            }
            else -> {
                timeStampView?.setVisibleIf(false)
            }
        }
        val response = story
        // A null story toasts and closes the screen. finish then sets no result, because it only
        // does so when story is present.
        if (response == null) {
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, "数据异常")
            finish()
            return
        }
        scoreLayout?.setVisibleIf(true)
        // avgScore is printed as it stands with a suffix, so 4.5 becomes "4.5分".
        scoreLayout.findViewById<TextView>(R.id.scoreView).text = "${response.avgScore}分"
        val view = scoreLayout.findViewById<TextView>(R.id.scoreCountView)
        view.text = response.scoreTimes.toString() + "人评分"

        titleView.setText(response.title)

        usedCountView.text = AppHelper.formatWan(response.usedCount) + "人使用"
        val createTime = response.createTime
        // The Date(long) constructor treats createTime as milliseconds since the epoch.
        timeStampView.text = TimeUtils.formatSmart(Date(createTime))


        // 根据返回的 collect 字段更新收藏状态
        updateCollectState(response.collectCnt, response.collect)
        // 没有答案时隐藏收藏
        val ansTxt = response.answer
        if (ansTxt.isNullOrEmpty()) {
            collectView.visibility = View.GONE
        }

        CardViewHelper.showScriptImages(
            supportFragmentManager,
            questionView,
            findViewById(R.id.scriptImageLayer),
            response.question,
            response.compositeQuests,
            response.avatar
        )

        // scType == 1 且未支付 且价格>0，显示购买入口
        val scType = response.scType
        val payed = response.payed
        val price = response.price



        // The pay entry shows only when all three tests pass. For example, scType 1, payed false
        // and price 5 shows it. payed true, a price of 0 or another scType hides it.
        if (scType == 1 && payed == false && price > 0) {
            payLayout?.let { it?.setVisibleIf(true) }
        } else {
            payLayout?.let { it?.setVisibleIf(false) }
        }

        answerView.text = response.answer

        val praiseCount = AppHelper.formatWan(response.likeCount)
        praiseCountView.text = praiseCount
        // praiseLayout depends on the formatted text, not the raw number. It shows for any
        // non-empty result other than "0".
        if (!TextUtils.isEmpty(praiseCount) && praiseCount != "0") {
            praiseLayout.visibility = View.VISIBLE
        } else {
            praiseLayout.visibility = View.GONE
        }

        // When comments are closed the counter is cleared instead of showing a count.
        if (response.openComment) {
            commentCountView.text = AppHelper.formatWan(response.commentCnt)
        } else {
            commentCountView.text = null
        }


        // auditState 3 forces the menu button visible, overriding a false displayMenus extra.
        if (response.auditState == 3) {
            titleBar?.endView?.let {
                it?.setVisibleIf(true)
            }
        }

        val owner = response.owner
        // The reward block shows only for fromType 1 with an owner. The overlay is built on the
        // content view the first time and registered once.
        if (fromType == 1 && owner != null) {
            if(guideOverlay == null) {
                guideOverlay = AppEffectHelper.Builder()
                    .build(findViewById<ViewGroup>(android.R.id.content))
                guideOverlay?.registerHandler()
            }
            rewardLayout?.let { it?.setVisibleIf(true) }
            GlideImageUtils.loadImage(this, owner.avatar, avatarView)
            nameView?.text = owner.displayName
        } else {
            rewardLayout?.let { it?.setVisibleIf(false) }

        }

        (supportFragmentManager.findFragmentByTag("discuss") as? StoryDiscussFragment)?.run {
            discussFragment = this
            setDisplayType(if (story?.openComment == true) 2 else 1)
        } ?: let {
            discussFragment = StoryDiscussFragment().apply {
                arguments = Bundle().apply {
                    putString("storyId", story?.id)
                    putInt("displayType", if (story?.openComment == true) 2 else 1)
                }
                arguments?.putBoolean("showEmpty", false)
            }
            // commit() runs asynchronously, so the fragment may not be attached yet when this
            // method returns.
            supportFragmentManager.beginTransaction()
                .add(ResourceHelper.getViewId("discuss_content"), discussFragment!!, "discuss")
                .commit()
        }
    }

    // state
    var storyId: String? = null
    private var operateDialog: ScriptBottomCommonIconItemDialog? = null

    /**
     * On success story is replaced even with null. A null response then renders nothing and leaves
     * the screen open. On failure the message is toasted and the screen closes.
     */
    override fun onStoryListResult(success: Boolean, response: StoryListResponse?, message: String?) {
        if (success) {
            story = response
            if (response != null) {
                (getPresenter() as? StoryPresenter)?.setAdapter(response.id)
                bindStoryDetail()

                // 进入详情后上报浏览
                val needUploadLook = intent?.getBooleanExtra("needUploadLook", false) ?: false
                // Only when the launch extra was true, the presenter's onLoadFailed is called with
                // 15 and the story id. Each time a story loads with this flag set, the call is
                // repeated.
                if (needUploadLook) {
                    (getPresenter() as? StoryPresenter)?.onLoadFailed(15, response.id)
                }

            }

        } else {
            showToast(message)
            finish()
        }
    }


    override fun onSoupSaved(
        request: StoryInfoBody,
        success: Boolean,
        result: UpdateSoupResult?,
        message: String?
    ) {
    }

    override fun onHistoryLoaded(message: String?, success: Boolean, storys: List<*>?) {
    }

    override fun onGoodsLoaded(success: Boolean, goods: StoreGoods?, message: String?) {
    }

    override fun onCommentLoaded(
        success: Boolean,
        hotComments: StoryCommentResponse?,
        message: String?
    ) { }

    override fun onFavoriteChanged(message: String?, success: Boolean) {
    }

    /**
     * On success this toasts, posts StoryDeleteSuccessEvent with this screen's position so
     * listeners can match the item, and closes the screen. Failures only show the message.
     */
    override fun onLikeChanged(message: String?, success: Boolean) {
        if (success) {
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, "删除成功")

            EventBus.getDefault().post(StoryDeleteSuccessEvent(position))
            finish()
        } else
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, message)
    }

    override fun onStoryPraisedResult(
        data: PraiseStoryBody?,
        success: Boolean,
        message: String?
    ) {
    }

    override fun onCommentsLoaded(message: String?, success: Boolean, comments: List<*>?) {
        if (success) {
            // A null list is treated as empty, and elements of other types are dropped by
            // filterIsInstance before they are appended.
            praiseAdapter?.addAll(comments.orEmpty().filterIsInstance<UserPraiseResponse>())
        } else {
            showToast(message)
        }
    }

    override fun onShareChanged(message: String?, success: Boolean) {
    }

    override fun onReportSent(reason: String?, content: String?, success: Boolean) {
    }

    override fun onTagsLoaded(message: String?, success: Boolean, tags: List<*>?) { }

    override fun onUserInfoLoaded(
        success: Boolean,
        result: SoupAnswerPropDialog.PropInfoResult?,
        message: String?
    ) { }

    override fun onFollowChanged(success: Boolean, checked: Boolean?) { }

    override fun onSoupUpdated(request: StoryInfoBody, success: Boolean, result: UpdateSoupResult?, message: String?) { }

    /**
     * Handles the collect result. Success adjusts the local count and flag, then redraws. Failure
     * leaves story untouched.
     */
    override fun onResult(message: String?, success: Boolean, collect: Boolean) {
        if (success) {
            val st = story ?: return
            if (collect) {
                // 执行动画
                val location = IntArray(2)
                collectView.getLocationOnScreen(location)
                val indicator = TextView(collectView.context)
                indicator.setTextColor(0xFFF8E155.toInt())
                indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                indicator.text =  "+" + "1"
                val viewGroup = findViewById<ViewGroup>(android.R.id.content)
                viewGroup.addView(indicator)
                indicator.x = collectView.width / 2f + location[0]
                indicator.y = location[1] - dpToPxFloat(8f)
                indicator.animate().alpha(0.5f).x(indicator.x + 8).y(indicator.y - dpToPxFloat(15f))
                    .setListener(TextViewRemovingListener(this, viewGroup, indicator)).setDuration(800).start()
                // The count is changed locally instead of being reloaded. For example, 4 becomes 5
                // on collect and back to 4 on cancel.
                ++st.collectCnt
                showToast("收藏成功")
            } else {
                --st.collectCnt
                showToast("收藏取消")
            }
            // st.collect is stored so the next tap requests the opposite state and finish reports
            // the new value.
            st.collect = collect
            updateCollectState(st.collectCnt, collect)
        } else {
            // An empty or null message falls back to "收藏失败".
            showToast(message.takeIf { !it.isNullOrEmpty() } ?: "收藏失败")
        }
    }

    /**
     * Writes the formatted count. A collected state gets the highlighted icon with green text, and
     * any other state gets the normal icon with white text.
     */
    private fun updateCollectState(count: Int, collect: Boolean) {
        collectView.text = AppHelper.formatWan(count)
        if (collect) {
            ViewTintHelper.setTopDrawable(
                collectView,
                R.drawable.icon_shoucang_s_h, true)
            collectView.setTextColor(0xFF40D26D.toInt())
        } else {
            ViewTintHelper.setTopDrawable(
                collectView,
                R.drawable.icon_shoucang_s_n, true)
            collectView.setTextColor(0xffffffff.toInt())

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // ShareHelper sees the result before the base activity so a pending share can finish.
        ShareHelper.handleActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reports position and the current collect flag with RESULT_OK only when a story was loaded.
     * Otherwise the caller gets no result data.
     */
    override fun finish() {
        story?.let { s ->
            val intent = Intent()
            intent.putExtra("position", position)
            intent.putExtra("collect", s.collect)
            setResult(Activity.RESULT_OK, intent)
        }

        super.finish()
    }

    override fun onLootReceived(result: Result<ServerLoot>?) { }

    // 余额不足时弹出充值
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceNotEnoughEvent(event: BalanceNotEnoughEvent) {
        val chargeSheet = ChargeBottomSheet()
        chargeSheet.show(supportFragmentManager, "charge_bottom_story_detail")
    }

    override fun onPause() {
        super.onPause()
        // The overlay follows the activity lifecycle. It is paused here and resumed in onResume
        // when it exists.
        guideOverlay?.pause()
    }

    override fun onResume() {
        super.onResume()
        guideOverlay?.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // ShareHelper state is saved after the base class, into the same bundle.
        ShareHelper.saveInstanceState(outState)
    }

    override fun onFriendStateChanged(code: Int, success: Boolean, friendShip: FriendShip?) { }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryEditSuccessEvent(event: StoryEditSuccessEvent) {
        // Only an edit event for this screen's position that carries a new story replaces the
        // local copy and rebinds.
        if(event.position == position && event.storyListResponse != null) {
            story = event.storyListResponse
            bindStoryDetail()
        }
    }

    override fun onOrderCreated(data: ResultCache.ResultData?) {}

    override fun onSimilarStoryLoaded(
        success: Boolean,
        response: SimilarStoryDetailResponse?,
        message: String?
    ) { }


    override fun onNoteSaved(message: String?, success: Boolean) {
        // The loading indicator is dismissed before either outcome. Success broadcasts
        // MoveSoupToSelfEvent and closes the screen.
        dismissLoading()

        if (success) {
            showToast("已成功移动到自用汤")
            EventBus.getDefault().post(MoveSoupToSelfEvent())
            finish()
        } else {
            showToast(message ?: "移动失败")
        }
    }

    override fun onRefreshComplete() { }

    override fun onPlayerJoined(data: SoupInitData) { }

    override fun onAdvRequirementLoaded(success: Boolean, requirement: CanAdvRequirement?, message: String?) { }

    override fun onStoryDeleted(message: String?, success: Boolean, isAuthorOrAdmin: Boolean) { }


    /**
     * The presenter is built with this activity as its view, which is why getPresenter can be cast
     * to StoryPresenter elsewhere.
     */
    override fun createPresenter() = SoupDetailPresenter(this)
}
