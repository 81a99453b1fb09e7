/*
 * Runs the screen where a user writes a new entry (title, question, answer and one tag) or edits
 * an existing one, then sends it through IslandMainPresenter. onIntentReceived picks new or edit
 * mode from the scriptId extra, and initView asks the presenter to load. The view callbacks
 * onPublishDraft and onUploadChoice then fill the form and set the loaded flag. Each text field is
 * edited in UserStoryUploadEditActivity under its own request code, and onActivityResult copies
 * the text back. publish and saveEdit build a PublishRequest, and onUploadResult either marks
 * flagged segments per field or posts an IslandQuestionUploadEvent and closes.
 */
package com.zenmelin.oao.module.game.story.island

import com.zenmelin.oao.ktx.setVisibleIf
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.IslandResp.UploadResult
import com.zenmelin.oao.manager.ResultCache.ResultData
import com.zenmelin.oao.manager.SoupStore.StoreData
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.module.game.story.island.data.PublishRequest
import com.zenmelin.oao.module.game.story.island.helper.TagChipList
import com.zenmelin.oao.util.DialogUtils
import app.event2.IslandQuestionUploadEvent
import app.quiz.HighlightHelper
import app.island.QuestionData
import app.island.QuestionInitData
import app.island2.IslandGuideDialog
import app.island3.IslandMainPresenter
import app.island3.IslandPresenterView
import app.island3.IslandUploadView
import app.listener.DialogButtonListener
import app.base2.LifecycleView
import org.greenrobot.eventbus.EventBus
import app.server.ConfigRepository
import app.server.ServerUrls
import app.story.DismissDialogListener
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay

/**
 * 岛屿上传编辑页面
 */
class IslandPublishActivity : TitleBarMVPActivity(), IslandUploadView {

    /**
     * Taken from the "scriptId" extra. Null or empty means a new entry, and it is passed to the
     * presenter in initView.
     */
    var scriptId: String? = null
    /**
     * Set only after an appeal upload succeeds. The appeal button checks it before opening the
     * confirmation dialog again.
     */
    private var appealed: Boolean = false

    companion object {
        const val REQUEST_NONE = 0
    }

    /**
     * Becomes true as soon as onUploadChoice gets non-null data. publish and saveEdit refuse to
     * send a request while it is false.
     */
    private var loaded: Boolean = false
    private var tagChipList: TagChipList? = null
    private var titleText: TextView? = null
    private var questionText: TextView? = null
    private var answerText: TextView? = null
    private var questionHelp: View? = null
    private var answerHelp: View? = null
    private var titleTips: View? = null
    private var questionTips: View? = null
    private var answerTips: View? = null
    private var createTypeButton: TextView? = null
    private var menuLayout: FlexboxLayout? = null
    private var sureButton: View? = null
    private var appealButton: View? = null

    /**
     * Last upload reply that had flagged content. Its per-field lists go to the editor as the last
     * argument, and each list is emptied when the user changes that field.
     */
    private var uploadResult: UploadResult? = null

    /**
     * Server copy of the entry being edited. hasUnsavedChanges compares against it, and saveEdit
     * takes the request id from it.
     */
    private var questionData: QuestionData? = null

    /**
     * Position passed in by the caller, or -1 if absent. It is echoed back in
     * IslandQuestionUploadEvent.
     */
    private var position: Int = -1
    private var isNew: Boolean = true

    override fun initData() {
        titleText = findViewById<TextView>(R.id.edit_title)
        questionText = findViewById<TextView>(R.id.edit_text)
        answerText = findViewById<TextView>(R.id.edit_text1)
        sureButton = findViewById<View>(R.id.btn_sure)
        appealButton = findViewById<View>(R.id.btn_appeal)
        titleTips = findViewById<View>(R.id.title_tips)
        questionTips = findViewById<View>(R.id.question_tips)
        questionHelp = findViewById<View>(R.id.question_help)
        answerTips = findViewById<View>(R.id.answer_tips)
        answerHelp = findViewById<View>(R.id.answer_help)
        createTypeButton = findViewById<TextView>(R.id.btn_create_type)
        menuLayout = findViewById<FlexboxLayout>(R.id.menuLayout)
        // Plain assignment, so any paint flags already set on the button are replaced by just
        // these two.
        createTypeButton?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }

    override fun onIntentReceived(intent: Intent?, bundle: Bundle?) {
        // A null intent and a missing extra both give -1.
        position = intent?.getIntExtra("position", -1) ?: -1
        scriptId = intent?.getStringExtra("scriptId")
        isNew = scriptId.isNullOrEmpty()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_island_publish
    }

    override fun initView() {
        appealButton?.setVisibleIf(false)
        // In edit mode the bottom publish button is hidden, and the title bar end view becomes the
        // save action (see initListener).
        if (!isNew) {
            sureButton?.setVisibleIf(false)
            titleBar?.setEndViewTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            titleBar?.setStartViewText("")
            titleBar?.setTitleViewText("")
        } else {
            sureButton?.setVisibleIf(true)
            titleBar?.setEndViewTextColor(Color.parseColor(""))
            titleBar?.setStartViewText("")
            titleBar?.setTitleViewText("")
            titleBar?.setStartViewVisibility(View.GONE)
        }
        // Built here because initData has already bound menuLayout.
        tagChipList = TagChipList(this, menuLayout)
        // Loading starts first, then the presenter gets the id and the mode. Results arrive later
        // through onPublishDraft and onUploadChoice.
        presenter<IslandPresenterView>()?.onLoadStart()
        presenter<IslandPresenterView>()?.onFollowChanged(scriptId, isNew)
    }

    override fun initListener() {
        // Each field opens the shared editor with its own request code: 100 title, 101 question,
        // 102 answer, 103 type name. The call passes the current trimmed text plus that field's
        // flagged segments from uploadResult, which are null before any flagged reply.
        titleText?.setClickDebouncedDelay(100L) {
            UserStoryUploadEditActivity.launcher.start(
                this, 100, UserStoryUploadEditActivity.EditStyle(
                    autoEnlarge = false,
                    maxTextCount = 10,
                    maxLine = 1,
                    maxHeight = dpToPx(40),
                    hint = "",
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                ), "", titleText?.text?.trim().toString(), uploadResult?.title
            )
        }

        // Question limits: up to 3999 characters, unlimited lines (-1), and an editor at most
        // 350dp tall.
        questionText?.setClickDebouncedDelay(100L) {
            UserStoryUploadEditActivity.launcher.start(
                this, 101, UserStoryUploadEditActivity.EditStyle(
                    autoEnlarge = false,
                    maxTextCount = 3999,
                    maxLine = -1,
                    maxHeight = dpToPx(350),
                    hint = "请输入你的题目内容",
                    gravity = Gravity.START or Gravity.TOP
                ), "", questionText?.text?.trim().toString(), uploadResult?.question
            )
        }

        answerText?.setClickDebouncedDelay(100L) {
            UserStoryUploadEditActivity.launcher.start(
                this, 102, UserStoryUploadEditActivity.EditStyle(
                    autoEnlarge = false,
                    maxTextCount = 3999,
                    maxLine = -1,
                    maxHeight = dpToPx(350),
                    hint = "请输入完整的答案",
                    gravity = Gravity.START or Gravity.TOP
                ), "", answerText?.text?.trim().toString(), uploadResult?.answer
            )
        }

        // Edit mode saves without appeal. New mode opens the upload rules page built from the
        // agent URL.
        titleBar?.setEndPrimaryViewClickListener {
            if (!isNew) {
                saveEdit(false)
            } else {
                val url = ServerUrls.buildAgentUrl("rules/scriptUpload.html")
                SimpleWebActivity.start(this, "", url)
            }
        }

        sureButton?.setClickDebouncedDelay(100L) {
            // A normal publish, not an appeal.
            publish(false)
        }

        appealButton?.setClickDebouncedDelay(100L) {
            // After a successful appeal only a toast is shown. Otherwise a cancel dialog with
            // listener code 3 opens, and its long description is aligned top-start.
            if (appealed) {
                showToast("")
            } else {
                DialogUtils.createCancelDialog(this@IslandPublishActivity, "", "提交申诉后该题将进入申诉流程，在“我的投稿”不予展示。申诉通过后才可展示和使用。", "", DialogButtonListener(this@IslandPublishActivity, 3)).findViewById<TextView>(R.id.desc)?.gravity = Gravity.START or Gravity.TOP
            }
        }

        questionHelp?.setClickDebouncedDelay(100L) {
            IslandGuideDialog(this).show()
        }

        // Same guide dialog as the question help, but constructed with 1 as the second argument.
        answerHelp?.setClickDebouncedDelay(100L) {
            IslandGuideDialog(this, 1).show()
        }

        // Request 103 asks for a type name of at most 4 characters, with no initial text and no
        // flagged segments. onActivityResult forwards the result to the presenter.
        createTypeButton?.setClickDebouncedDelay(100L) {
            UserStoryUploadEditActivity.launcher.start(
                this,
                103,
                UserStoryUploadEditActivity.EditStyle(
                    autoEnlarge = false,
                    maxTextCount = 4,
                    maxLine = 1,
                    maxHeight = dpToPx(40),
                    hint = "请输入想创建的游戏类型名称",
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                ).apply {
                    actionText = ""
                },
                "",
                null,
                null
            )
        }
    }

    /**
     * Sets questionData before any check. It closes the screen when initData is null, when tags
     * are null or empty, or when there is neither a server response nor a cache. For example, tags
     * = [] always closes, even if a cache exists. Otherwise the chips are filled in, and the form
     * comes from the cache for new entries or from the server question for edits.
     */
    override fun onPublishDraft(initData: QuestionInitData?) {
        questionData = initData?.response
        if (initData == null || initData.tags.isNullOrEmpty() || (initData.response == null && initData.cache == null)) {
            showToast("")
            finish()
            return
        }
        // Chips are installed before any selectTag call below.
        initData.tags?.let { tagChipList?.setTags(it) }

        val question = questionData?.question
        if (isNew) {
            val cache = initData.cache
            // A new entry with no cache keeps the tag chips but starts with empty fields and no
            // selection.
            if (cache == null) {
                return
            }
            val tags = cache.tags
            if (tags != null) {
                for (tag in tags) {
                    tagChipList?.selectTag(tag, false)
                }
            }
            titleText?.text = cache.title
            questionText?.text = cache.question
            answerText?.text = cache.answer
        } else if (question != null) {
            question.tagId?.let { tagChipList?.selectTag(it, false) }
            titleText?.text = question.title
            questionText?.text = question.question
            answerText?.text = question.answer
        }
    }

    override fun createPresenter(): LifecycleView {
        return IslandMainPresenter(view = this)
    }

    /**
     * Null data closes the screen. loaded is set before the branches, so it is true even when the
     * entry is blocked or refused. When ok and block are both true, a contacts subscription is
     * tied to the presenter's disposables and the form stays open. When ok is false, the server
     * message (or a fallback) is shown and the screen closes.
     */
    override fun onUploadChoice(data: ResultData?) {
        if (data == null) {
            showToast("")
            finish()
            return
        }
        val desc = data.msg
        loaded = true
        if (data.ok && data.block) {
            presenter<IslandPresenterView>()?.addDisposable(
                ConfigRepository.subscribeOfficialContacts(
                    source = -11021189,
                    block = BlacklistMessageBuilder(data, this)
                )
            )
            return
        }
        if (!data.ok) {
            val msg = desc
            val text = if (msg.isNullOrEmpty()) {
                ""
            } else {
                msg
            }
            showToast(text)
            finish()
        }
    }

    /**
     * Returns false whenever there is no server question, so it never reports changes for a new
     * entry. The current fields are trimmed, but the server values are compared as stored. The tag
     * is checked last, against getSelectedTagId.
     */
    private fun hasUnsavedChanges(): Boolean {
        val currentTitle = titleText?.text.toString().trim()
        val currentQuestion = questionText?.text.toString().trim()
        val currentAnswer = answerText?.text.toString().trim()
        val question = questionData?.question
        if (question == null) {
            return false
        }
        if (currentTitle != question.title) {
            return true
        }
        if (currentQuestion != question.question) {
            return true
        }
        if (currentAnswer != question.answer) {
            return true
        }
        return question.tagId != tagChipList?.getSelectedTagId()
    }

    /**
     * Refuses to send before loading finishes. When validateForm returns false it returns with no
     * message from this method. On success it shows a cancelable loading dialog and hands the
     * request to the presenter, whose reply comes back in onUploadResult.
     */
    private fun publish(appeal: Boolean) {
        if (!loaded) {
            showToast("")
            return
        }
        val req = PublishRequest().apply {
            title = titleText?.text.toString().trim()
            answer = answerText?.text.toString().trim()
            question = questionText?.text.toString().trim()
            this.appeal = appeal
            tagId = tagChipList?.getSelectedTagId()
        }
        val isValid = req.validateForm()
        if (!isValid) {
            return
        }
        val msg = if (appeal) {
            ""
        } else {
            ""
        }
        showLoadingDialog(msg, true)
        presenter<IslandPresenterView>()?.onPublish(isNew, req)
    }

    /**
     * For a new entry, any non-empty field, even whitespace alone since nothing is trimmed, opens
     * the keep-draft dialog with listener codes 0 and 1. In edit mode a changed form opens the
     * discard dialog with code 2, and its other button uses DismissDialogListener(21). Everything
     * else goes straight back.
     */
    override fun onBackPressed() {
        if (isNew) {
            val isTitleEmpty = titleText?.text.isNullOrEmpty()
            val isQuestionEmpty = questionText?.text.isNullOrEmpty()
            val isAnswerEmpty = answerText?.text.isNullOrEmpty()
            if (!isTitleEmpty || !isQuestionEmpty || !isAnswerEmpty) {
                DialogUtils.createAlertDialog(this, false, "", "保留已编辑的内容？", "", "", DialogButtonListener(this, 0), DialogButtonListener(this, 1))
                return
            }
        }
        if (!isNew && hasUnsavedChanges()) {
            DialogUtils.createAlertDialog(this, false, "", "是否放弃编辑？", "", "", DialogButtonListener(this, 2), DismissDialogListener(21))
        } else {
            super.onBackPressed()
        }
    }

    // Dialog callbacks, invoked through DialogButtonListener
    fun onDiscardConfirmed(dialog: DialogInterface) {
        // The dialog is dismissed before leaving so it is not left showing while the activity
        // closes.
        dialog.dismiss()
        super.onBackPressed()
    }

    fun onLeaveConfirmed(dialog: DialogInterface) {
        dialog.dismiss()
        // Tells the presenter loading has ended before leaving without saving.
        presenter<IslandPresenterView>()?.onLoadEnd()
        super.onBackPressed()
    }

    fun onSaveDraftConfirmed(dialog: DialogInterface) {
        dialog.dismiss()
        // Unlike publish, the draft keeps the untrimmed text. The tag list holds the single
        // selected id, or is null when nothing is selected.
        val title = titleText?.text.toString()
        val question = questionText?.text.toString()
        val answer = answerText?.text.toString()
        val selectedTagId = tagChipList?.getSelectedTagId()
        val tags = if (selectedTagId != null) {
            listOf(selectedTagId)
        } else {
            null
        }
        presenter<IslandPresenterView>()?.onSoupLoaded(StoreData(title, question, answer, tags))
        super.onBackPressed()
    }

    private fun saveEdit(appeal: Boolean) {
        // The change check comes before the loaded check, so an unchanged form gets the no-change
        // toast even before loading completes.
        if (!hasUnsavedChanges()) {
            showToast("题目还没有做任何修改哦~")
            return
        }
        if (!loaded) {
            showToast("")
            return
        }
        val req = PublishRequest().apply {
            // Carries the server id so the presenter can tell which entry is updated. isNew is
            // false on this path.
            setId(questionData?.id)
            setTitle(titleText?.text.toString().trim())
            setAnswer(answerText?.text.toString().trim())
            setQuestion(questionText?.text.toString().trim())
            setAppeal(appeal)
            setTagId(this@IslandPublishActivity.tagChipList?.getSelectedTagId())
        }
        if (req.validateForm()) {
            val msg = if (appeal) {
                ""
            } else {
                ""
            }
            showLoadingDialog(msg, true)
            presenter<IslandPresenterView>()?.onPublish(isNew, req)
        }
    }

    /**
     * The loading dialog is closed on every reply. A successful appeal hides the appeal button,
     * marks appealed and closes. A successful reply with a null result shows the message and
     * stays. A reply with content keeps the result and marks each field. A reply without content
     * ends loading, posts the upload event and closes. A failure shows the message, or a fallback
     * chosen by the appeal flag.
     */
    override fun onUploadResult(req: PublishRequest, success: Boolean, result: UploadResult?, message: String?) {
        dismissLoading()
        if (success) {
            if (req.appeal) {
                appealButton?.setVisibleIf(false)
                appealed = true
                showToast("已上传申诉，请耐心等待申诉结果")
                finish()
                return
            }
            if (result == null) {
                showToast(message)
                return
            }
            if (result.hasContent()) {
                showToast("")
                uploadResult = result
                val title = result.title
                // A non-empty flagged list highlights the current text and shows the tip. For
                // example, title = [] with question = [x] hides the title tip and turns only the
                // question container red.
                if (title != null && title.size > 0) {
                    val currentTitle = titleText?.text?.trim().toString()
                    HighlightHelper.applyHighlight(currentTitle, result.title, titleText)
                    titleTips?.visibility = View.VISIBLE
                    titleText?.setBackgroundResource(R.drawable.bg_highlight_red_unselected)
                } else {
                    titleTips?.visibility = View.GONE
                    titleText?.setBackgroundResource(R.drawable.bg_161616_radius_13dp)
                }
                val question = result.question
                if (question != null && question.size > 0) {
                    val currentQuestion = questionText?.text?.trim().toString()
                    HighlightHelper.applyHighlight(currentQuestion, result.question, questionText)
                    questionTips?.visibility = View.VISIBLE
                    // Question and answer highlights go on the parent ViewGroup, not on the text
                    // view itself. A parent that is not a ViewGroup gets no background change.
                    val parent: Any? = questionText?.parent
                    val view: View? = if (parent is ViewGroup) {
                        parent
                    } else {
                        null
                    }
                    view?.setBackgroundResource(R.drawable.bg_highlight_red_unselected)
                } else {
                    questionTips?.visibility = View.GONE
                    val parent: Any? = questionText?.parent
                    val view: View? = if (parent is ViewGroup) {
                        parent
                    } else {
                        null
                    }
                    view?.setBackgroundResource(R.drawable.bg_161616_radius_13dp)
                }
                val answer = result.answer
                if (answer != null && answer.size > 0) {
                    val currentAnswer = answerText?.text?.trim().toString()
                    HighlightHelper.applyHighlight(currentAnswer, result.answer, answerText)
                    answerTips?.visibility = View.VISIBLE
                    val parent2: Any? = answerText?.parent
                    val view2: View? = if (parent2 is ViewGroup) {
                        parent2
                    } else {
                        null
                    }
                    view2?.setBackgroundResource(R.drawable.bg_highlight_red_unselected)
                } else {
                    answerTips?.visibility = View.GONE
                    val parent3: Any? = answerText?.parent
                    val view3: View? = if (parent3 is ViewGroup) {
                        parent3
                    } else {
                        null
                    }
                    view3?.setBackgroundResource(R.drawable.bg_161616_radius_13dp)
                }
            } else {
                presenter<IslandPresenterView>()?.onLoadEnd()
                showToast("")
                // The second argument is 1 for a new entry and 0 for an edit, and state is fixed
                // at 0.
                val event = IslandQuestionUploadEvent(position, if (isNew) 1 else 0).apply {
                    state = 0
                }
                EventBus.getDefault().post(event)
                finish()
            }
        } else {
            val msg2 = message
            // An empty message is treated like a null message and falls through to the mode-based
            // fallback.
            val text = if (!(msg2 == null || msg2.isEmpty())) {
                msg2
            } else if (req.appeal) {
                ""
            } else {
                ""
            }
            showToast(text)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK (-1) with a data intent is handled. Cancelled or empty returns leave the
        // form as it is.
        if (resultCode == -1 && data != null) {
            when (requestCode) {
                100 -> {
                    val result = data.getCharSequenceExtra("content")
                    val hasAnyChanged = data.getBooleanExtra("hasAnyChanged", false)
                    // When the editor reports no change, the field and any red marking stay as
                    // they were.
                    if (!hasAnyChanged) {
                        return
                    }
                    this.titleText?.text = result
                    // Clears the flagged title segments so the next editor launch passes none.
                    // This does nothing when no flagged reply has been stored yet.
                    uploadResult?.title = emptyList()
                    // Resets to bg_normal_card_unselected, a different drawable from the one
                    // onUploadResult uses for unflagged fields.
                    this.titleText?.setBackgroundResource(R.drawable.bg_normal_card_unselected)
                    this.titleTips?.visibility = View.GONE
                }
                101 -> {
                    val result2 = data.getCharSequenceExtra("content")
                    val hasAnyChanged2 = data.getBooleanExtra("hasAnyChanged", false)
                    if (!hasAnyChanged2) {
                        return
                    }
                    this.questionText?.text = result2
                    // Same clearing as for the title, but the background reset goes on the
                    // question's parent container.
                    uploadResult?.question = emptyList()
                    val parent: Any? = this.questionText?.parent
                    val view: View? = if (parent is ViewGroup) {
                        parent
                    } else {
                        null
                    }
                    view?.setBackgroundResource(R.drawable.bg_normal_card_unselected)
                    this.questionTips?.visibility = View.GONE
                }
                102 -> {
                    val hasAnyChanged3 = data.getBooleanExtra("hasAnyChanged", false)
                    if (!hasAnyChanged3) {
                        return
                    }
                    val result3 = data.getCharSequenceExtra("content")
                    this.answerText?.text = result3
                    // Clears the answer's flagged segments so a later editor launch passes none,
                    // then resets the answer container.
                    uploadResult?.answer = emptyList()
                    val parent2: Any? = this.answerText?.parent
                    val view2: View? = if (parent2 is ViewGroup) {
                        parent2
                    } else {
                        null
                    }
                    view2?.setBackgroundResource(R.drawable.bg_normal_card_unselected)
                    this.answerTips?.visibility = View.GONE
                }
                103 -> {
                    val hasAnyChanged4 = data.getBooleanExtra("hasAnyChanged", false)
                    if (!hasAnyChanged4) {
                        return
                    }
                    val result4 = data.getCharSequenceExtra("content")
                    // An empty type name only shows a toast. A non-empty one is handed to the
                    // presenter's onToast.
                    if (result4.isNullOrEmpty()) {
                        showToast("")
                        return
                    }
                    presenter<IslandPresenterView>()?.onToast(result4)
                }
            }
        }
    }
}
