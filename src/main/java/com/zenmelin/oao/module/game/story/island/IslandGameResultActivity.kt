/*
 * Shows the end-of-game screen for an island story: the script's title, question, answer, author
 * row and a result image. Arguments come from the launching intent in onIntentReceived, initData
 * binds the views, and initView fills them from those arguments. When the arguments set
 * requestResult, the screen registers itself as a channel response handler and asks the presenter,
 * and onResponse later passes the parsed result to showResult; otherwise the carried result goes
 * straight to showResult. A reported flag, set by a report EventBus event, decides whether the
 * title-bar end button opens the report screen, and RoomManager.autoStart stays true from onCreate
 * until releaseResources.
 */
package com.zenmelin.oao.module.game.story.island

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import app.message.ReportResultEvent
import app.net.ResponseCallback
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.google.protobuf.InvalidProtocolBufferException
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.story.game.ScriptImageLayer
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.report.ReportLauncher
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Resp
import app.core.AppInitializer
import de.hdodenhof.circleimageview.CircleImageView
import app.format.getDisplayName
import app.model4.GameResultArgs
import app.island3.IslandMainPresenter
import app.island3.IslandPresenterView
import app.island3.IslandTagMarker
import app.base2.LifecycleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.story.RoomManager
import app.util2.ToastUtil

class IslandGameResultActivity : TitleBarMVPActivity<LifecycleView>(), IslandTagMarker, ResponseCallback {

    companion object {}

    override fun getLayoutId(): Int = R.layout.activity_island_game_result

    /**
     * Null until onIntentReceived runs, and every read uses safe calls, so missing arguments leave
     * views empty instead of crashing; showResult also writes the result back into it.
     */
    private var resultData: GameResultArgs? = null
    private var resultImage: ImageView? = null

    private var titleView: TextView? = null
    private var answerView: TextView? = null
    private var questionView: TextView? = null
    private var nickNameView: TextView? = null
    private var avatarView: CircleImageView? = null
    private var userLayout: ViewGroup? = null
    /**
     * Becomes true only on a successful ReportResultEvent and is never reset, so a second report
     * from this screen is blocked with a toast.
     */
    private var reported = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with releaseResources, which sets it back to false, so the flag is true only
        // while this screen is alive.
        RoomManager.autoStart = true
    }

    override fun onIntentReceived(intent: Intent, savedInstanceState: Bundle?) {
        resultData = GameResultArgs.fromIntent(intent)
    }

    override fun resolveBloodState(): Int {
        return -2
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun initData() {
        resultImage = findViewById(R.id.image)
        titleView = findViewById(R.id.title)
        answerView = findViewById(R.id.answer)
        questionView = findViewById(R.id.question)
        nickNameView = findViewById(R.id.nick_name)
        avatarView = findViewById(R.id.avatar)
        val s = findViewById<ViewStub>(R.id.mvpStubView)
        userLayout = findViewById(R.id.userLayout)
    }

    override fun initView() {
        titleView?.text = resultData?.script?.title

        val cardMapper = CardViewHelper
        val scriptImager = findViewById<ScriptImageLayer>(R.id.scriptImageLayer)
        val question = resultData?.script?.question
        val quests = resultData?.script?.compositeQuests

        cardMapper.showScriptImagesWithoutSuffix(supportFragmentManager, questionView, scriptImager, question, quests)

        answerView?.text = resultData?.script?.answer
        // A customized script hides the author row and the title-bar start view; any other value,
        // including null arguments, shows them and loads the owner's avatar and name.
        if (resultData?.customize == true) {
            userLayout?.setVisibleIf(false)
            getTitleBar()?.setStartViewVisibility(View.GONE)
        } else {
            userLayout?.setVisibleIf(true)
            getTitleBar()?.setStartViewVisibility(View.VISIBLE)
            GlideImageUtils.loadImage(this, resultData?.script?.owner?.avatar, avatarView)
            nickNameView?.text = resultData?.script?.owner?.getDisplayName()
        }
        val args = resultData
        // The handler is registered before the presenter request so the reply can reach
        // onResponse. With null arguments this falls to the else branch: showResult(null) stores
        // nothing and shows the finished image because isCompleted is not true.
        if (args != null && args.requestResult) {
            AppInitializer.appController.registerChannelResponseHandler(this)
            (getPresenter() as IslandPresenterView?)?.onTypeChosen(Defined.OaoType.OAO_COMMON, args.script?.scriptId, args.roomNo, args.gameId)
        } else {
            showResult(args?.result)
        }
    }

    override fun initListener() {
        // Does nothing when the script has no owner; otherwise opens that owner's detail page
        // built from avatar, nickname and id.
        avatarView?.setClickDebouncedDelay(100L) {
            resultData?.script?.owner?.run {
                val owner = ChatOne(avatar, nickname, id)
                UserDetailLauncher.openFromActivity(this@IslandGameResultActivity, owner)
            }
        }
        getTitleBar()?.setEndPrimaryViewClickListener {
            resultData?.run {
                script?.run {
                    // Nothing happens when arguments or script are null.
                    if (reported) {
                        ToastUtil.showToastWithDuration(0, "已举报过该题目")
                    } else {
                        ReportLauncher.openSoupReport(this@IslandGameResultActivity, scriptId, Defined.GameType.HGD, 0)
                    }
                }
            }
        }
    }

    override fun createPresenter(): LifecycleView = IslandMainPresenter(itm = this)

    @Throws(InvalidProtocolBufferException::class)
    override fun onResponse(code: Int, data: Resp.SResponse?) {
        when (code) {
            // Only this response code is handled; other codes and a null payload are ignored.
            // parseFrom can throw InvalidProtocolBufferException, which the annotation declares.
            7218 -> {
                if (data != null) {
                    val sGameResult = Oao.SGameResult.parseFrom(data.data)
                    showResult(sGameResult)
                }
            }
        }
    }

    /**
     * Picks one of three images: completed and the current user is the winner gives success,
     * completed with any other winner gives fail, and not completed gives finished. For example
     * isCompleted true with winnerId equal to the session userId shows the success image.
     */
    fun showResult(result: Oao.SGameResult?) {
        resultData?.result = result
        if (resultData?.isCompleted == true) {
            if (UserSession.getInstance().userId == resultData?.result?.winnerId) {
                resultImage?.setImageResource(R.drawable.icon_island_result_success)
            } else {
                resultImage?.setImageResource(R.drawable.icon_island_result_faile)
            }
        } else {
            resultImage?.setImageResource(R.drawable.icon_island_result_finished)
        }
    }

    /**
     * Unregisters before the base release so no late response reaches a torn-down screen, then
     * clears autoStart set in onCreate.
     */
    override fun releaseResources() {
        AppInitializer.appController.unregisterChannelResponseHandler(this)
        super.releaseResources()
        RoomManager.autoStart = false
    }

    /**
     * Delivered on the main thread; failed reports leave the flag unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportResultEvent(event: ReportResultEvent) {
        if (event.ok) {
            reported = true
        }
    }
}
