/*
 * Lets the user edit the text of one numbered key point of a story script and sends it back to the
 * calling screen. The incoming ScriptInputData supplies the key point's index and any existing
 * content, which pre-fill the counter label and the editor. The activity also acts as the editor's
 * TextWatcher, so each edit refreshes the "n/25" counter. Submitting passes the trimmed text to
 * the presenter's showStoryError. onTagsLoaded then either returns an updated ScriptInputData with
 * RESULT_OK, or highlights the listed spans and keeps the screen open. Leaving with changed text
 * asks whether to save.
 */
package com.zenmelin.oao.module.game.story.upload

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.base2.LifecycleView
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.model4.ReplyContentType
import app.quiz.HighlightHelper
import app.story.view.StoryPresenter
import app.story.view.StoryView
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.CompositeQuestion
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.CanAdvRequirement
import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.SimilarStoryDetailResponse
import com.zenmelin.oao.http.result.StoreGoods
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.result.UpdateSoupResult
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.module.game.story.data.HighlightChrInfo
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.ScriptInputData
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.oao.util.DialogUtils

class UserStoryChoiceGraphicKeyPointInputActivity: TitleBarMVPActivity<StoryPresenter>(), StoryView, TextWatcher {

    companion object {
        private const val MAX_NUMBER = 25    // 最大输入限制
    }

    // 输入内容
    private var inputView: EditText? = null

    // 关键点序号
    private var numView: TextView? = null

    // 字数统计
    private var labelView: TextView? = null

    /**
     * Set from the launching intent; on success it is replaced by a new instance and returned
     * under the same "scriptInputData" key.
     */
    private var scriptInputData: ScriptInputData? = null

    override fun createPresenter(): StoryPresenter {
        return SoupDetailPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_story_chioce_graphic_key_point_input
    }

    override fun onIntentReceived(intent: Intent?, bundle: Bundle?) {
        scriptInputData = intent?.getParcelableExtra("scriptInputData")
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            init()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Appends the length filter to any existing filters rather than replacing them, so the
        // editor can never exceed MAX_NUMBER characters.
        inputView?.apply {
            addTextChangedListener(this@UserStoryChoiceGraphicKeyPointInputActivity)
            filters = filters.plus(InputFilter.LengthFilter(MAX_NUMBER))
        }
        labelView?.apply {
            // Shows the pre-filled length, for example "0/25" when there is no prior content.
            text = "${inputView?.length() ?: 0}/$MAX_NUMBER"
        }
    }

    override fun initData() {
        numView = findViewById(R.id.numView)
        inputView = findViewById(R.id.inputView)
        labelView = findViewById(R.id.labelView)
        // Pre-fills the editor with the earlier content; a null composite leaves it empty.
        inputView?.setText(scriptInputData?.composite?.content)
        numView?.apply {
            // The stored index is zero-based, so index 2 is shown as key point 3; a missing index
            // shows key point 1.
            text = "关键点" + ((scriptInputData?.index ?: 0) + 1)
        }
    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            submitInput()
        }
    }

    /**
     * Leading and trailing whitespace is stripped before the empty check, so input made only of
     * spaces is rejected with a toast and never reaches the presenter.
     */
    fun submitInput() {
        var inputData = inputView?.text?.trimEnd()?.trimStart()?.toString() ?: ""
        if (inputData.isEmpty()) {
            showToast("请输入内容")
            return
        }
        (presenter as StoryPresenter?)?.showStoryError(inputData)
    }

    /**
     * A successful empty or null list means the text is accepted; a successful non-empty list
     * gives spans to highlight in the text; any failure only shows a toast.
     */
    override fun onTagsLoaded(msg: String?, ok: Boolean, tags: List<*>?) {
        @Suppress("UNCHECKED_CAST") val list = tags as List<HighlightChrInfo>?
        if (ok && (list == null || list.isEmpty())) {
            // Keeps the original index and wraps the trimmed text as plain TXT content with no
            // attachment.
            scriptInputData = ScriptInputData(
                scriptInputData?.index ?: 0,
                CompositeQuestion(inputView?.text?.trimEnd()?.trimStart().toString(), ReplyContentType.TXT.code, null)
            )
            val resultIntent = Intent()
            resultIntent.putExtra("scriptInputData", scriptInputData)
            setResult(RESULT_OK, resultIntent)
            finish()

        } else if (ok && !list.isNullOrEmpty()){
            var content = inputView?.text.toString()
            HighlightHelper.applyHighlight(content, list, inputView)
            // The cursor target is the end of the last span. A last span with begin 3 and length 4
            // gives 7, which is applied only if it lies within the current text length.
            val beginAfterLast = list.lastOrNull()?.begin?.plus(list.lastOrNull()?.length ?: 0)
            // 光标移到最后一个高亮片段之后
            try {
                val shouldUpdateSelection = beginAfterLast != null &&
                    beginAfterLast >= 0 &&
                    beginAfterLast <= (inputView?.text?.length ?: 0)
                if (shouldUpdateSelection) {
                    inputView?.setSelection(beginAfterLast)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            // Falls back to a generic retry message when the server message is null or empty.
            showToast(if (msg.isNullOrEmpty()) "添加失败，请稍候重试！" else msg)
        }
    }

    override fun onBackPressed() {
        val inputText = inputView?.text ?: ""
        val composite = scriptInputData?.composite
        // Compares the current text with the content the screen opened with. Reopening with "abc"
        // and leaving "abc" unchanged skips the dialog, while any change, or new text typed when
        // there was no prior content, shows it.
        val isTextEdited = when {
            composite == null && inputText.isNotEmpty() -> true  // 初始为空但输入有内容
            composite != null && composite.content != inputText.toString() -> true  // 内容有变化
            else -> false
        }
        if (isTextEdited) {
            DialogUtils.createAlertDialog(
                currentActivity,
                false,
                "提示",
                "存在已编辑的内容，是否保存？",
                "保存",
                "取消",
                { _, _ -> submitInput() },
                { _, _ -> super.onBackPressed() }
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Because the length filter caps input at MAX_NUMBER, the ">=" test is true only when the
        // text is exactly 25 characters. The counter then shows "25/25" in red and a toast appears
        // on every change at that length.
        labelView?.text = "${inputView?.length()}/$MAX_NUMBER"
        if ((inputView?.length() ?: 0) >= MAX_NUMBER) {
            labelView?.setTextColor(0xFFF44336.toInt())
            showToast("最多可输入${MAX_NUMBER}个字")
        } else {
            labelView?.setTextColor(0xFF999999.toInt())
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * This and the remaining StoryView callbacks below have empty bodies, so their results have no
     * effect on this screen.
     */
    override fun onNoteSaved(msg: String?, ok: Boolean) {
    }

    override fun onStoryPraisedResult(data: PraiseStoryBody?, ok: Boolean, msg: String?) {
    }

    override fun onShareChanged(msg: String?, ok: Boolean) {
    }

    override fun onStoryListResult(
        ok: Boolean,
        response: StoryListResponse?,
        msg: String?
    ) {
    }

    override fun onUserInfoLoaded(ok: Boolean, info: SoupAnswerPropDialog.PropInfoResult?, msg: String?) {
    }

    override fun onRefreshComplete() {
    }

    override fun onSoupUpdated(
        request: StoryInfoBody,
        ok: Boolean,
        result: UpdateSoupResult?,
        msg: String?
    ) {
    }

    override fun onLikeChanged(msg: String?, ok: Boolean) {
    }

    override fun onGoodsLoaded(ok: Boolean, goods: StoreGoods?, msg: String?) {
    }

    override fun onReportSent(reportId: String?, reportContent: String?, ok: Boolean) {
    }

    override fun onOrderCreated(data: ResultCache.ResultData?) {
    }

    override fun onCommentsLoaded(msg: String?, ok: Boolean, list: List<*>?) {
    }

    override fun onLootReceived(result: Result<ServerLoot>?) {
    }

    override fun onAdvRequirementLoaded(ok: Boolean, requirement: CanAdvRequirement?, msg: String?) {
    }

    override fun onFavoriteChanged(msg: String?, ok: Boolean) {
    }

    override fun onSoupSaved(request: StoryInfoBody, ok: Boolean, result: UpdateSoupResult?, msg: String?) {
    }

    override fun onFollowChanged(ok: Boolean, follow: Boolean?) {
    }

    override fun onSimilarStoryLoaded(ok: Boolean, di: SimilarStoryDetailResponse?, msg: String?) {
    }

    override fun onCommentLoaded(ok: Boolean, response: StoryCommentResponse?, msg: String?) {
    }

    override fun onStoryDeleted(id: String?, ok: Boolean, deleted: Boolean) {
    }

    override fun onFriendStateChanged(code: Int, ok: Boolean, ship: FriendResponse.FriendShip?) {
    }

    override fun onHistoryLoaded(msg: String?, ok: Boolean, list: List<*>?) {
    }

    override fun onPlayerJoined(data: SoupInitData) {
    }
}
