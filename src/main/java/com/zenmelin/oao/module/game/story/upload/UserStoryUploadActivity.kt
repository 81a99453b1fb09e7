/*
 * A screen for writing a new story (title, question, answer, target text, key points, tags and
 * difficulty) or editing an existing one; the mode is fixed in onIntentReceived from the "soup"
 * and "scriptId" extras. initView builds the TagSelector, asks the presenter to start, and loads
 * text length limits; the presenter then calls back onOrderCreated, which gates sending through
 * configLoaded, and onPlayerJoined, which fills the fields from the existing story or a cached
 * draft. Each text field opens UserStoryUploadEditActivity under its own request code, and the
 * edited text comes back through onActivityResult. Sending goes through submit in edit mode or
 * saveDraft in create mode; onSoupUpdated and onSoupSaved either mark flagged words through
 * fillFields or close the screen. Back navigation asks whether to keep a draft or to drop unsaved
 * edits.
 */
package com.zenmelin.oao.module.game.story.upload

import app.base2.LifecycleView
import com.zenmelin.oao.ktx.dpToPx
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import app.callback.SettingUpdateCallback
import app.game.story2.CommentSwitchDialog
import app.event2.StoryEditSuccessEvent
import app.event2.StoryPublishSuccessEvent
import app.island.SimpleQuestion
import app.island2.IslandQuestionDialog
import app.login.LoginPresenter
import app.model4.ItemCategory
import app.model4.TextLengthLimits
import app.quiz.HighlightHelper
import app.quiz.PublishGuideDialog
import app.quiz.QuestionViews
import app.quiz.TagSelector
import app.server.ConfigRepository
import app.server.ServerUrls
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.story.view.StoryPresenter
import app.story.view.StoryView
import com.zenmelin.oao.ktx.setClickDebouncedDelay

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
import com.zenmelin.oao.http.result.UserScriptSetting
import com.zenmelin.oao.ktx.getTextLength
import com.zenmelin.oao.ktx.isTextEmpty
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.manager.SoupStore
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.setMaxLength
import com.blankj.utilcode.util.SpanUtils
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Serves as the StoryView for its presenter and as the SettingUpdateCallback for switchHelper;
 * many of the StoryView callbacks below have empty bodies because this screen does not use them.
 */
class UserStoryUploadActivity : TitleBarMVPActivity<LifecycleView>(), StoryView, SettingUpdateCallback {
    companion object {}

    /**
     * Presenter methods are reached through "presenter as? StoryPresenter", so if the presenter is
     * not a StoryPresenter those calls are skipped without any error.
     */
    override fun createPresenter() = SoupDetailPresenter(this)

    override fun getLayoutId(): Int  = R.layout.layout_user_story_upload

    override fun onReportSent(id: String?, reason: String?, success: Boolean) {}

    /**
     * Handles the result of an edit. When isSave is true there are four outcomes: an accepted
     * appeal closes the screen; a null result shows the message and stays; a result with flagged
     * content marks the fields; any other result copies the edits into originalStory and closes.
     */
    override fun onSoupUpdated(info: StoryInfoBody, isSave: Boolean, data: UpdateSoupResult?, msg: String?) {
        dismissLoading()
        if (isSave) {
            // An appeal was sent, so the appeal button is hidden and appealed is set, which blocks
            // a second appeal before the screen closes.
            if (info.appeal) {
                views?.appealBtn?.setVisibleIf(false)
                appealed = true
                showToast("已上传申诉，请耐心等待申诉结果")
                finish()
                return
            }
            // There is nothing to mark or copy, so the server message is shown and the user can
            // keep editing.
            if (data == null) {
                showToast(msg)
                return
            }
            //验证不通过
            if (data.hasContent()) {
                showToast("")
                // soupResult is kept so that each field's editor can show its flagged words;
                // onActivityResult clears a field's list once that field is changed.
                soupResult = data
                fillFields(data)
                // Scrolls back to the top by moving by the negative of the current offsets; for
                // example, a scrollY of 850 gives a dy of -850, which lands at 0, where the title
                // is.
                findViewById<NestedScrollView>(R.id.scrollView).let {
                    val x = 0 - it.scrollX
                    val y = 0 - it.scrollY
                    it.smoothScrollBy(x, y)
                }
                // The appeal button appears here after a failed check, and initView hides it
                // again.
                views?.appealBtn?.setVisibleIf(true)
                // A non-empty type list shows the story in IslandQuestionDialog with the flagged
                // words marked, and also stores the current fields as a draft.
                if (!data.type.isNullOrEmpty()) {
                    val question = SimpleQuestion(
                        "",
                        views?.getTitleContent(),
                        views?.getQuestionContent(),
                        views?.getAnswerContent(),
                        null,
                        null
                    )
                    // The words are joined with no separator; for example, "ab" and "cd" give
                    // "abcd".
                    val highlights = data.type?.joinToString("") { it.word }
                    IslandQuestionDialog(this, question, highlights).show()
                    (presenter as? StoryPresenter)?.onSoupStored(
                        ItemCategory.COMMON,
                        SoupStore.StoreData(
                            views?.getTitleContent() ?: "",
                            views?.getQuestionContent() ?: "",
                            views?.getAnswerContent() ?: "",
                            tagSelector?.selectedTags,
                            views?.getTargetContent(),
                            tagSelector?.selectedId
                        ).also { it.keyPoints = keyPoints }
                    )
                }
            } else {
                // The edited values are written into originalStory so that the event posted below
                // carries the new title, texts, tags, difficulty, audit state and key points.
                originalStory?.title = views?.getTitleContent()
                originalStory?.question = views?.getQuestionContent()
                originalStory?.answer = views?.getAnswerContent()
                originalStory?.clue = views?.getTargetContent()
                originalStory?.tags = info.tags
                originalStory?.difficulty = info.difficulty
                // This expects a result without flagged content to carry a script; its audit state
                // replaces the old one.
                originalStory?.auditState = data.script!!.auditState
                originalStory?.keyPoints = keyPoints
                // position is the list index the caller passed in, or -1 when the intent had no
                // "position".
                EventBus.getDefault().post(StoryEditSuccessEvent(position, originalStory))
                // Makes the same presenter call that onLeaveAfterClear makes, but only in create
                // mode.
                if (newUpload) {
                    (presenter as? StoryPresenter)?.onStoryFetched(ItemCategory.COMMON)
                }
                finish()
            }
        } else {
            showToast(msg)
        }
    }

    override fun onFollowChanged(isSuccess: Boolean, result: Boolean?) {}

    /**
     * Gatekeeper for sending. A null result closes the screen. Any non-null result sets
     * configLoaded, which submit and saveDraft check first. When ok and block are both true, a
     * notice dialog is shown and the screen stays. When ok is false, the message is shown and the
     * screen closes.
     */
    override fun onOrderCreated(resultData: ResultCache.ResultData?) {
        if (resultData == null) {
            showToast("")
            finish()
            return
        }
        // configLoaded is set before ok is checked, so it is also true on the path that closes the
        // screen.
        configLoaded = true
        if (resultData.ok && resultData.block) {
            (presenter as? StoryPresenter)?.addDisposable(
                ConfigRepository.subscribeOfficialContacts(color = -11021189) { notice ->
                    DialogUtils.createSimpleDialog(this, "", notice, "") { dialog, _ -> dialog.dismiss() }
                }
            )
        } else {
            if (!resultData.ok) {
                val msg = resultData.msg
                showToast(if (msg.isNullOrEmpty()) "" else msg)
                finish()
            }
        }
    }

    override fun onNoteSaved(info: String?, isSave: Boolean) {}

    override fun initData() {
        // Later code reaches the views through views?., so if this had not run first the field
        // setup and listeners would silently do nothing.
        views = QuestionViews(this)
    }

    override fun onSimilarStoryLoaded(isSave: Boolean, story: SimilarStoryDetailResponse?, msg: String?) {}

    override fun onShareChanged(id: String?, isSuccess: Boolean) {}

    override fun onStoryPraisedResult(info: PraiseStoryBody?, isSave: Boolean, ref: String?) {}

    override fun onStoryListResult(isSave: Boolean, jsonObject: StoryListResponse?, msg: String?) {}

    override fun onLootReceived(result: Result<ServerLoot>?) {}

    /**
     * Fills the form once the presenter has loaded the tags plus either the story being edited or
     * a cached draft. originalStory is replaced by data.response here, even when the response is
     * null.
     */
    override fun onPlayerJoined(data: SoupInitData) {
        this.originalStory = data.response
        // Because && binds tighter than ||, the screen closes when the tag list is null or empty,
        // or when both response and cache are null. For example, tags present, response null and
        // cache present lets the form open.
        if (data.tag.isNullOrEmpty() || data.response == null && data.cache == null) {
            showToast("")
            finish()
            return
        }
        // The tag choices are filled before the default tags and before any tag is toggled, since
        // toggling needs the choices in place.
        data.tag?.let {
            tagSelector?.fillTags(it)
        }
        tagSelector?.fillDefaultTags()
        if (!newUpload) {
            // In edit mode each stored tag is toggled by its string form, so the selector starts
            // with the story's current tags.
            originalStory?.tags?.forEach { tagSelector?.toggleTag(it.toString()) }
            originalStory?.let {
                views?.titleContentView?.text = it.title
                views?.questionContentView?.text = it.question
                views?.answerContentView?.text = it.answer
                views?.targetContentView?.text = it.clue
                it.difficulty?.let { tag ->
                    tagSelector?.selectTag(tag)
                }
                // The key points are copied into a new list so that later edits do not change
                // originalStory's list, which isModified uses as its baseline.
                keyPoints = it.keyPoints?.let { points -> ArrayList(points) }
            }
            refreshCounters()
        } else {
            // In create mode a cached draft, if any, restores the texts, the tag ids, the key
            // points and the difficulty from hardId.
            data.cache?.let {
                it.tags?.forEach { id ->
                    tagSelector?.toggleTag(id)
                }
                views?.titleContentView?.text = it.title
                views?.questionContentView?.text = it.question
                views?.answerContentView?.text = it.answer
                views?.targetContentView?.text = it.clue
                keyPoints = it.keyPoints?.let { points -> ArrayList(points) }
                it.hardId?.let { difficulty ->
                    tagSelector?.selectTag(difficulty)
                }
                refreshCounters()
            }
        }
    }

    override fun initListener() {
        titleBar?.let {
            // In edit mode the title bar's end button sends the edit; in create mode it opens the
            // upload rules page, and sending is left to sureBtn.
            it.setEndPrimaryViewClickListener {
                if (!newUpload) {
                    submit(false)
                } else {
                    val url = ServerUrls.buildAgentUrl("rules/scriptUpload.html")
                    SimpleWebActivity.Launcher.start(this, "", url)
                }
            }
        }
        // The title opens the shared editor under request code 100 with a single line, a 40dp
        // height and the title limit from soupConfig; soupResult?.title passes the flagged title
        // words, if any.
        views?.titleContentView?.let { view ->
            view.setClickDebouncedDelay(100L) {
                val editStyle = UserStoryUploadEditActivity.EditStyle(
                    showLabel = false,
                    maxCount = soupConfig.titleMaxLength,
                    maxLines = 1,
                    height = dpToPx(40),
                    hint = "给汤起个名字吧~",
                    contentGravity = Gravity.CENTER_VERTICAL or Gravity.START,
                )
                UserStoryUploadEditActivity.UserStoryLauncher.start(
                    activity = this,
                    requestCode = 100,
                    style = editStyle,
                    title = "",
                    content = views?.getTitleContent(),
                    showHighlightUsers = soupResult?.title
                )
            }
        }
        // The question editor uses request code 101 with a 256dp height and the question limit
        // from soupConfig.
        views?.questionContentView?.let { view ->
            view.setClickDebouncedDelay(100L) {
                val editStyle = UserStoryUploadEditActivity.EditStyle(
                    showLabel = true,
                    maxCount = soupConfig.questionMaxLength,
                    maxLines = -1,
                    height = dpToPx(256),
                    hint = "请输入你的题目内容",
                    contentGravity = Gravity.TOP or Gravity.START,
                )
                UserStoryUploadEditActivity.UserStoryLauncher.start(
                    activity = this,
                    requestCode = 101,
                    style = editStyle,
                    title = "",
                    content = views?.getQuestionContent(),
                    showHighlightUsers = soupResult?.question,
                )
            }
        }
        // The answer editor uses request code 102 and the answer limit, with the same layout as
        // the question editor.
        views?.answerContentView?.let { view ->
            view.setClickDebouncedDelay(100L) {
                val editStyle = UserStoryUploadEditActivity.EditStyle(
                    showLabel = true,
                    maxCount = soupConfig.answerMaxLength,
                    maxLines = -1,
                    height = dpToPx(256),
                    hint = "请输入完整的答案",
                    contentGravity = Gravity.TOP or Gravity.START,
                )
                UserStoryUploadEditActivity.UserStoryLauncher.start(
                    activity = this,
                    requestCode = 102,
                    style = editStyle,
                    title = "",
                    content = views?.getAnswerContent(),
                    showHighlightUsers = soupResult?.answer
                )
            }
        }
        // Opens the key point editor under request code 104; the current list is attached only
        // when it is non-empty, and the result replaces keyPoints as a whole.
        views?.keyPointEditBtn?.let {
            it.setClickDebouncedDelay(100L) {
                val intent = Intent(this, UserStoryKeyPointEditActivity::class.java)
                if (!keyPoints.isNullOrEmpty()) {
                    intent.putStringArrayListExtra("keyPoints", keyPoints)
                }
                startActivityForResult(intent, 104)
            }
        }
        // The target editor uses request code 103 with a 135dp height and the aimMaxLength limit.
        views?.targetContentView?.let {
            it.setClickDebouncedDelay(100L) {
                val editStyle = UserStoryUploadEditActivity.EditStyle(
                    showLabel = true,
                    maxCount = soupConfig.aimMaxLength,
                    maxLines = -1,
                    height = dpToPx(135),
                    hint = "请输入题目的推理目标（所有用户可见）",
                    contentGravity = Gravity.TOP or Gravity.START,
                )
                UserStoryUploadEditActivity.UserStoryLauncher.start(
                    activity = this,
                    requestCode = 103,
                    style = editStyle,
                    title = "",
                    content = views?.getTargetContent(),
                    showHighlightUsers = soupResult?.clue
                )
            }
        }
        views?.targetTipsHelp?.let {
            it.setClickDebouncedDelay(100L) {
                // The two help icons open the same guide dialog, 0 for the target text and 1 for
                // key points.
                PublishGuideDialog(this, 0).show()
            }
        }
        views?.keyPointHelp?.let {
            it.setClickDebouncedDelay(100L) {
                PublishGuideDialog(this, 1).show()
            }
        }
        views?.sureBtn?.let {
            it.setClickDebouncedDelay(100L) {
                // sureBtn is shown only in create mode (see initView), so this path creates a new
                // story rather than sending an edit.
                saveDraft(false)
            }
        }
        // The appeal button is shown after a failed check. It asks for confirmation, then sends
        // the same content with the appeal flag set, through saveDraft in create mode or submit in
        // edit mode.
        views?.appealBtn?.let {
            it.setClickDebouncedDelay(100L) {
                if (appealed) {
                    showToast("")
                    return@setClickDebouncedDelay
                }
                DialogUtils.createSimpleDialog(this, "", "提交申诉后该题将进入申诉流程，在“我的投稿”不予展示。申诉通过后才可展示和使用。", "") { dialog, _ ->
                    dialog.dismiss()
                    if (newUpload) saveDraft(true) else submit(true)
                }.findViewById<TextView>(R.id.desc)?.gravity = Gravity.TOP or Gravity.START
            }
        }
    }

    /**
     * Setup that reads newUpload, so onIntentReceived must already have run. In edit mode sureBtn
     * is hidden and the end button becomes the send action; in create mode sureBtn is shown.
     */
    override fun initView() {
        views?.appealBtn?.setVisibleIf(false)
        if (!newUpload) {
            views?.sureBtn?.setVisibleIf(false)
            titleBar?.let {
                it.setEndViewTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                it.setStartViewText("")
                it.setTitleViewText("")
            }
        } else {
            views?.sureBtn?.setVisibleIf(true)
            titleBar?.let {
                it.setEndViewTextColor(Color.parseColor(""))
                it.setStartViewText("")
                it.setTitleViewText("")
            }
        }
        // The TagSelector is created before the presenter calls below, because onPlayerJoined
        // fills and toggles tags through it.
        tagSelector = TagSelector(views?.menuLayout, views?.hardLayout)
        (presenter as? StoryPresenter)?.onUploadStarted()
        (presenter as? StoryPresenter)?.onStoryListLoaded(ItemCategory.COMMON, newUpload, scriptId, originalStory)
        (presenter as? StoryPresenter)?.addDisposable(
            ConfigRepository.submitConfigObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        soupConfig = it
                        // Reapplies the new limits to the fields and counters, which so far used
                        // the default TextLengthLimits values.
                        refreshCounters()
                    },
                    {}
                )
        )
    }

    override fun onIntentReceived(intent: Intent?, state: Bundle?) {
        // Reads the caller's list position, the story being edited and a script id, each
        // defaulting to -1 or null when absent.
        position = intent?.getIntExtra("position", -1) ?: -1
        originalStory = if (intent != null && intent.hasExtra("soup")) {
            intent.getParcelableExtra("soup")
        } else {
            null
        }
        scriptId = if (intent != null && intent.hasExtra("scriptId")) {
            intent.getStringExtra("scriptId")
        } else {
            null
        }
        // The screen is in create mode when no story and no non-empty script id were passed; for
        // example, a scriptId of "" with no "soup" extra still counts as create mode.
        newUpload = originalStory == null && scriptId.isNullOrEmpty()
    }

    override fun onStoryDeleted(id: String?, isSave: Boolean, claim: Boolean) {}

    override fun onTagsLoaded(id: String?, isSave: Boolean, jsonArray: List<*>?) {}

    override fun onUserInfoLoaded(isSave: Boolean, data: SoupAnswerPropDialog.PropInfoResult?, msg: String?) {}

    override fun onFriendStateChanged(result: Int, isLoading: Boolean, data: FriendResponse.FriendShip?) {}

    override fun onCommentsLoaded(id: String?, isSave: Boolean, jsonArray: List<*>?) {}

    override fun onCommentLoaded(isSave: Boolean, comment: StoryCommentResponse?, msg: String?) {}

    override fun onFavoriteChanged(id: String?, isSuccess: Boolean) {}

    override fun onGoodsLoaded(isTrigger: Boolean, data: StoreGoods?, msg: String?) {}

    override fun onAdvRequirementLoaded(
        isSave: Boolean,
        data: CanAdvRequirement?,
        msg: String?
    ) {
    }

    override fun onLikeChanged(id: String?, isSuccess: Boolean) {}

    override fun onRefreshComplete() {}

    /**
     * Handles the result of a new upload. Unlike onSoupUpdated, a null result counts as success
     * here, because data?.hasContent() == true is false for null. A flagged result marks the
     * fields in the same way as in onSoupUpdated.
     */
    override fun onSoupSaved(soup: StoryInfoBody, isSave: Boolean, data: UpdateSoupResult?, msg: String?) {
        dismissLoading()
        if (isSave) {
            if (soup.appeal) {
                views?.appealBtn?.setVisibleIf(false)
                appealed = true
                showToast("已上传申诉，请耐心等待申诉结果")
                finish()
                return
            }
            //验证不通过
            if (data?.hasContent() == true) {
                showToast("")
                soupResult = data
                fillFields(data)
                findViewById<NestedScrollView>(R.id.scrollView).let {
                    val x = 0 - it.scrollX
                    val y = 0 - it.scrollY
                    it.smoothScrollBy(x, y)
                }
                views?.appealBtn?.setVisibleIf(true)
                if (!data.type.isNullOrEmpty()) {
                    val question = SimpleQuestion(
                        "",
                        views?.getTitleContent(),
                        views?.getQuestionContent(),
                        views?.getAnswerContent(),
                        null,
                        null
                    )
                    val highlights = data.type?.joinToString("") { it.word }
                    IslandQuestionDialog(this, question, highlights).show()
                    (presenter as? StoryPresenter)?.onSoupStored(
                        ItemCategory.COMMON,
                        SoupStore.StoreData(
                            views?.getTitleContent() ?: "",
                            views?.getQuestionContent() ?: "",
                            views?.getAnswerContent() ?: "",
                            tagSelector?.selectedTags,
                            views?.getTargetContent(),
                            tagSelector?.selectedId
                        ).also { it.keyPoints = keyPoints }
                    )
                }
            } else {
                // On success the story is reported through an event, and the user may then be
                // asked about comment notifications before the screen closes.
                showToast("上传成功，正在快速审核~")
                EventBus.getDefault().post(StoryPublishSuccessEvent())
                if (newUpload) {
                    (presenter as? StoryPresenter)?.onStoryFetched(ItemCategory.COMMON)
                }
                // The preference defaults to true, so the dialog is shown until onSettingRejected
                // stores false.
                if (ProfileStorageUtil.getBoolean("user_notify_comment_switch", true)) {
                    val dialog = CommentSwitchDialog(this)
                    // The chosen state is kept for onSettingRejected, and the change is sent
                    // through switchHelper, whose callback is this activity; the screen closes
                    // from onSettingRejected, not here.
                    dialog.onResult = { enabled, notify ->
                        notifyCommentSwitch = enabled
                        showLoadingDialog("", true)
                        switchHelper.onScriptEnabled(notify)
                    }
                    dialog.show()
                } else {
                    finish()
                }
            }
        } else {
            // A server message takes priority; without one, the fallback toast depends on whether
            // an appeal was being sent.
            if (msg.isNullOrEmpty()) {
                if (soup.appeal) {
                    showToast("")
                } else {
                    showToast("")
                }
            } else {
                showToast(msg)
            }
        }
    }

    override fun onHistoryLoaded(id: String?, isSave: Boolean, data: List<*>?) {}

    override fun onSettingUpdated(isSave: Boolean, json: UserScriptSetting?, msg: String?) {}

    /**
     * On success, stores the negation of notifyCommentSwitch under the preference that onSoupSaved
     * checks, then closes; for example, if notifications were turned on (true), false is stored
     * and the dialog is skipped next time.
     */
    override fun onSettingRejected(isSave: Boolean, msg: String?) {
        dismissLoading()
        if (isSave) {
            val open = !notifyCommentSwitch
            ProfileStorageUtil.putBoolean("user_notify_comment_switch", open)
            showToast("")
            finish()
        } else {
            showToast(
                if (msg.isNullOrEmpty()) ""
                else msg
            )
        }
    }

    /**
     * The caller's list index, sent back in StoryEditSuccessEvent; it is -1 when the intent gave
     * none.
     */
    private var position = -1

    /**
     * Flagged words from the last failed check, with one list per field; those lists drive the
     * highlights and are passed to the field editors.
     */
    private var soupResult: UpdateSoupResult? = null

    /**
     * The state chosen in CommentSwitchDialog, read back in onSettingRejected.
     */
    private var notifyCommentSwitch = false

    private var tagSelector: TagSelector? = null

    private var views: QuestionViews? = null

    /**
     * The story being edited. It is the baseline for isModified, supplies the id in submit, and
     * receives the edits before StoryEditSuccessEvent is posted.
     */
    private var originalStory: StoryListResponse? = null

    /**
     * The working copy of the key points, replaced by the key point editor's result and sent in
     * both submit paths.
     */
    private var keyPoints: ArrayList<String>? = null

    private var scriptId: String? = null

    /**
     * True for creating a story and false for editing one; set in onIntentReceived and read by
     * most of the flow.
     */
    var newUpload = true

    /**
     * Set after an appeal is accepted, so that the appeal button then only shows a toast.
     */
    private var appealed = false

    /**
     * Stays false until onOrderCreated gets a non-null result; until then submit and saveDraft
     * only show a toast.
     */
    private var configLoaded = false

    /**
     * Length limits used for the editors, the maximum lengths and the counters; replaced when the
     * config observable emits.
     */
    private var soupConfig = TextLengthLimits()

    /**
     * This activity is passed as a SettingUpdateCallback, so the results of onScriptEnabled come
     * back to onSettingUpdated or onSettingRejected here.
     */
    private val switchHelper = LoginPresenter(this as SettingUpdateCallback)

    @SuppressLint("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled editors are ignored; after this point data is expected to be non-null, since
        // it is dereferenced with !!.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            100 -> {
                val title = data!!.getCharSequenceExtra("content")
                val changed = data.getBooleanExtra("hasAnyChanged", false)
                // The field is left untouched when the editor reports no change, so its highlights
                // and tip stay as they were.
                if (!changed) return
                views?.titleContentView?.text = title
                // Clearing the title's flagged list means that reopening its editor no longer
                // shows stale highlights, and the normal background and hidden tip undo what
                // fillFields set.
                soupResult?.title = emptyList()
                views?.titleContentView?.setBackgroundResource(R.drawable.bg_normal_card_unselected)
                views?.titleTipsView?.visibility = View.GONE
            }
            101 -> {
                val question = data!!.getCharSequenceExtra("content")
                val changed = data.getBooleanExtra("hasAnyChanged", false)
                if (!changed) return
                views?.questionContentView?.text = question
                soupResult?.question = emptyList()
                (views?.questionContentView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_normal_card_unselected)
                views?.questionTipsView?.visibility = View.GONE
                refreshCounters()
            }
            102 -> {
                val answer = data!!.getCharSequenceExtra("content")
                val changed = data.getBooleanExtra("hasAnyChanged", false)
                if (!changed) return
                views?.answerContentView?.text = answer
                soupResult?.answer = emptyList()
                (views?.answerContentView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_normal_card_unselected)
                views?.answerTipsView?.visibility = View.GONE
                refreshCounters()
            }
            103 -> {
                val clue = data!!.getCharSequenceExtra("content")
                val changed = data.getBooleanExtra("hasAnyChanged", false)
                if (!changed) return
                views?.targetContentView?.text = clue
                soupResult?.clue = emptyList()
                (views?.targetContentView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_normal_card_unselected)
                views?.targetTipsView?.visibility = View.GONE
                refreshCounters()
            }
            104 -> {
                val changed = data!!.getBooleanExtra("hasAnyChanged", false)
                if (!changed) return
                // getStringArrayListExtra may return null, which leaves keyPoints null and the
                // counter at 0.
                keyPoints = data.getStringArrayListExtra("content")
                refreshCounters()
            }
        }
    }

    /**
     * Turns a failed check into visual marks. For each field, a non-empty flagged list gets its
     * words highlighted, a tip shown and a red background; otherwise the tip is hidden and the
     * normal background is restored.
     */
    private fun fillFields(data: UpdateSoupResult) {
        // For the title, the type list takes precedence over the title list, and its tip names the
        // reason; only one of the two is shown.
        if (!data.type.isNullOrEmpty()) {
            HighlightHelper.applyHighlight(views?.getTitleContent(), data.type, views?.titleContentView)
            views?.titleTipsView?.visibility = View.VISIBLE
            views?.titleTipsView?.text = "包含其他游戏类型"
            // The title's background is set on its own view, while the other three fields set it
            // on their parent.
            views?.titleContentView?.setBackgroundResource(R.drawable.bg_highlight_red_unselected)
        } else if (!data.title.isNullOrEmpty()) {
            HighlightHelper.applyHighlight(views?.getTitleContent(), data.title, views?.titleContentView)
            views?.titleTipsView?.visibility = View.VISIBLE
            views?.titleTipsView?.text = ""
            views?.titleContentView?.setBackgroundResource(R.drawable.bg_highlight_red_unselected)
        } else {
            views?.titleTipsView?.visibility = View.GONE
            views?.titleContentView?.setBackgroundResource(R.drawable.bg_161616_radius_13dp)
        }
        if (!data.question.isNullOrEmpty()) {
            HighlightHelper.applyHighlight(views?.getQuestionContent(), data.question, views?.questionContentView)
            views?.questionTipsView?.visibility = View.VISIBLE
            (views?.questionContentView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_highlight_red_unselected)
        } else {
            views?.questionTipsView?.visibility = View.GONE
            (views?.questionContentView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_161616_radius_13dp)
        }

        if (!data.answer.isNullOrEmpty()) {
            HighlightHelper.applyHighlight(views?.getAnswerContent(), data.answer, views?.answerContentView)
            views?.answerTipsView?.visibility = View.VISIBLE
            (views?.answerContentView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_highlight_red_unselected)
        } else {
            views?.answerTipsView?.visibility = View.GONE
            (views?.answerContentView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_161616_radius_13dp)
        }

        if (!data.clue.isNullOrEmpty()) {
            HighlightHelper.applyHighlight(views?.getTargetContent(), data.clue, views?.targetContentView)
            views?.targetTipsView?.visibility = View.VISIBLE
            (views?.targetContentView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_highlight_red_unselected)
        } else {
            views?.targetTipsView?.visibility = View.GONE
            (views?.targetContentView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_161616_radius_13dp)
        }
        refreshCounters()
    }

    /**
     * Compares the current form with originalStory. Key points and tags are compared by size and
     * then by containsAll, so order does not matter; for example, an original list of [a, b] and a
     * current list of [b, a] count as unchanged. With no originalStory, the key point term uses
     * "?: true" and is not triggered, while the text fields are compared against null.
     */
    private fun isModified() = views?.getTitleContent() != originalStory?.title ||
        views?.getQuestionContent() != originalStory?.question ||
        views?.getAnswerContent() != originalStory?.answer ||
        views?.getTargetContent() != originalStory?.clue ||
        ((originalStory?.keyPoints?.size ?: 0) != (keyPoints?.size ?: 0)) ||
        !((originalStory?.keyPoints)?.containsAll(keyPoints ?: emptyList()) ?: true) ||
        (originalStory?.tags?.size ?: 0) != (tagSelector?.selectedIds ?: emptyList()).size ||
        originalStory?.tags?.containsAll(tagSelector?.selectedIds ?: emptyList()) == false ||
        originalStory?.difficulty != tagSelector?.selectedId

    @SuppressLint("")
    private fun refreshCounters() {
        views?.titleContentView?.let {
            setMaxLength(it, soupConfig.titleMaxLength)
        }
        views?.questionContentView?.let {
            setMaxLength(it, soupConfig.questionMaxLength)
        }
        views?.answerContentView?.let {
            setMaxLength(it, soupConfig.answerMaxLength)
        }
        views?.targetContentView?.let {
            setMaxLength(it, soupConfig.aimMaxLength)
        }
        views?.questionLabel?.let {
            // Each label shows the count from getTextLength over the limit; for example, 120
            // counted characters and a limit of 1000 read "120/1000".
            val count = getTextLength(views?.questionContentView, true)
            it.text = "${count}/${soupConfig.questionMaxLength}"
        }
        views?.answerLabel?.let {
            val count = getTextLength(views?.answerContentView, true)
            it.text = "${count}/${soupConfig.answerMaxLength}"
        }
        views?.targetLabel?.let {
            val count = getTextLength(views?.targetContentView, true)
            it.text = "${count}/${soupConfig.aimMaxLength}"
        }
        views?.keyPointLengthView?.let {
            // SpanUtils styles the most recently appended text, so only the key point count takes
            // the foreground color.
            SpanUtils.with(it).apply {
                this.append("")
                this.append((keyPoints?.size ?: 0).toString())
                setForegroundColor(-11021189)
                this.append("")
                this.create()
            }
        }
    }

    /**
     * Sends an edit of an existing story. It stops early when nothing differs from originalStory
     * or when the config has not arrived; otherwise it builds a body carrying the original id and
     * sends it only if validate(ItemCategory.COMMON) passes.
     */
    fun submit(isAppeal: Boolean) {
        if (!isModified()) {
            showToast("汤还没有做任何修改哦~")
            return
        }
        if (!configLoaded) {
            showToast("")
            return
        }
        StoryInfoBody(views?.getAnswerContent(), views?.getTitleContent(), views?.getQuestionContent()).apply {
            this.appeal = isAppeal
            this.clue = views?.getTargetContent()
            this.id = this@UserStoryUploadActivity.originalStory?.id
            this.tags = this@UserStoryUploadActivity.tagSelector?.selectedIds
            this.keyPoints = this@UserStoryUploadActivity.keyPoints
            this.difficulty = this@UserStoryUploadActivity.tagSelector?.selectedId
            if (validate(ItemCategory.COMMON)) {
                showLoadingDialog(if (isAppeal) "" else "", true)
                (presenter as? StoryPresenter)?.onStoryPublished(this)
            }
        }
    }

    /**
     * Uploads a new story. Unlike submit, there is no change check and no id; notLeave becomes the
     * body's appeal flag, so the appeal path reuses this method.
     */
    fun saveDraft(notLeave: Boolean) {
        if (!configLoaded) {
            showToast("")
            return
        }
        StoryInfoBody(views?.getAnswerContent(), views?.getTitleContent(), views?.getQuestionContent()).apply {
            this.appeal = notLeave
            this.clue = views?.getTargetContent()
            this.tags = this@UserStoryUploadActivity.tagSelector?.selectedIds
            this.keyPoints = this@UserStoryUploadActivity.keyPoints
            this.difficulty = this@UserStoryUploadActivity.tagSelector?.selectedId
            if (validate(ItemCategory.COMMON)) {
                showLoadingDialog(if (notLeave) "" else "", true)
                (presenter as? StoryPresenter)?.onStoryUpdated(this)
            }
        }
    }

    /**
     * In create mode with any text field filled, asks whether to keep the content; in edit mode
     * with changes, asks whether to drop them; in all other cases it goes back normally.
     */
    override fun onBackPressed() {
        if (newUpload) {
            // true when at least one of the four fields has content
            val notEmpty = views?.let {
                !(it.titleContentView?.isTextEmpty() == true &&
                    it.questionContentView?.isTextEmpty() == true &&
                    it.answerContentView?.isTextEmpty() == true &&
                    it.targetContentView?.isTextEmpty() == true)
            } ?: false
            if (notEmpty) {
                DialogUtils.createAlertDialog(
                    this,
                    false,
                    "",
                    "保留已编辑的内容？",
                    "",
                    "",
                    { dialog, _ -> onLeaveWithoutSaving(dialog) },
                    { dialog, _ -> onSaveAndLeave(dialog) })
                return
            }
        }
        // In create mode this check is skipped, so a form with all fields empty simply goes back.
        if (!newUpload && isModified()) {
            DialogUtils.createAlertDialog(
                this,
                false,
                "",
                "是否放弃编辑？",
                "",
                "",
                { dialog, _ -> onLeaveAfterClear(dialog) },
                { dialog, _ -> dialog.dismiss() })
            return
        }
        super.onBackPressed()
    }

    /**
     * Calls super.onBackPressed directly, which skips this class's prompt and leaves without
     * storing anything.
     */
    fun onLeaveWithoutSaving(dialog: DialogInterface) {
        dialog.dismiss()
        super.onBackPressed()
    }

    /**
     * Stores the form as a draft through onSoupStored, in the same shape used after a failed
     * check, and then leaves without prompting.
     */
    fun onSaveAndLeave(dialog: DialogInterface) {
        dialog.dismiss()
        (presenter as? StoryPresenter)?.onSoupStored(
            ItemCategory.COMMON,
            SoupStore.StoreData(
                views?.getTitleContent() ?: "",
                views?.getQuestionContent() ?: "",
                views?.getAnswerContent() ?: "",
                tagSelector?.selectedTags,
                views?.getTargetContent(),
                tagSelector?.selectedId
            ).also { it.keyPoints = keyPoints }
        )
        super.onBackPressed()
    }

    /**
     * Drops the edit after making the same presenter call onSoupUpdated makes in create mode, then
     * leaves without prompting.
     */
    fun onLeaveAfterClear(dialog: DialogInterface) {
        dialog.dismiss()
        (presenter as? StoryPresenter)?.onStoryFetched(ItemCategory.COMMON)
        super.onBackPressed()
    }

}
