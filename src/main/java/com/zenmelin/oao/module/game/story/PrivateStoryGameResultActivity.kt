/*
 * Shows the outcome of a story game from a GameResultWrap that start() puts into the launch intent
 * and bindData reads back. bindData picks a result image from resultType and whether the current
 * user id equals the wrap's uid, then fills the title, question and answer views. The submit
 * button starts a report for the wrap's scriptId unless a successful ReportResultEvent has already
 * arrived on EventBus. StoryMainInfoMgr is flagged as being on the result page from onCreate until
 * onActivityDestroy.
 */
package com.zenmelin.oao.module.game.story

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.LrsCommonMVCActivity
import com.zenmelin.oao.module.game.story.data.GameResultWrap
import app.message.ReportResultEvent
import com.zenmelin.oao.module.report.ReportHelper
import com.zenmelin.share.ShareHelper
import app.common.res.ResourceHelper
import app.util2.ToastUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivateStoryGameResultActivity :LrsCommonMVCActivity() {
    companion object {
        /**
         * The "gameResultWrap" extra key must match the one bindData passes to
         * getSerializableExtra.
         */
        fun start(context: Context, gameResultWrap: GameResultWrap) {
            val intent = Intent(context, PrivateStoryGameResultActivity::class.java)
            intent.putExtra("gameResultWrap", gameResultWrap)
            context.startActivity(intent)
        }
    }

    private var mCompositeDisposable: CompositeDisposable? = null
    private lateinit var mImage: ImageView
    private lateinit var mTitle: TextView
    private lateinit var mAnswer: TextView
    private lateinit var mQuestion: TextView

    /**
     * Set only by a successful ReportResultEvent and never saved in a Bundle, so a recreated
     * activity starts at false again.
     */
    private var isReport = false
    private var gameResultWrap: GameResultWrap? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared again in onActivityDestroy, so the flag covers this screen's whole lifetime.
        StoryMainInfoMgr.instance.setInResultPage(true)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        StoryMainInfoMgr.instance.setInResultPage(false)
    }

    override fun getContentViewId(): Int {
        return ResourceHelper.getLayoutId("layout_base_page")
    }

    override fun bindEvent() {

    }

    override fun bindView() {

    }

    override fun bindData() {
        super.bindData()
        setTitleText("", 0)
        setRightText("举报该汤", -1)
        initTitleBar()
        // Null when the extra is missing; the let block below is then skipped and the views keep
        // their layout defaults.
        gameResultWrap = intent.getSerializableExtra("gameResultWrap") as GameResultWrap?
        mCompositeDisposable = CompositeDisposable()
        mImage = findViewById(R.id.image)
        mTitle = findViewById(R.id.title)
        mAnswer = findViewById(R.id.answer)
        mQuestion = findViewById(R.id.question)

        gameResultWrap?.let {
            // For example, resultType 1 with a uid equal to the current user id shows
            // ui_picture_chenggong, and a different uid shows ui_picture_shibai. Types 2 and 3
            // show ui_picture_jiesu, and any other type leaves the image unset.
            if (it.resultType == 1) {
                val userName = UserSession.getInstance().getUserId()
                if (userName == it.uid) {
                    mImage.setImageResource(R.drawable.ui_picture_chenggong);
                } else {
                    mImage.setImageResource(R.drawable.ui_picture_shibai);
                }
            } else if (it.resultType == 2 || it.resultType == 3) {
                mImage.setImageResource(R.drawable.ui_picture_jiesu);
            }
            mTitle?.text = it.title
            mQuestion?.text = it.question
            mAnswer?.text = it.answer
        }

    }

    override fun onBtnSubmitClicked(v: View?) {
        // Does nothing without a wrap. Otherwise it reports the scriptId as a string with type 1,
        // or shows a toast once isReport is true.
        gameResultWrap?.let {
            if(isReport){
                ToastUtil.showShortToast("已举报过该汤")
            }else{
                ReportHelper.startReport(this, it.scriptId.toString(), type = 1)
            }
        }
    }


    override fun setLayoutId(): Int {
        return ResourceHelper.getLayoutId("layout_private_story_game_result");
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // ShareHelper gets the result before the base class handles it.
        ShareHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data)
    }
    ////////////////////////////event///////////////////////////////
    override fun isEventBusEnable(): Boolean {
        // Returning true opts this screen into EventBus delivery, which onReportResultEvent relies
        // on.
        return true
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportResultEvent(event: ReportResultEvent) {
        // A failed report leaves isReport false, so the user can try again.
        if (event.isSuccess()) {
            isReport = true
        }
    }
    ///////////////////////////event///////////////////////////////////

    override fun onDestroy() {
        super.onDestroy()

        // Null if bindData never ran, so the check skips dispose in that case.
        if (mCompositeDisposable != null) {
            mCompositeDisposable?.dispose()
        }
    }



}
