/*
 * Shows the detail of one island question, opened with a QuestionDetailRequest that startActivity
 * puts in the intent under "request" and onIntentReceived reads back. initView first fills the
 * page from the request's own title, subtitle and note. It then fills it again with the loaded
 * QuestionData when the presenter calls onQuestionDetail. The title bar's end button opens an
 * operation dialog for the loaded item. After a successful onPublishDone, an
 * IslandQuestionUploadEvent with action 2 is posted; the list page uses it to drop the row, and
 * this page's own subscriber uses it to close.
 */
package com.zenmelin.oao.module.game.story.island

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.event2.IslandQuestionUploadEvent
import app.island.QuestionData
import app.island2.StartGameManager
import app.island3.IslandMainPresenter
import app.island3.IslandPresenterView
import app.island3.IslandPublishView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.basic.BottomDialogFactory
import com.zenmelin.oao.module.game.story.game.ScriptImageLayer
import com.zenmelin.oao.module.game.story.island.data.QuestionDetailRequest
import com.zenmelin.oao.util.CardViewHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IslandQuestionDetailActivity : TitleBarMVPActivity<IslandPresenterView>(), IslandPublishView {

    companion object {
        /**
         * 打开海龟岛题目详情页面
         * @param request 请求参数携带在intent中
         */
        fun startActivity(context: Context, request: QuestionDetailRequest) {
            // The extra key "request" must match the one read in onIntentReceived.
            val intent = Intent(context, IslandQuestionDetailActivity::class.java)
            intent.putExtra("request", request)
            context.startActivity(intent)
        }
    }

    private var titleText: TextView? = null
    private var questionText: TextView? = null
    private var answerText: TextView? = null
    private var cardText: TextView? = null
    private var answerLayout: View? = null
    private var cardLayout: View? = null
    /**
     * Set only by a successful onQuestionDetail, so it stays null until the detail has loaded.
     */
    private var currentItem: QuestionData? = null
    var request: QuestionDetailRequest? = null


    override fun onIntentReceived(intent: Intent?, bundle: Bundle?) {
        // Stays null when the intent has no such extra; initView then fills nothing.
        request = intent?.getParcelableExtra("request")
    }

    override fun initData() {
        titleText = findViewById(R.id.title)
        questionText = findViewById(R.id.question)
        answerText = findViewById(R.id.answer)
        cardText = findViewById(R.id.cardView)
        answerLayout = findViewById(R.id.answerLayout)
        cardLayout = findViewById(R.id.cardLayout)
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_island_question_detail
    }

    override fun resolveBloodState(): Int = 6

    override fun initView() {
        // Uses the views looked up in initData; any that are still null are skipped by the ?.
        // calls. The card block stays hidden until loaded data says otherwise.
        request?.let { request ->
            val r = request.id
            (getPresenter() as IslandPresenterView?)?.onError(r)
            answerLayout?.let { it?.setVisibleIf(request.enabled) }
            cardLayout?.let { it?.setVisibleIf(false) }
            titleText?.text = request.title
            questionText?.text = request.subtitle
            answerText?.text = request.note
        }
    }

    override fun initListener() {
        getTitleBar()?.setEndPrimaryViewClickListener {
            // A tap before the detail has loaded does nothing.
            val item = currentItem ?: return@setEndPrimaryViewClickListener
            // Status 3 is the value the list labels as failed review; for it, the second and third
            // dialog flags are false instead of true.
            val dialog = if (item.status == 3) {
                BottomDialogFactory.createIconDialog(true, false, false, 1)
            } else {
                BottomDialogFactory.createIconDialog(true, true, true, 1)
            }
            dialog.onItemSelected = IslandQuestionDetailActionHandler(this, item)
            dialog.show(supportFragmentManager, "question_operation")
        }
    }

    override fun createPresenter(): IslandPresenterView {
        return IslandMainPresenter(idv = this)
    }

    /**
     * On failure or null data, the page cannot show anything, so it closes after the toast.
     */
    override fun onQuestionDetail(success: Boolean, data: QuestionData?, message: String?) {
        if (success && data != null) {
            currentItem = data
            val question = data.question
            titleText?.text = question.title
            questionText?.text = question.question
            CardViewHelper.showScriptImagesWithoutSuffix(
                supportFragmentManager, questionText, findViewById<ScriptImageLayer>(R.id.scriptImageLayer),
                question.question, question.compositeQuests
            )
            val answer = question.answer
            val request = request
            // The answer shows only when it is non-empty, a request exists and request.enabled is
            // true. For example, an answer of "x" with enabled false stays hidden.
            if (answer.isNullOrEmpty() || request == null || !request.enabled) {
                answerLayout?.let { it?.setVisibleIf(false) }
            } else {
                answerText?.text = question.answer
                answerLayout?.let { it?.setVisibleIf(true) }
            }
            if (data.cards.isNullOrEmpty()) {
                cardLayout?.let { it?.setVisibleIf(false) }
            } else {
                // Card names ["A", "B"] become "A、B".
                cardText?.text = data.cards.joinToString("、") { it.name }
                cardLayout?.let { it?.setVisibleIf(true) }
            }
        } else {
            // Falls back to the fixed text when the presenter gives no message.
            showToast(if (message.isNullOrEmpty()) "查询失败，请稍候重试！" else message)
            finish()
        }
    }

    override fun onPublishDone(message: String?, success: Boolean) {
        if (success) {
            // Carries the list position the page was opened from, or -1 without a request. The
            // list removes that row, or refreshes for -1.
            EventBus.getDefault().post(IslandQuestionUploadEvent(request?.selectedIndex ?: -1, 2))
        } else {
            showToast(if (message.isNullOrEmpty()) "删除失败，请稍候重试！" else message)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIslandQuestionUploadEvent(event: IslandQuestionUploadEvent) {
        // Closes on every action value, including the 2 this page posts itself.
        finish()
    }

    override fun onBackPressed() {
        // When hideIfShowing returns true, the back press is consumed there and the page stays
        // open.
        if (StartGameManager.hideIfShowing()) return
        super.onBackPressed()
    }
}
