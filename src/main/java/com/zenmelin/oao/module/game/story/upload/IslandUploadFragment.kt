package com.zenmelin.oao.module.game.story.upload

import com.zenmelin.oao.ktx.setClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.MvpFragment
import com.google.android.flexbox.FlexboxLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.http.result.IslandResp
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.manager.SoupStore
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.module.game.story.island.data.PublishRequest
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import com.zenmelin.oao.module.game.story.island.helper.TagChipList
import com.zenmelin.oao.util.DialogUtils
import app.chat.ui.DialogClickListener
import app.event2.IslandQuestionUploadEvent
import app.island2.IslandGuideDialog
import app.island3.IslandMainPresenter
import app.island3.IslandPresenterView
import app.island3.IslandUploadView
import org.greenrobot.eventbus.EventBus
import app.base2.LifecycleView
import app.quiz.HighlightHelper
import app.quiz.PublishOptions
import app.quiz.QuestionUpdateFunction
import app.quiz.QuestionUploadFunction
import app.quiz.StoryUploadDialogListener
import app.server.ConfigRepository
import app.server.ServerUrls
import app.island.QuestionData
import app.island.QuestionInitData
class IslandUploadFragment : MvpFragment<IslandPresenterView>(), IslandUploadView {

    companion object {

    }

    private var scriptId: String? = null

    var isCreating = true

    private var isAppealing = false

    private var dataLoaded = false

    private var tagHelper: TagChipList? = null

    private var cardsChanged = false

    private val contentStyleState = PublishOptions()

    private val publishRequest: PublishRequest = PublishRequest()

    var titleView: TextView? = null
    var questionView: TextView? = null
    var answerView: TextView? = null
    private var questionHelpView: View? = null
    private var answerHelpView: View? = null

    private var titleTipsView: View? = null
    private var questionTipsView: View? = null
    private var answerTipsView: View? = null

    private var createTypeButton: TextView? = null

    private var menuLayout: FlexboxLayout? = null

    private var answerLayout: View? = null
    private var roleCardLayout: RoleCardLayout? = null

    private var sureButton: View?= null
    private var appealButton: View?= null

    private var uploadResult: IslandResp.UploadResult? = null
    private var storyDetail: QuestionData? = null

    private var position: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.layout_island_upload
    }

    override fun getPageName(): String {
        return "IslandUploadFragment"
    }

    override fun initViews(view: View?) {
        titleView = view?.findViewById(R.id.edit_title)
        questionView = view?.findViewById(R.id.edit_text)
        answerView = view?.findViewById(R.id.edit_text1)
        sureButton = view?.findViewById(R.id.btn_sure)
        appealButton = view?.findViewById(R.id.btn_appeal)

        titleTipsView = view?.findViewById(R.id.title_tips)
        questionTipsView = view?.findViewById(R.id.question_tips)
        questionHelpView = view?.findViewById(R.id.question_help)

        answerTipsView = view?.findViewById(R.id.answer_tips)
        answerHelpView = view?.findViewById(R.id.answer_help)

        createTypeButton = view?.findViewById(R.id.btn_create_type)
        menuLayout = view?.findViewById(R.id.menuLayout)
        answerLayout = view?.findViewById(R.id.answerLayout)
        roleCardLayout = view?.findViewById(R.id.roleCardLayout)

        createTypeButton?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }

    override fun setupWidgets() {
        activity.takeIf { it is TitleBarActivity }?.let { it as TitleBarActivity }?.let { titleBarActivity ->
            titleBarActivity.titleBar?.setEndPrimaryViewClickListener {
                SimpleWebActivity.start(titleBarActivity, "", ServerUrls.buildAgentUrl("rules/scriptUpload.html"))
            }
        }
        titleView.applyContentStyle()
        questionView.applyContentStyle()
        answerView.applyContentStyle()

        createTypeButton?.let { button ->
            button.setClickDebouncedDelay(100L) {
                UserStoryUploadEditActivity.startFromFragment(
                    this,
                    103,
                    UserStoryUploadEditActivity.EditStyle(
                        false,
                        4,
                        1,
                        dpToPx(40),
                        "请输入想创建的游戏类型名称",
                        Gravity.START or Gravity.CENTER_VERTICAL
                    ).also { it.actionText = "" },
                    "",
                    null,
                    null
                )
            }
        }

        roleCardLayout?.editAction = {
            val initCardList = roleCardLayout?.cards
            val cards = initCardList?.let {
                ArrayList(it)
            }
            val intent = Intent(context, RoleCardListActivity::class.java).apply {
                if(cards != null && cards.isNotEmpty()) {
                    putParcelableArrayListExtra("cards", cards)
                }
            }
            startActivityForResult(intent, 104)
        }

        sureButton?.let { button ->
            button.setClickDebouncedDelay(100L) {
                if (isCreating) {
                    QuestionUploadFunction(this).invoke(false)
                } else {
                    QuestionUpdateFunction(this).invoke(false)
                }
            }
        }
        appealButton?.let { button ->
            button.setClickDebounced(::startAppealUpload)
        }

        questionHelpView?.let { helpView ->
            helpView.setClickDebouncedDelay(100L) {
                val dialog = IslandGuideDialog(mActivity)
                dialog.showDialog()
            }
        }
        answerHelpView?.let { helpView ->
            helpView.setClickDebouncedDelay(100L) {
                val dialog = IslandGuideDialog(mActivity, 1)
                dialog.showDialog()
            }
        }
    }

    private fun startAppealUpload(view: View) {
        if (isAppealing) {
            showToast("")
        } else { // 弹窗
            val msg = "提交申诉后该题将进入申诉流程，在“我的投稿”不予展示。申诉通过后才可展示和使用。"
            DialogUtils.createSimpleDialog(
                mActivity,
                "",
                msg,
                "",
                StoryUploadDialogListener(this, 0)
            ).findViewById<TextView>(R.id.desc)?.gravity = Gravity.START or Gravity.TOP
        }
    }

    private fun changeContentStyleByTag(tag: IslandTagManager.Tag?) {
        view?.findViewById<View>(R.id.title_must_view)?.setVisibleIf(false)
        view?.findViewById<View>(R.id.question_must_view)?.setVisibleIf(false)
        resetContent(false)
        // The game type picked in the tag menu decides which input areas are shown
        when (tag?.name) {
            "" -> {
                answerLayout?.setVisibleIf(true)
                roleCardLayout?.setVisibleIf(false)
                contentStyleState.enabled = true
                contentStyleState.flagged = false
                publishRequest.config.setPlayedPreset()
            }
            "" -> {
                answerLayout?.setVisibleIf(false)
                roleCardLayout?.setVisibleIf(true)
                contentStyleState.enabled = false
                contentStyleState.flagged = true
                publishRequest.config.setReadyPreset()
            }
            "" -> {
                answerLayout?.setVisibleIf(false)
                roleCardLayout?.setVisibleIf(true)
                contentStyleState.enabled = false
                contentStyleState.flagged = true
                publishRequest.config.setCardListPreset()
            }
            else -> {
                view?.findViewById<View>(R.id.title_must_view)?.setVisibleIf(true)
                view?.findViewById<View>(R.id.question_must_view)?.setVisibleIf(true)
                answerLayout?.setVisibleIf(true)
                roleCardLayout?.setVisibleIf(true)
                contentStyleState.enabled = false
                contentStyleState.flagged = false
                publishRequest.config.setVotePreset()
            }
        }
    }

    private fun changeMenuInterceptorAction(name: String?): Boolean {
        return name?.run {
            val noTitle = titleView?.text.isNullOrEmpty()
            val noQuestion = questionView?.text.isNullOrEmpty()
            val noAnswer = answerView?.text.isNullOrEmpty()
            val noCards = roleCardLayout?.isCardListEmpty() == true

            val isEmpty = noTitle && noQuestion && noAnswer && noCards
            if (!isEmpty) {
                if (!isCreating) {
                    this@IslandUploadFragment.showToast("已上传的题目无法修改游戏类型")
                } else {
                    val dialog = DialogUtils.createConfirmDialog(
                        mContext,
                        "",
                        "切换游戏类型不保留当前操作，是否确认切换？",
                        DialogClickListener(11, this@IslandUploadFragment, this@run)
                    )
                    dialog.findViewById<TextView>(R.id.desc)?.gravity = Gravity.START
                }
            }
            !isEmpty
        } ?: false
    }

    private fun onTagEditResult(requestCode: Int, data: Intent?) {
        data?.let {
            val content = it.getCharSequenceExtra("content")
            val hasAnyChange = it.getBooleanExtra("hasAnyChanged", false)
            when (requestCode) {
                100 -> {
                    if (!hasAnyChange) {
                        return
                    }
                    titleView?.setText(content)
                    uploadResult?.title = emptyList()
                    titleView?.setBackgroundResource(R.drawable.bg_normal_card_unselected)
                    titleTipsView?.visibility = View.GONE
                }
                101 -> {
                    if (!hasAnyChange) {
                        return
                    }
                    questionView?.setText(content)
                    uploadResult?.question = emptyList()
                    (questionView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_normal_card_unselected)
                    questionTipsView?.visibility = View.GONE
                }
                102 -> {
                    if (!hasAnyChange) {
                        return
                    }
                    answerView?.setText(content)
                    uploadResult?.answer = emptyList()
                    (answerView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_normal_card_unselected)
                    answerTipsView?.visibility = View.GONE
                }
                103 -> {
                    if (!hasAnyChange) {
                        return
                    }
                    if (content.isNullOrEmpty()) {
                        showToast("")
                    } else {
                        presenter?.apply {
                            onToast(content)
                        }
                    }
                }
                104 -> {
                    roleCardLayout?.setCardList(it.getParcelableArrayListExtra("cards"))
                    cardsChanged = true
                }
            }
        }
    }

    private fun TextView?.applyContentStyle() {
        if (this == null) {
            return
        }
        this.setClickDebouncedDelay(100L) {
            val contentStyle: UserStoryUploadEditActivity.EditStyle = when (this) {
                titleView -> {
                    UserStoryUploadEditActivity.EditStyle(
                        false,
                        10,
                        1,
                        dpToPx(40),
                        "",
                        Gravity.START or Gravity.CENTER_VERTICAL
                    )
                }

                questionView -> {
                    UserStoryUploadEditActivity.EditStyle(
                        false,
                        3999,
                        -1,
                        dpToPx(350),
                        "请输入你的题目内容",
                        Gravity.START or Gravity.TOP
                    )
                }

                else -> {
                    UserStoryUploadEditActivity.EditStyle(
                        false,
                        3999,
                        -1,
                        dpToPx(350),
                        "请输入完整的答案",
                        Gravity.START or Gravity.TOP
                    )
                }
            }
            val content = this.text?.trim().toString()
            val initContent = when (this) {
                titleView -> {
                    uploadResult?.title
                }

                questionView -> {
                    uploadResult?.question
                }

                else -> {
                    uploadResult?.answer
                }
            }
            UserStoryUploadEditActivity.startFromFragment(
                this@IslandUploadFragment,
                when (this) {
                    titleView -> { 100 }
                    questionView -> { 101 }
                    else -> { 102 }
                },
                contentStyle, "", content, initContent
            )
        }
    }

    override fun initData(bundle: Bundle?) {
        position = getArguments()?.getInt("position", -1) ?: -1
        this@IslandUploadFragment.scriptId = getArguments()?.getString("scriptId")
        isCreating = this@IslandUploadFragment.scriptId.isNullOrEmpty()
    }

    override fun onUploadChoice(result: ResultCache.ResultData?) {
        if (result == null) {
            showToast("")
            finishActivity()
            return
        }
        dataLoaded = true
        if (result.ok && result.block) {
            presenter?.addDisposable(
                ConfigRepository.subscribeOfficialContacts(color = -11021189) { builder: SpannableStringBuilder ->
                    val msg = SpannableStringBuilder("你已被加入黑名单，无法新建题目，如有疑问请联系官方:\n")
                        .append(builder)
                    val resultMsg = result.msg
                    val message: CharSequence? = if (resultMsg.isNullOrEmpty()) msg else resultMsg
                    DialogUtils.createAlertDialog(
                        mActivity,
                        false,
                        "",
                        message,
                        "",
                        null,
                        StoryUploadDialogListener(this, 4),
                        null
                    )
                })
        } else if (!result.ok) {
            val resultMsg = result.msg
            val message = if (resultMsg.isNullOrEmpty()) "" else resultMsg
            showToast(message)
            finishActivity()
        }
    }

    override fun onPublishDraft(draft: QuestionInitData?) {
        storyDetail = draft?.response
        if (draft == null || draft.tag.isNullOrEmpty() || (draft.response == null && draft.cache == null)) {
            showToast("")
            finishActivity()
            return
        }

        // 初始化标签与草稿
        draft.tag?.let { tagHelper?.setTags(it) }
        if (!isCreating && storyDetail?.question != null) {
            val question = storyDetail?.question
            question?.tagId?.let {
                tagHelper?.selectTag(it, false)
            }
            // 设置题目内容
            titleView?.setText(question?.title)
            questionView?.setText(question?.question)
            answerView?.setText(question?.answer)
            roleCardLayout?.setCardList(storyDetail?.cards)
            return
        }
        if (isCreating) {
            draft.cache?.apply {
                tags?.forEach { tagId ->
                    tagHelper?.selectTag(tagId, false)
                }
                // 设置题目内容
                titleView?.setText(title)
                questionView?.setText(question)
                answerView?.setText(answer)
                roleCardLayout?.setCardList(cards)
                return
            }
        }
    }

    override fun bindData() {
        appealButton?.setVisibleIf(false)
        sureButton?.setVisibleIf(true)

        // 初始化标签
        tagHelper = TagChipList(
            mContext,
            menuLayout,
            ::changeContentStyleByTag,
            ::changeMenuInterceptorAction
        )

        presenter?.onLoadStart()
        presenter?.onFollowChanged(scriptId, isCreating)
    }

    override fun createPresenter(): IslandPresenterView {
        return IslandMainPresenter(ipv = this)
    }

    fun resetContent(requestEnd: Boolean) {
        titleView?.setText(null)
        questionView?.setText(null)
        answerView?.setText(null)
        if (requestEnd) {
            tagHelper?.selectTag(null, false)
        }
        roleCardLayout?.let { layout ->
            layout.cards = null
            layout.changed = false
            layout.contentLayout?.let { container ->
                container.removeAllViews()
                layout.updateRoleCountText()
                layout.updateCardCountText()
            }
        }
        cardsChanged = false
        showUploadResult(IslandResp.UploadResult())

        presenter?.onLoadEnd()
    }

    fun showUploadResult(uploadResult: IslandResp.UploadResult) {
        if(uploadResult.title != null && uploadResult.title.size > 0) {
            HighlightHelper.applyHighlight(titleView?.text?.trim().toString(), uploadResult.title, titleView)
            titleTipsView?.visibility = View.VISIBLE
            titleView?.setBackgroundResource(R.drawable.bg_highlight_red_unselected)
        }
        else {
            titleTipsView?.visibility = View.GONE
            titleView?.setBackgroundResource(R.drawable.bg_161616_radius_13dp)
        }
        if(uploadResult.question != null && uploadResult.question.size > 0) {
            HighlightHelper.applyHighlight(questionView?.text?.trim().toString(), uploadResult.question, questionView)
            questionTipsView?.visibility = View.VISIBLE
            (questionView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_highlight_red_unselected)
        }
        else {
            questionTipsView?.visibility = View.GONE
            (questionView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_161616_radius_13dp)
        }
        if(uploadResult.answer != null && uploadResult.answer.size > 0) {
            HighlightHelper.applyHighlight(answerView?.text?.trim().toString(), uploadResult.answer, answerView)
            answerTipsView?.visibility = View.VISIBLE
            (answerView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_highlight_red_unselected)
        }
        else{
            answerTipsView?.visibility = View.GONE
            (answerView?.parent as? ViewGroup)?.setBackgroundResource(R.drawable.bg_161616_radius_13dp)
        }
    }

    fun finishActivity() {
        mActivity.finish()
    }

    fun isContentChanged(): Boolean {
        val title = titleView?.text.toString().trim()
        val question = questionView?.text.toString().trim()
        val answer = answerView?.text.toString().trim()
        storyDetail?.let {
            val detail = it.question ?: return@let
            if (title != detail.title) {
                return true
            }
            if (question != detail.question) {
                return true
            }
            if (answer != detail.answer) {
                return true
            }
            val newId = tagHelper?.selectedTagId
            if (detail.tagId != newId) {
                return true
            }
            if (roleCardLayout?.changed == true || cardsChanged) {
                return true
            }
            return false
        }
        return false
    }

    fun saveDraft() {
        presenter?.apply {
            val title = titleView?.text.toString()
            val question = questionView?.text.toString()
            val answer = answerView?.text.toString()
            val tagId = tagHelper?.selectedTagId
            val tags = tagId?.let { id -> listOf(id) }
            val cache = SoupStore.StoreData(title, question, answer, tags)
            cache.cards = roleCardLayout?.cards
            onSoupLoaded(cache)
        }
    }

    // True when a new question already holds some input
    fun isContentEmpty(): Boolean {
        return if (!isCreating) {
            false
        } else {
            !(titleView?.text.isNullOrEmpty() && questionView?.text.isNullOrEmpty() && answerView?.text.isNullOrEmpty() && roleCardLayout?.isCardListEmpty() != false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                when (requestCode) {
                    100,
                    101,
                    102,
                    103,
                    104 -> {
                        // 游戏详情、答案详情、题目详情、新增标签、新增或编辑卡片
                        onTagEditResult(requestCode, it)
                    }
                }
            }
        }
    }

    override fun onUploadResult(request: PublishRequest, success: Boolean, result: IslandResp.UploadResult?, msg: String?) {
        dismissDialog()
        if(!success) {
            val fallback = if (request.appeal) "" else ""
            showToast(if(msg.isNullOrEmpty()) fallback else msg)
        }
        else if(request.appeal) {
            appealButton?.setVisibleIf(false)
            isAppealing = true
            showToast("已上传申诉，请耐心等待申诉结果")
            finishActivity()
        }
        else if(result != null) {
            if(result.hasContent()) {
                showToast("")
                uploadResult = result
                showUploadResult(result)
            }
            else {
                presenter?.onLoadEnd()
                showToast("")
                EventBus.getDefault().post(IslandQuestionUploadEvent(position, if(isCreating) 1 else 0).apply{ state = 0 })
                finishActivity()
            }
        }
        else {
            showToast(msg)
        }
    }

}
