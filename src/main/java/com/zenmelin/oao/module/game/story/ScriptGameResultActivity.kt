/*
 * Shows the result screen after a story game: the script's question and answer, the win, loss or
 * end image, an MVP panel for audio games, and controls to rate, comment on, like, collect,
 * report, share and reward the script. initData reads GameResultArgs from the intent and binds
 * views. initView then fills the texts, sets up the discuss fragment and either applies the result
 * it was given or registers for the channel result, which arrives in onResponse. Presenter
 * callbacks update the locally cached StoryListResponse and comment, and EventBus subscribers
 * handle balance, relation and report events. RoomManager is shared state: autoStart is set on
 * create and cleared on release, and pendingTag is read once in onStart and then cleared.
 */
package com.zenmelin.oao.module.game.story

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.PraiseScriptBody
import com.zenmelin.oao.http.result.CanAdvRequirement
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.SimilarStoryDetailResponse
import com.zenmelin.oao.http.result.StoreGoods
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.result.UpdateSoupResult
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.live.data.GetLantaRenListResponse
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.game.story.game.ScriptImageLayer
import com.zenmelin.oao.module.game.story.widgets.FollowGuideLayout
import com.zenmelin.oao.module.gifts.data.GiftReceive
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.report.ReportLauncher
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.widget.PraiseStarView
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Resp
import com.zenmelin.wolf.common.util.HSON
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.base.FragmentListPagerAdapter
import app.payment.recharge.ChargeBottomSheet
import usercenter.CollectScriptPresenter
import app.contract.ResultView
import app.core.AppInitializer
import app.dialog5.StoryCommentDialog
import app.gift.AppEffectHelper
import app.event2.BalanceNotEnoughEvent
import app.event2.RelationEvent
import app.event2.StoryCommentUpdateOrCreateEvent
import app.format.FriendManager
import app.format.getPlayerDisplayName
import app.model4.GameResultArgs
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.message.ReportResultEvent
import app.model3.GameUser
import app.model3.GameUserConverter
import app.base2.LifecycleView
import app.net.ResponseCallback
import app.reward2.RewardFragment
import app.game.story2.CumulativeScoreDialog
import app.layer.ShareHelper
import app.story.RankComparator
import app.story.RoomManager
import app.story.StoryDiscussFragment
import app.story.StoryResultShareAction
import app.story.view.StoryPresenter
import app.story.view.StoryView
import app.util2.ToastUtil
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import viewext.setDrawableLeft

/**
 * The activity is passed as the view to both SoupDetailPresenter and CollectScriptPresenter, and
 * in initView it is registered as the channel ResponseCallback, so all three report back through
 * the overrides in this class.
 */
class ScriptGameResultActivity : TitleBarMVPActivity<LifecycleView>(), StoryView,
    ResponseCallback, ResultView {

    lateinit var resultImage: ImageView
    lateinit var titleView: TextView
    lateinit var answerView: TextView
    lateinit var questionView: TextView
    lateinit var shareButton: ImageView
    lateinit var praiseAmount: TextView
    lateinit var collectView: TextView
    lateinit var rewardButton: View
    lateinit var nickNameView: TextView
    lateinit var avatarView: CircleImageView
    lateinit var storyStarView: PraiseStarView
    lateinit var compereStarView: PraiseStarView
    lateinit var btnDiscuss: ImageView
    lateinit var praiseContent: LinearLayout
    lateinit var praiseNum: TextView
    lateinit var praiseScore: TextView
    lateinit var noPraiseData: TextView
    var ownerGuideView: FollowGuideLayout? = null
    var roomGuideView: FollowGuideLayout? = null

    /**
     * Held only until applyGameResult inflates it, then set to null, because a ViewStub can be
     * inflated only once and a second inflate call would throw.
     */
    var mvpStub: ViewStub? = null

    /**
     * Set by a successful ReportResultEvent and read by the title-bar report button, so the same
     * script is not reported twice from this screen.
     */
    var reported = false
    /**
     * The user's own comment, either loaded from the presenter or built locally after a rating
     * succeeds; the discuss button opens the dialog directly once this is set.
     */
    var myComment: StoryCommentResponse? = null
    /**
     * Set when the discuss button is tapped before any comment is cached, so that onCommentLoaded
     * knows to open the dialog once the load returns.
     */
    var commentRequested = false

    /**
     * The session user as a SimpleUser, built in initView, used to fill in a loaded comment that
     * has no user attached.
     */
    var selfUser: GetLantaRenListResponse.SimpleUser? = null

    var discussFragment: StoryDiscussFragment? = null
    var effectHelper: AppEffectHelper? = null

    /**
     * Both start at -1, below 4, so the first rating of 4 or more triggers the presenter call.
     * They only change when that call fires, so it happens at most once per rating type; for
     * ratings 3, 5 and then 4, only the 5 triggers it.
     */
    var lastStoryScore = -1
    var lastCompereScore = -1

    var viewPager: ViewPager? = null

    var commentDialog: StoryCommentDialog? = null

    /**
     * Null until onStoryListResult succeeds; the like and collect handlers return early or do
     * nothing until then.
     */
    var storyResponse: StoryListResponse? = null

    var resultArgs: GameResultArgs? = null

    /**
     * Lazy, so the collect presenter is only created on the first collect tap.
     */
    val collectPresenter by lazy { CollectScriptPresenter(this) }

    override fun createPresenter(): LifecycleView {
        return SoupDetailPresenter(this)
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun onSimilarStoryLoaded(ok: Boolean, data: SimilarStoryDetailResponse?, msg: String?) {

    }

    override fun onHistoryLoaded(msg: String?, ok: Boolean, list: List<*>?) {

    }

    override fun onCommentsLoaded(msg: String?, ok: Boolean, list: List<*>?) {

    }

    /**
     * Caches the comment, gives it selfUser when it has no user, syncs the star view, and runs
     * checkStoryScore so an existing score of 4 or more also counts. The dialog opens even when
     * the load failed, with a null comment, so it then starts blank.
     */
    override fun onCommentLoaded(ok: Boolean, data: StoryCommentResponse?, msg: String?) {
        if (ok && data != null) {
            myComment = data
            if (data.user == null) {
                data.user = selfUser
            }
            storyStarView.selectedCount = data.score
            checkStoryScore(data.score)
        }

        if (commentRequested) {
            showCommentDialog(data)
        }
    }

    /**
     * When enabled, the discuss fragment switches to display type 2 and the discuss button is
     * shown; otherwise it uses type 1 and the button is hidden, which is also the initial state
     * set in initData.
     */
    override fun onFollowChanged(ok: Boolean, enable: Boolean?) {
        if (ok) {
            discussFragment?.setDisplayType(if (enable == true) 2 else 1)
            btnDiscuss.setVisibleIf(enable == true)
        }
    }

    override fun onSoupSaved(request: StoryInfoBody, ok: Boolean, result: UpdateSoupResult?, msg: String?) {

    }

    override fun onSoupUpdated(request: StoryInfoBody, ok: Boolean, result: UpdateSoupResult?, msg: String?) {

    }

    override fun onTagsLoaded(msg: String?, ok: Boolean, list: List<*>?) {

    }

    /**
     * With no cached comment, one is built from the request body and the session user. Otherwise
     * the cached comment is updated, keeping its old text when the new content is blank, so a
     * stars-only rating (sent with null content) does not erase a written comment. Either way it
     * is marked pending and posted on the EventBus.
     */
    override fun onStoryPraisedResult(data: PraiseStoryBody?, ok: Boolean, msg: String?) {
        if (ok && data != null) {
            ToastUtil.showRatingThanks(R.drawable.icon_xing_big)
            val comment = myComment
            if (comment == null) {
                val cmt = StoryCommentResponse()
                cmt.scriptId = data.scriptId
                cmt.content = data.content
                cmt.score = data.score
                cmt.createTs = AppInitializer.appController.systemCurrentTime
                cmt.uid = UserSession.getInstance().userId
                val su = GetLantaRenListResponse.SimpleUser()
                val user = UserSession.getInstance().user
                su.userId = user.id
                su.avatar = user.avatar
                su.nickname = user.nickname
                su.sex = user.sex
                cmt.user = su
                myComment = cmt
            } else {
                comment.content = if (TextUtils.isEmpty(data.content)) {
                    comment.content
                } else {
                    data.content
                }
                comment.score = data.score
            }
            myComment?.pending = true
            EventBus.getDefault().post(StoryCommentUpdateOrCreateEvent(myComment!!))
        } else {
            showToast(msg)
        }
    }

    override fun onFavoriteChanged(msg: String?, ok: Boolean) {
        if (ok) {
            ToastUtil.showRatingThanks(R.drawable.icon_xing_big)
        } else {
            showToast(msg)
        }
    }

    /**
     * Handles the like toggle. The count in storyResponse is adjusted locally instead of being
     * reloaded; for example, 99 likes plus a new like becomes 100 and is shown as "99+". The
     * method returns silently if the story list has not loaded yet.
     */
    override fun onStoryDeleted(msg: String?, ok: Boolean, liked: Boolean) {
        if (ok) {
            val response = storyResponse ?: return
            if (liked) {
                TextIconUtil.flyIconToTarget(this, praiseAmount, R.drawable.icon_zan_h)
                response.likeCount++
                showToast("点赞成功")
            } else {
                response.likeCount--
                showToast("点赞取消")
            }
            response.liked = liked
            updatePraiseView(response.likeCount, liked)
        } else {
            showToast(if (msg.isNullOrEmpty()) "点赞失败" else msg)
        }
    }

    /**
     * Collect counterpart of the like handler: it adjusts collectCnt and the collect flag locally,
     * then redraws the collect view.
     */
    override fun onResult(msg: String?, ok: Boolean, collect: Boolean) {
        if (ok) {
            val response = storyResponse ?: return
            if (collect) {
                TextIconUtil.flyIconToTarget(this, collectView, R.drawable.icon_shoucang_h)
                response.collectCnt++
                showToast("收藏成功")
            } else {
                response.collectCnt--
                showToast("收藏取消")
            }
            response.collect = collect
            updateCollectView(response.collectCnt, collect)
        } else {
            showToast(if (msg.isNullOrEmpty()) "收藏失败" else msg)
        }
    }

    /**
     * Code 0 shows the guide for the script's owner, and code 1 shows the guide for the room
     * owner, wrapped in a SimpleUser with a last argument of 0. Any other code is ignored, as is a
     * missing owner.
     */
    override fun onFriendStateChanged(code: Int, ok: Boolean, response: FriendResponse.FriendShip?) {
        if (ok && response != null) {
            when (code) {
                0 -> {
                    val owner = resultArgs?.script?.owner ?: return
                    ownerGuideView?.setVisibleIf(true)
                    ownerGuideView?.setUserInfo(owner)
                    ownerGuideView?.setRelation(response.relation)
                }
                1 -> {
                    val owner = resultArgs?.owner ?: return
                    val user = SimpleUser(owner.id, owner.nickname, owner.avatar, 0)
                    roomGuideView?.setVisibleIf(true)
                    roomGuideView?.setUserInfo(user)
                    roomGuideView?.setRelation(response.relation)
                }
            }
        }
    }

    override fun onPlayerJoined(data: SoupInitData) {

    }

    /**
     * Fills the owner header and counters from the response and keeps the response for the like
     * and collect toggles.
     */
    override fun onStoryListResult(ok: Boolean, response: StoryListResponse?, msg: String?) {
        if (ok && response != null) {
            storyResponse = response
            GlideImageUtils.loadImage(this@ScriptGameResultActivity, response.owner.avatar, avatarView)
            nickNameView.text = response.owner.displayName
            // The rating summary is shown only when there is at least one rating and a nonzero
            // average; otherwise the no-data text is shown, although both texts below are still
            // set.
            if (response.scoreTimes != 0 && response.avgScore != 0.0f) {
                praiseContent.visibility = View.VISIBLE
                noPraiseData.visibility = View.GONE
            } else {
                praiseContent.visibility = View.GONE
                noPraiseData.visibility = View.VISIBLE
            }
            praiseNum.text = response.scoreTimes.toString() + "人评分"
            praiseScore.text = response.avgScore.toString()
            updatePraiseView(response.likeCount, response.liked)
            updateCollectView(response.collectCnt, response.collect)
        }
    }

    fun updateCollectView(collectCnt: Int, collect: Boolean) {
        // Counts above 99 are capped as text: 100 shows "99+", while 99 shows "99". Green marks a
        // collected script and grey an uncollected one, with the icon to match.
        collectView.text = if (collectCnt > 99) "99+" else collectCnt.toString()
        if (collect) {
            collectView.setTextColor(0xFF40D26D.toInt())
            collectView.setDrawableLeft(R.drawable.icon_shoucang_h, true)
        } else {
            collectView.setTextColor(0xFF929292.toInt())
            collectView.setDrawableLeft(R.drawable.icon_shoucang_n, true)
        }
    }

    /**
     * Stores the result in resultArgs before drawing, so later readers see it. If resultArgs is
     * null the result is dropped, and for media types other than text or audio it is stored but
     * nothing is drawn.
     */
    fun applyGameResult(result: Oao.SGameResult?) {
        resultArgs?.result = result
        val resultArgs = resultArgs
        if (resultArgs != null && resultArgs.mediaType == Defined.MediaType.MEDIA_TXT) {
            // For a completed text game, the success image shows only if the session user is the
            // winner and the failure image shows otherwise; an incomplete game shows the end
            // image.
            if (resultArgs.isCompleted) {
                if (UserSession.getInstance().userId == resultArgs.result?.winnerId) {
                    resultImage.setImageResource(R.drawable.bg_chenggong)
                } else {
                    resultImage.setImageResource(R.drawable.bg_shibai)
                }
            } else {
                resultImage.setImageResource(R.drawable.bg_jieshu)
            }
        } else if (resultArgs != null && resultArgs.mediaType == Defined.MediaType.MEDIA_AUDIO) {
            resultImage.setImageResource(R.drawable.bg_jieshu)
            var mvpFirst: View? = null
            var mvpSecond: View? = null
            val stub = mvpStub
            if (stub != null) {
                // The inflated layout keeps the two MVP views; on later calls mvpStub is null, so
                // they are not looked up again.
                val inflated: View? = stub.inflate()
                mvpStub = null
                mvpFirst = inflated?.findViewById(R.id.mvpView1)
                mvpSecond = inflated?.findViewById(R.id.mvpView2)
            }
            val mvp = resultArgs.result?.mvp
            // With no MVP uid, mvpView2 is shown in place of the MVP's number, avatar and name.
            if (mvp?.uid.isNullOrEmpty()) {
                mvpFirst?.setVisibleIf(false)
                mvpSecond?.setVisibleIf(true)
            } else {
                mvpFirst?.setVisibleIf(true)
                mvpSecond?.setVisibleIf(false)
                val numberView = mvpFirst?.findViewById<TextView>(R.id.numberView)
                val avatarView = mvpFirst?.findViewById<ImageView>(R.id.avatarView)
                val nameView = mvpFirst?.findViewById<TextView>(R.id.nameView)
                numberView?.text = mvp?.positionNum.toString()
                GlideImageUtils.loadImage(this, mvp?.avatar, avatarView)
                nameView?.text = mvp?.getPlayerDisplayName()
                // Tapping the MVP avatar opens that player's profile through
                // PlayerProfileClickListener, with a 100 ms debounce.
                avatarView?.setClickDebouncedDelay(100L, PlayerProfileClickListener(mvp, this))
            }
        }
    }

    /**
     * Same display rules as updateCollectView: the count is capped at "99+", and it is green with
     * the highlighted icon when liked and grey otherwise.
     */
    fun updatePraiseView(praiseCount: Int, praise: Boolean) {
        praiseAmount.text = if (praiseCount > 99) "99+" else praiseCount.toString()
        if (praise) {
            praiseAmount.setTextColor(0xFF40D26D.toInt())
            praiseAmount.setDrawableLeft(R.drawable.icon_zan_h, true)
        } else {
            praiseAmount.setTextColor(0xFF929292.toInt())
            praiseAmount.setDrawableLeft(R.drawable.icon_zan_n, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // ShareHelper gets the result before the superclass handles it.
        ShareHelper.handleActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceNotEnoughEvent(event: BalanceNotEnoughEvent) {
        // Each event shows a new charge sheet under the same tag.
        val bottomSheet = ChargeBottomSheet()
        bottomSheet.show(supportFragmentManager, "charge_bottom_game_result")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays true while this screen exists and is reset to false in releaseResources.
        RoomManager.autoStart = true
    }

    override fun onPause() {
        super.onPause()
        effectHelper?.pause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelationChangedEvent(event: RelationEvent) {
        val relation = event.relation
        val userId = event.userId
        ownerGuideView?.updateRelation(relation, userId)
        roomGuideView?.updateRelation(relation, userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportResultEvent(event: ReportResultEvent) {
        if (event.ok) {
            reported = true
        }
    }

    override fun onResume() {
        super.onResume()
        effectHelper?.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        ShareHelper.saveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val roomInfo = RoomManager.roomInfo
        // A room with a non-empty password counts as forcing a password, and the cumulative score
        // dialog is then skipped.
        val forcePwd = roomInfo?.pwd?.isNotEmpty() ?: false
        // Match games without a room password show the cumulative score list of the players
        if (RoomManager.matchMode && !RoomManager.pendingTag.isNullOrEmpty() && !forcePwd) {
            try {
                // pendingTag holds a JSON list of GameUser; a parse failure is caught and only
                // logged.
                val users: List<GameUser> = HSON.fromJson(
                    RoomManager.pendingTag, object : TypeToken<List<GameUser>>() {}
                )
                // The room owner is left out, so the dialog ranks only the other players.
                val audience = users.filter { it.userStatus != Defined.LiveUserStatus.OWNER }
                val items = audience.map {
                    val user = GameUserConverter.toSimpleUser(it)
                    val avatarId = it.headWear
                    val score = it.score
                    // Friendship is passed to the dialog as a flag of 1 or 0.
                    val isFriend = if (FriendManager.contains(it.uid)) 1 else 0
                    CumulativeScoreDialog.DataItem(user, avatarId, score, isFriend)
                }
                    .sortedWith(RankComparator())
                // This tests the filtered list, so a list holding only the owner opens no dialog.
                if (items.isNotEmpty()) {
                    val roomNo = RoomManager.roomNo
                    CumulativeScoreDialog(this, items, roomNo).showDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Cleared whether or not parsing worked, so the dialog shows only once even though onStart
        // runs every time the screen becomes visible.
        RoomManager.pendingTag = null
    }

    override fun onAdvRequirementLoaded(ok: Boolean, response: CanAdvRequirement?, msg: String?) {

    }

    override fun onGoodsLoaded(ok: Boolean, response: StoreGoods?, msg: String?) {

    }

    override fun onNoteSaved(scriptId: String?, ok: Boolean) {

    }

    override fun onReportSent(commentId: String?, content: String?, ok: Boolean) {

    }

    override fun onRefreshComplete() {

    }

    override fun onLikeChanged(scriptId: String?, ok: Boolean) {

    }

    override fun onShareChanged(commentId: String?, ok: Boolean) {

    }

    /**
     * Tears down effects and the channel handler before the superclass release, then resets the
     * RoomManager flag set in onCreate and releases ShareHelper.
     */
    override fun releaseResources() {
        effectHelper?.release()
        AppInitializer.appController.unregisterChannelResponseHandler(this)
        super.releaseResources()
        RoomManager.autoStart = false
        ShareHelper.release()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_game_result_v2
    }

    /**
     * Must run before initView, which reads resultArgs and the views bound here.
     */
    override fun initData() {
        resultArgs = GameResultArgs.fromIntent(intent)
        resultImage = findViewById(R.id.image)
        titleView = findViewById(R.id.title)
        nickNameView = findViewById(R.id.nick_name)
        avatarView = findViewById(R.id.avatar)
        answerView = findViewById(R.id.answer)
        questionView = findViewById(R.id.question)
        shareButton = findViewById(R.id.btn_share)
        rewardButton = findViewById(R.id.reward)
        praiseAmount = findViewById(R.id.praise)
        collectView = findViewById(R.id.collect)
        storyStarView = findViewById(R.id.story_star_view)
        compereStarView = findViewById(R.id.compere_star_view)
        btnDiscuss = findViewById(R.id.btn_discuss)
        btnDiscuss.setVisibleIf(false)
        praiseContent = findViewById(R.id.story_star_content)
        mvpStub = findViewById(R.id.mvpStubView)
        praiseNum = findViewById(R.id.praise_num)
        praiseScore = findViewById(R.id.praise_score)
        noPraiseData = findViewById(R.id.no_praise_data)
        viewPager = findViewById(R.id.message_view_pager)
        ownerGuideView = findViewById(R.id.scriptOwnerGuideView)
        ownerGuideView?.trackType = 6
        // The lambda reads effectHelper when a gift is sent, so assigning effectHelper further
        // down still works.
        ownerGuideView?.onPostGiftAction = { fUser, tUser, gift, count ->
            effectHelper?.showGiftEffect(GiftReceive(fUser, tUser, gift, count))
        }
        roomGuideView = findViewById(R.id.roomOwnerGuideView)
        roomGuideView?.trackType = 7
        roomGuideView?.onPostGiftAction = { fUser, tUser, gift, count ->
            effectHelper?.showGiftEffect(GiftReceive(fUser, tUser, gift, count))
        }
        val anchorView = findViewById<ViewGroup>(android.R.id.content)
        // Anchored on the content root, and its handler is registered right away; pause, resume
        // and release follow the activity lifecycle.
        effectHelper = AppEffectHelper.Builder().build(anchorView).apply { registerHandler() }
    }

    override fun initView() {
        val resultArgs = resultArgs
        titleView.text = resultArgs?.script?.title
        val questionContainer = findViewById<ScriptImageLayer>(R.id.scriptImageLayer)
        CardViewHelper.showScriptImagesWithoutSuffix(
            supportFragmentManager,
            questionView,
            questionContainer,
            resultArgs?.script?.question,
            resultArgs?.script?.compositeQuests
        )
        answerView.text = resultArgs?.script?.answer
        val simpleUser = GetLantaRenListResponse.SimpleUser()
        val user = UserSession.getInstance().user
        simpleUser.userId = user.id
        simpleUser.avatar = user.avatar
        simpleUser.nickname = user.nickname
        simpleUser.sex = user.sex
        selfUser = simpleUser
        // Both rating bars start empty; a loaded comment later restores the story stars.
        storyStarView.selectedCount = 0
        compereStarView.selectedCount = 0
        // Reuses an existing fragment tagged "discuss" instead of adding a second one. Otherwise
        // it creates one for this story with display type 1, one of the two values onFollowChanged
        // switches between.
        val fragment = supportFragmentManager.findFragmentByTag("discuss")
        if (fragment == null) {
            val storyId = resultArgs?.script?.scriptId
            val bundle = Bundle()
            val discuss = StoryDiscussFragment()
            bundle.putString("storyId", storyId)
            bundle.putInt("displayType", 1)
            discuss.arguments = bundle
            discussFragment = discuss
            val fragmentList = arrayListOf<Fragment>()
            fragmentList.add(discuss)
            viewPager?.adapter = FragmentListPagerAdapter(supportFragmentManager, fragmentList)
        } else {
            discussFragment = fragment as? StoryDiscussFragment
        }
        resultArgs?.script?.scriptId?.let { scriptId ->
            (getPresenter() as StoryPresenter?)?.isScriptCommentEnable(scriptId)
            (getPresenter() as StoryPresenter?)?.onCommentAdded(scriptId)
            (getPresenter() as StoryPresenter?)?.onSoupReported(scriptId)
        }
        // When requestResult is set, the result is requested over the channel and arrives through
        // onResponse; otherwise the result carried in the intent is drawn straight away.
        if (resultArgs?.requestResult == true) {
            AppInitializer.appController.registerChannelResponseHandler(this)
            (getPresenter() as StoryPresenter?)?.onMessageSent(
                Defined.OaoType.OAO_COMMON,
                resultArgs.script?.scriptId,
                resultArgs.roomNo,
                resultArgs.gameId
            )
        } else {
            applyGameResult(resultArgs?.result)
        }
    }

    /**
     * Fires the presenter call with code 0 and the script owner's id the first time a story rating
     * reaches 4 or more, with the threshold tracked by lastStoryScore. For example, a score of 4
     * with lastStoryScore at -1 fires it and sets the field to 4.
     */
    fun checkStoryScore(score: Int) {
        if (score >= 4 && lastStoryScore < 4) {
            lastStoryScore = score
            resultArgs?.script?.owner?.id?.let { scriptOwnerId ->
                (getPresenter() as StoryPresenter?)?.onCodeError(0, scriptOwnerId)
            }
        }
    }

    override fun initListener() {
        avatarView.setClickDebouncedDelay(100L) {
            val owner = resultArgs?.script?.owner ?: return@setClickDebouncedDelay
            UserDetailLauncher.openFromActivity(
                this@ScriptGameResultActivity,
                ChatOne(owner.avatar, owner.nickname, owner.id)
            )
        }
        btnDiscuss.setClickDebouncedDelay(100L) {
            // While RoomManager.ready is true, rating and commenting are blocked with a toast.
            if (RoomManager.ready) {
                ToastUtil.showShortToast("开局时间间隔太短，无法进行评分或评论")
                return@setClickDebouncedDelay
            }
            val script = resultArgs?.script ?: return@setClickDebouncedDelay
            val comment = myComment
            // On the first tap without a cached comment, the comment is requested and the dialog
            // is left to onCommentLoaded.
            if (comment == null) {
                commentRequested = true
                (getPresenter() as StoryPresenter?)?.onCommentAdded(script.scriptId)
            } else {
                showCommentDialog(comment)
            }
        }
        titleBar?.setEndPrimaryViewClickListener {
            val script = resultArgs?.script ?: return@setEndPrimaryViewClickListener
            // Once a report has succeeded, the button only shows a toast instead of opening the
            // report screen again.
            if (reported) {
                ToastUtil.showToastWithDuration(0, "已举报过该汤")
            } else {
                ReportLauncher.openSoupReport(this, script.scriptId, Defined.GameType.OAO, 0)
            }
        }
        shareButton.setClickDebouncedDelay(100L) {
            StoryResultShareAction(this).invoke()
        }
        rewardButton.setClickDebouncedDelay(100L) {
            val owner = resultArgs?.script?.owner ?: return@setClickDebouncedDelay
            val rewardFragment = RewardFragment.Factory.newInstance(
                ShowGiftScene.All, SendGiftScene.GAME_RESULT_REWARD, owner
            )
            rewardFragment.giftSentCallback = ScriptGameResultGiftHandler(this)
            rewardFragment.show(supportFragmentManager, "reward_script_user")
        }
        // A compere rating sends an empty comment with the game id and the room owner's id. It is
        // skipped when gameId is null, but the 4-or-more check below still runs.
        compereStarView.setOnTouchInterceptListener(RatingGuard())
        compereStarView.setStarLevelCallback(object : PraiseStarView.StarLevelCallback {
            override fun onLevelSelected(level: Int) {
                val gameId = resultArgs?.gameId
                if (gameId != null) {
                    val storyPresenter = getPresenter() as StoryPresenter?
                    if (storyPresenter != null) {
                        val gameIdStr = gameId.toString()
                        val ownerId = resultArgs?.owner?.id
                        val body = PraiseStoryBody()
                        body.score = level
                        body.content = ""
                        body.gameId = gameIdStr
                        body.uid = ownerId
                        storyPresenter.onPraiseStory(body)
                    }
                }
                // Same once-only rule as checkStoryScore, but for the room owner, with code 1 and
                // tracked by lastCompereScore.
                if (level >= 4 && lastCompereScore < 4) {
                    lastCompereScore = level
                    resultArgs?.owner?.id?.let { ownerId ->
                        (getPresenter() as StoryPresenter?)?.onCodeError(1, ownerId)
                    }
                }
            }
        })
        storyStarView.setOnTouchInterceptListener(RatingGuardCopy())
        // A story rating sends the score with null content, which onStoryPraisedResult treats as
        // keeping any existing comment text. checkStoryScore runs even when the script id is
        // missing.
        storyStarView.setStarLevelCallback(object : PraiseStarView.StarLevelCallback {
            override fun onLevelSelected(level: Int) {
                resultArgs?.script?.scriptId?.let { scriptId ->
                    val body = PraiseStoryBody()
                    body.score = level
                    body.content = null
                    body.scriptId = scriptId
                    (getPresenter() as StoryPresenter?)?.onStoryPraised(body)
                }
                checkStoryScore(level)
            }
        })
        collectView.setClickDebouncedDelay(100L) {
            storyResponse?.let {
                // Requests the opposite of the current collect state; the view only changes once
                // onResult confirms.
                collectPresenter.collectScript(it.id, !it.collect)
            }
        }
        praiseAmount.setClickDebouncedDelay(100L) {
            storyResponse?.let {
                // Requests the opposite of the current like state; the count and icon change in
                // onStoryDeleted.
                val like = !it.liked
                val scriptId = it.id
                (getPresenter() as StoryPresenter?)?.onScriptPraised(PraiseScriptBody(scriptId), like)
            }
        }
    }

    override fun onUserInfoLoaded(ok: Boolean, response: SoupAnswerPropDialog.PropInfoResult?, msg: String?) {

    }

    fun showCommentDialog(comment: StoryCommentResponse?) {
        val dialog = StoryCommentDialog(this, comment?.scriptId, comment?.content, false)
        commentDialog = dialog
        // The dialog starts with whatever the story star view currently shows, not with the
        // comment's stored score.
        dialog.selectedStars = storyStarView.selectedCount
        commentDialog?.submitListener = object : StoryCommentDialog.SubmitListener {
            override fun onSubmit(level: Int, content: String) {
                // A submit without stars prompts for a rating first. Whitespace-only text such as
                // "  " trims to empty and prompts for content. Valid input is sent untrimmed, and
                // the dialog closes even when the script id is missing.
                if (level <= 0) {
                    showToast("请先评分")
                } else {
                    val commentTxt = content.trim().toString()
                    if (commentTxt.isEmpty()) {
                        showToast(
                            "请填写评论内容"
                        )
                    } else {
                        val scriptId = resultArgs?.script?.scriptId
                        if (scriptId != null) {
                            val body = PraiseStoryBody()
                            body.score = level
                            body.content = content
                            body.scriptId = scriptId
                            (getPresenter() as StoryPresenter?)?.onStoryPraised(body)
                        }
                        commentDialog?.dismiss()
                    }
                }
            }
        }
        commentDialog?.showDialog()
    }

    override fun onOrderCreated(orderData: ResultCache.ResultData?) {

    }

    override fun onResponse(code: Int, msg: Resp.SResponse?) {
        // Channel response carrying the game result
        if (7218 == code && msg != null) {
            // Any other code is ignored; parseFrom throws if the data isn't a valid SGameResult.
            applyGameResult(Oao.SGameResult.parseFrom(msg.data))
        }
    }

    override fun onLootReceived(result: Result<ServerLoot>?) {

    }

}
