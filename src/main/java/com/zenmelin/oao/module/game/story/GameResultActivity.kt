/*
 * Shows the result of a finished story game from a GameResultWrap passed in the intent, and lets
 * the user share a link or toggle a praise on the script. initViews reads the extra, binds the
 * views, picks the result picture and sets the first praise state. After that, applyPraiseState
 * and sendPraiseRequest hand off to each other, and the new state is applied only once the server
 * reports success. praiseInFlight is shared between them and allows only one praise request at a
 * time.
 */
package com.zenmelin.oao.module.game.story

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenmelin.oao.R
import app.net.ApiClient
import com.zenmelin.oao.module.report.ScriptRequest
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.LrsCommonMVCActivity
import com.zenmelin.oao.module.game.story.data.GameResultWrap
import app.share.ShareContent
import com.zenmelin.oao.util.share.ShareHelper
import com.zenmelin.share.ShareSdk
import app.common.res.ResourceHelper
import app.util2.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class GameResultActivity : LrsCommonMVCActivity() {

    companion object Launcher {
        fun start(context: Context, gameResultWrap: GameResultWrap) {
            // The extra key here must match the one read in initViews.
            context.startActivity(Intent(context, GameResultActivity::class.java).apply {
                putExtra("gameResultWrap", gameResultWrap)
            })
        }
    }

    private var disposables: CompositeDisposable? = null

    /**
     * Set while a praise request is pending and cleared in doFinally, so repeated taps during a
     * request are ignored.
     */
    private var praiseInFlight = false

    private var resultWrap: GameResultWrap? = null

    /**
     * These lateinit views are assigned in initViews; reading one before that throws.
     */
    private lateinit var mImage: ImageView

    private lateinit var mTitle: TextView

    private lateinit var mAnswer: TextView

    private lateinit var mQuestion: TextView

    private lateinit var mBtnShare: TextView

    private lateinit var mBtnPraise: LinearLayout

    private lateinit var mPraiseAmount: TextView

    override fun getLayoutId(): Int = ResourceHelper.getLayoutId("layout_base_page_v2")

    override fun initListeners() {

    }

    override fun initData() {

    }

    override fun initViews() {
        super.initViews()

        addHomeActionBar("", 0)

        // If the extra is missing, resultWrap stays null and the whole block below is skipped,
        // leaving texts unset and no click handlers attached.
        resultWrap =
            intent.getSerializableExtra("gameResultWrap") as GameResultWrap?
        disposables = CompositeDisposable()

        mImage = findViewById(R.id.image)
        mTitle = findViewById(R.id.title)
        mAnswer = findViewById(R.id.answer)
        mQuestion = findViewById(R.id.question)
        mBtnShare = findViewById(R.id.btn_share)
        mBtnPraise = findViewById(R.id.btn_praise)
        mPraiseAmount = findViewById(R.id.praise_amount)

        resultWrap?.let {
            // resultType 1 shows ui_picture_chenggong only when the viewer's uid matches the
            // wrap's uid and ui_picture_shibai otherwise; 2 and 3 show ui_picture_jiesu; any other
            // value leaves the layout's image.
            if (it.resultType == 1) {
                val currentUid = UserSession.getInstance().getUserId()
                if (currentUid == it.uid) {
                    mImage.setImageResource(R.drawable.ui_picture_chenggong)
                } else {
                    mImage.setImageResource(R.drawable.ui_picture_shibai)
                }
            } else if (it.resultType == 2 || it.resultType == 3) {
                mImage.setImageResource(R.drawable.ui_picture_jiesu)
            }

            mTitle.text = it.title
            mQuestion.text = it.question
            mAnswer.text = it.answer
            mPraiseAmount.text = it.praiseCount.toString()

            // nameState true marks the first render, so the count from the wrap is shown without
            // adjustment.
            applyPraiseState(true, it.isPraised)

            mBtnShare.setOnClickListener {
                var shareContent = ShareContent()
                shareContent.title = "海龟汤玩过吗？这个故事也太细思极恐了！"
                shareContent.text = "你能推理出整个故事吗"
                // The uid, room number and script id are read from GameStatusHolder when the
                // button is tapped, not when the screen opens.
                shareContent.url =
                    "http://api.game.example/share/detail?um_from_appkey=YOUR_UMENG_APPKEY" +
                            "&uid=${GameStatusHolder.uid()}&roomNo=${GameStatusHolder.roomNo()}&scriptId=${GameStatusHolder.scriptId()}&env=release"
                ShareHelper.shareLink(this@GameResultActivity, shareContent)
            }
        }
    }

    /**
     * toPraise is the state to display: true shows ui_icon_dianzan2 and makes the next tap send
     * false; false shows ui_icon_dianzan and makes the next tap send true.
     */
    private fun applyPraiseState(nameState: Boolean, toPraise: Boolean) {
        var drawable: Drawable? = null
        if (toPraise) {
            drawable = ContextCompat.getDrawable(mActivity!!, ResourceHelper.getDrawableId("ui_icon_dianzan2"))
            mBtnPraise.setOnClickListener {
                sendPraiseRequest(false, (resultWrap?.scriptId).toString())
            }
            // With a count of 5 and no praise, a tap sends true, success calls this with (false,
            // true) and the count becomes 6.
            if (!nameState) {
                mPraiseAmount.text = (mPraiseAmount.text.toString().toInt() + 1).toString()
            }
        } else {
            drawable = ContextCompat.getDrawable(mActivity!!, ResourceHelper.getDrawableId("ui_icon_dianzan"))
            mBtnPraise.setOnClickListener {
                sendPraiseRequest(true, (resultWrap?.scriptId).toString())
            }
            if (!nameState) {
                mPraiseAmount.text = (mPraiseAmount.text.toString().toInt() - 1).toString()
            }
        }

        // The icon is drawn to the left of the count text.
        mPraiseAmount.setCompoundDrawablesWithIntrinsicBounds(
            drawable,
            null, null, null
        )
    }

    private fun sendPraiseRequest(toPraise: Boolean, scriptId: String) {
        if (praiseInFlight) return
        praiseInFlight = true
        var request = ScriptRequest(scriptId)
        disposables?.add(ApiClient.getApiService().praiseScript(request)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { praiseInFlight = false }
            .subscribe(Consumer {
                if (it.isSuccess()) {
                    // The displayed state changes only after the server confirms, so a failed
                    // request leaves icon, count and click handler as they were.
                    applyPraiseState(false, toPraise)
                } else {
                    ToastUtil.showShortToast("未知异常")
                }
            }, Consumer<Throwable> {
                ToastUtil.showShortToast("操作失败")
            }
            ))

    }

    override fun getContentLayoutId(): Int = ResourceHelper.getLayoutId("layout_game_result")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is passed to ShareSdk first so share flows that return through an activity
        // result are completed.
        ShareSdk.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables?.dispose()
    }
}
