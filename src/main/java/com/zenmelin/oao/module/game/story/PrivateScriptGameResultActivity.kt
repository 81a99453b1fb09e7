/*
 * Result screen for a private story game. It shows the script's title, question images and answer,
 * plus an image for whether the current user won, lost or the game did not complete. The result
 * either comes in the launch intent or, when the intent asks for it, is requested through the
 * presenter and arrives on the channel handler in onResponse; both paths end in showResult. While
 * the screen lives, RoomManager.autoStart is true. The title bar's end button opens a soup report
 * unless a successful report event has already arrived.
 */
package com.zenmelin.oao.module.game.story

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.base2.LifecycleView
import app.core.AppInitializer
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.message.ReportResultEvent
import app.model4.GameResultArgs
import app.net.ResponseCallback
import app.story.RoomManager
import app.story.view.StoryPresenter
import app.story.view.StoryView
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.CanAdvRequirement
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.SimilarStoryDetailResponse
import com.zenmelin.oao.http.result.StoreGoods
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.result.UpdateSoupResult
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.game.story.game.ScriptImageLayer
import com.zenmelin.oao.module.report.ReportLauncher
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Resp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivateScriptGameResultActivity: TitleBarMVPActivity<LifecycleView>() ,
        StoryView, ResponseCallback {

    /**
     * Null until initView reads the intent. A result shown before then is not stored, and the end
     * image appears.
     */
    private var gameResultData: GameResultArgs? = null
    private var resultImage: ImageView? = null
    private var title: TextView? = null
    private var answer: TextView? = null
    private var quest: TextView? = null
    /**
     * Set only by a successful ReportResultEvent and never cleared, so after one report the title
     * bar button only shows a toast.
     */
    private var reported = false

    /**
     * This and the other empty overrides are interface callbacks the screen does not use; only
     * onResponse and the report event change its state.
     */
    override fun onReportSent(reason: String?, detail: String?, success: Boolean) {}

    override fun onLootReceived(result: Result<ServerLoot>?) {}

    override fun onOrderCreated(data: ResultCache.ResultData?) {}

    override fun onPlayerJoined(data: SoupInitData) {}

    override fun onStoryDeleted(storyId: String?, success: Boolean, isDeleted: Boolean) {}

    override fun onNoteSaved(content: String?, success: Boolean) {}

    override fun onTagsLoaded(storyId: String?, success: Boolean, tags: List<*>?) {}

    override fun onSimilarStoryLoaded(success: Boolean, response: SimilarStoryDetailResponse?, message: String?) {}

    override fun onSoupSaved(
            request: StoryInfoBody,
            success: Boolean,
            result: UpdateSoupResult?,
            message: String?
    ) {}

    override fun createPresenter(): LifecycleView {
        return SoupDetailPresenter(this)
    }

    override fun onSoupUpdated(request: StoryInfoBody, success: Boolean, result: UpdateSoupResult?, message: String?) {}

    override fun onStoryPraisedResult(data: PraiseStoryBody?, success: Boolean, message: String?) {}
    override fun onUserInfoLoaded(success: Boolean, info: SoupAnswerPropDialog.PropInfoResult?, message: String?) {}


    override fun onCommentsLoaded(storyId: String?, success: Boolean, comments: List<*>?) {}
    override fun onCommentLoaded(success: Boolean, response: StoryCommentResponse?, message: String?) {}

    /**
     * Finds the views that initView and showResult fill. It must run before them, since they write
     * through nullable fields and skip the write while those fields are null.
     */
    override fun initData() {
        resultImage = findViewById(R.id.image)
        title = findViewById(R.id.title)
        answer = findViewById(R.id.answer)
        quest = findViewById(R.id.question)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_private_story_game_result
    }


    override fun onGoodsLoaded(success: Boolean, goods: StoreGoods?, message: String?) {}

    override fun onFavoriteChanged(storyId: String?, success: Boolean) {}

    override fun onRefreshComplete() {}

    override fun onStoryListResult(success: Boolean, response: StoryListResponse?, message: String?) {}

    override fun onShareChanged(storyId: String?, success: Boolean) {}

    override fun onFriendStateChanged(userId: Int, success: Boolean, friendShip: FriendResponse.FriendShip?) {}

    override fun onLikeChanged(storyId: String?, success: Boolean) {}

    override fun onFollowChanged(success: Boolean, followed: Boolean?) {}

    override fun onAdvRequirementLoaded(success: Boolean, requirement: CanAdvRequirement?, message: String?) {}

    override fun onHistoryLoaded(storyId: String?, success: Boolean, history: List<*>?) {}

    /**
     * Stays on for this screen's lifetime and is switched back off in releaseResources.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RoomManager.autoStart = true
    }

    /**
     * Handles only protocol 7218 with a non-null response, parsing its data as SGameResult; any
     * other message on the channel is ignored. Messages arrive here only after initView registers
     * this handler.
     */
    override fun onResponse(protoNum: Int, response: Resp.SResponse?) {
        if(7218 == protoNum && response != null) {
            showResult(Oao.SGameResult.parseFrom(response.data))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportResultEvent(event: ReportResultEvent) {
        if(event.ok) {
            reported = true
        }
    }

    override fun initView() {
        val args = GameResultArgs.fromIntent(intent)
        gameResultData = args
        // With requestResult set, the screen registers for channel responses before asking the
        // presenter to send the request, so the reply can reach onResponse; the result image stays
        // unset until it does. Otherwise the result carried in the intent is shown at once.
        if (args.requestResult) {
            AppInitializer.appController.registerChannelResponseHandler(this)
            (getPresenter() as StoryPresenter?)?.onMessageSent(Defined.OaoType.OAO_PRIVATE, gameResultData?.script?.scriptId, gameResultData?.roomNo,
                    gameResultData?.gameId)
        }else {
            showResult(args.result)
        }
        title?.text = gameResultData?.script?.title
        CardViewHelper.showScriptImagesWithoutSuffix(supportFragmentManager, quest,
                findViewById<ScriptImageLayer>(R.id.scriptImageLayer), gameResultData?.script?.question,
                gameResultData?.script?.compositeQuests)
        answer?.text = gameResultData?.script?.answer
    }

    /**
     * Stores the result first, so isCompleted and winnerId are read from the updated arguments.
     * For a completed game the current user id is compared with winnerId: equal gives
     * bg_chenggong, otherwise bg_shibai. When isCompleted is false or null, including when
     * gameResultData is null, bg_jieshu is shown. For example, user 42 with winnerId 42 sees
     * bg_chenggong, and user 7 with winnerId 42 sees bg_shibai.
     */
    fun showResult(result: Oao.SGameResult?) {
        gameResultData?.result = result
        if (gameResultData?.isCompleted == true) {
            val selfId = UserSession.getInstance().userId
            if (selfId == gameResultData?.result?.winnerId) {
                resultImage?.setImageResource(R.drawable.bg_chenggong)
            } else {
                resultImage?.setImageResource(R.drawable.bg_shibai)
            }
        } else {
            resultImage?.setImageResource(R.drawable.bg_jieshu)
        }
    }

    override fun initListener() {
        // Nothing happens without arguments or a script. Once reported is true, a toast says the
        // soup was already reported instead of opening the report screen for the script id.
        titleBar?.setEndPrimaryViewClickListener {
            gameResultData?.let {
                it.script?.let {
                    if (reported) {
                       ToastUtil.showToastWithDuration(0, "已举报过该汤")
                    }else {
                        ReportLauncher.openSoupReport(this, it.scriptId, Defined.GameType.OAO, 1)
                    }
                }
            }
        }
    }

    /**
     * Reverses onCreate and initView by removing the channel response handler and turning
     * autoStart back off.
     */
    override fun releaseResources() {
        super.releaseResources()
        AppInitializer.appController.unregisterChannelResponseHandler(this)
        RoomManager.autoStart = false
    }

    override fun isChatPage(): Boolean {
        return true
    }
}
