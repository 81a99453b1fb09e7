/*
 * Runs the screen for creating a new user story or editing an existing one. Arguments choose the
 * target and the ItemCategory, which sets the visible sections, and onPlayerJoined fills the
 * fields from the server story when editing or from a cached draft when creating. Each text field
 * and list opens its own edit activity under a request code, and onActivityResult writes the
 * returned value back into the views or into keyPoints, compositeKeys or compositeQuests. The
 * confirm button builds a StoryInfoBody for the presenter; onSoupUpdated and onSoupSaved then
 * either highlight the flagged words from an UpdateSoupResult or report success and close.
 * Submission is refused until onOrderCreated sets loaded, and fields such as avatar, soupResult
 * and the three lists are shared by all these callbacks.
 */
package com.zenmelin.oao.module.game.story.upload

import com.zenmelin.oao.http.result.FriendResponse
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.callback.SettingUpdateCallback
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.data.CompositeQuestion
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.CanAdvRequirement
import com.zenmelin.oao.http.result.FriendResponse.FriendShip
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.SimilarStoryDetailResponse
import com.zenmelin.oao.http.result.StoreGoods
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.result.UpdateSoupResult
import com.zenmelin.oao.http.result.UserScriptSetting
import com.zenmelin.oao.ktx.*
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.game.story.game.ScriptImageItem
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.setMaxLength
import com.zenmelin.oao.ktx.getTextLength
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.wolf.common.protocol.Defined
import app.game.story2.CommentSwitchDialog
import app.server.ConfigRepository
import app.server.ServerUrls
import app.server.ServerConfigManager
import app.story.view.StoryPresenter
import app.story.view.StoryView
import app.island.SimpleQuestion
import app.event2.StoryEditSuccessEvent
import app.event2.StoryPublishSuccessEvent
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.dialog5.HelpGuideDialog
import app.base.MvpFragment
import u6.PictureHelper
import resource.ImageResourceHelper
import app.login.LoginPresenter
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.quiz.UploadEditDialogListener
import app.quiz.BooleanCallbackDialogListener
import app.quiz.CoverImagePickCallback
import app.quiz.HighlightHelper
import app.quiz.PublishGuideDialog
import app.quiz.StoryEditViewHolder
import app.quiz.TagSelector
import app.quiz.UploadConfirmListener
import app.model4.ReplyContentType
import app.model4.ItemCategory
import app.model4.TextLengthLimits
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

/**
 * Implements every StoryView callback, but most are empty here. Only the story loading, order,
 * history, save, cover upload and setting callbacks change this screen.
 */
class ScriptUploadFragment : MvpFragment<StoryPresenter>(), StoryView, SettingUpdateCallback {
    /**
     * Set to true only in onOrderCreated when it receives a non-null result. submitCreate and
     * submitEdit show a toast and send nothing while it is false.
     */
    var loaded = false
    /**
     * Holds the send flag chosen in CommentSwitchDialog. onSettingRejected stores the negation of
     * this value under the comment switch preference.
     */
    var notifyComment: Boolean = false
    /**
     * Created in initViews. Every view access goes through it with safe calls, so anything that
     * runs before initViews, or after the holder is missing, silently does nothing.
     */
    var binding: StoryEditViewHolder? = null
    var tagPanel: TagSelector? = null
    /**
     * Text key points for the COMMON and PAY_TXT categories. They are replaced wholesale by the
     * list returned for request 104, and cleared in place by clearInputs.
     */
    var keyPoints: ArrayList<String>? = null
    /**
     * The last UpdateSoupResult that carried flagged content. onActivityResult empties the list
     * for a field once the user edits that field, and the edit screens receive the matching list.
     */
    var soupResult: UpdateSoupResult? = null
    /**
     * Taken from the arguments, with 0 as the default. It is sent only in the create body, and
     * refreshAvatar returns early when it equals ItemCategory.COMMON.code.
     */
    var scType = 0
    /**
     * The server copy of the story being edited. isChanged uses it as the baseline, and
     * onSoupSaved overwrites it with the submitted values before posting StoryEditSuccessEvent.
     */
    var storyResponse: StoryListResponse? = null
    var scriptId: String? = null
    var avatar: String? = null
    /**
     * Image-surface items for PAY_GRAPHIC. They are edited through request 107 and shown by
     * refreshImageList.
     */
    var compositeQuests: ArrayList<CompositeQuestion>? = null
    /**
     * The list delivered by onHistoryLoaded. refreshImageList uses it as a fallback display when
     * compositeQuests is empty.
     */
    var questionList: List<CompositeQuestion>? = null
    /**
     * Graphic key points for PAY_GRAPHIC, edited through request 108. updateCounts counts both the
     * total number of items and the number of image items.
     */
    var compositeKeys: ArrayList<CompositeQuestion>? = null
    /**
     * Becomes true after a successful appeal submission. Once it is set, the appeal button shows a
     * toast instead of opening the confirmation dialog again.
     */
    var appealed = false
    /**
     * This fragment is passed in as the SettingUpdateCallback. The presenter is used only for
     * onScriptEnabled after the comment switch dialog, and its outcome arrives in
     * onSettingRejected.
     */
    val settingPresenter = LoginPresenter(this as SettingUpdateCallback)
    /**
     * Stays at -1 when the caller gave no position. It is forwarded in StoryEditSuccessEvent after
     * a successful edit.
     */
    var position: Int = -1
    var specificType: ItemCategory = ItemCategory.COMMON
    /**
     * Derived in initData: it is true when scriptId is null or empty. It selects between the
     * create and edit paths for submitting, leaving and draft handling.
     */
    var isNewScript: Boolean = true
    /**
     * Starts with the TextLengthLimits defaults. bindData replaces it with the value from the
     * config observable and then reapplies the limits through updateCounts.
     */
    var counts: TextLengthLimits = TextLengthLimits()

    companion object {
        // A null position becomes -1 and a null scType becomes 0, which match the defaults that
        // initData uses when reading the arguments back. specificType is stored as a Serializable.
        fun newInstance(
            scriptId: String?,
            position: Int?,
            scType: Int?,
            specificType: ItemCategory
        ): ScriptUploadFragment {
            val args = Bundle()
            args.putString("scriptId", scriptId)
            args.putInt("position", position?: -1)
            args.putInt("scType", scType?: 0)
            args.putSerializable("specificType", specificType)
            return ScriptUploadFragment().apply {
                arguments = args
            }
        }
    }

    override fun getPageName(): String {
        return "ScriptUploadFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_user_script_upload
    }

    override fun initViews(view: View) {
        binding = StoryEditViewHolder(view)
    }

    /**
     * Every editable section launches its own screen with a request code that onActivityResult
     * dispatches on: 100 title, 101 question, 102 answer, 103 target, 104 text key points, 107
     * image surface and 108 graphic key points. All click handlers use the same 100 ms debounced
     * listener.
     */
    override fun setupWidgets() {
        (activity as? TitleBarActivity)?.let { titleBarActivity ->
            titleBarActivity.titleBar?.setEndPrimaryViewClickListener {
                // Both branches open the same rules page, so scType makes no difference to what is
                // shown.
                if (scType == 1) {
                    SimpleWebActivity.start(titleBarActivity, "", ServerUrls.buildAgentUrl("rules/scriptUpload.html"))
                } else {
                    SimpleWebActivity.start(titleBarActivity, "", ServerUrls.buildAgentUrl("rules/scriptUpload.html"))
                }
            }
        }

        binding?.titleContentView?.setClickDebouncedDelay(100L) {
            // The length limit comes from counts at click time. A value that arrives later from
            // the config observable is therefore used by the next edit.
            val extra = UserStoryUploadEditActivity.EditStyle(
                false,
                counts.titleMaxLength,
                1,
                40.dpToPx(),
                "给汤起个名字吧~",
                Gravity.START or Gravity.CENTER_VERTICAL
            )
            // The editor receives the current title text and the flagged title segments from
            // soupResult. Its reply is matched to this field by request code 100.
            UserStoryUploadEditActivity.startFromFragment(
                this,
                100,
                extra,
                "",
                binding?.titleText,
                soupResult?.title
            )
        }
        // Same pattern as the title, using the question limit and request code 101. The flagged
        // question segments from soupResult are passed along.
        binding?.questionContentView?.setClickDebouncedDelay(100L) {
            val extra = UserStoryUploadEditActivity.EditStyle(
                true,
                counts.questionMaxLength,
                -1,
                256.dpToPx(),
                "请输入你的题目内容",
                Gravity.START or Gravity.TOP,
                true
            )
            UserStoryUploadEditActivity.startFromFragment(
                this,
                101,
                extra,
                "",
                binding?.questionText,
                soupResult?.question
            )
        }
        // Same pattern as the question, using the answer limit and request code 102.
        binding?.answerContentView?.setClickDebouncedDelay(100L) {
            val extra = UserStoryUploadEditActivity.EditStyle(
                true,
                counts.answerMaxLength,
                -1,
                256.dpToPx(),
                "请输入完整的答案",
                Gravity.START or Gravity.TOP,
                true
            )
            UserStoryUploadEditActivity.startFromFragment(
                this,
                102,
                extra,
                "",
                binding?.answerText,
                soupResult?.answer
            )
        }
        binding?.keyPointEditButton?.setClickDebouncedDelay(100L) {
            // PAY_GRAPHIC edits structured compositeKeys with request 108, while every other
            // category edits plain string keyPoints with request 104.
            if (specificType == ItemCategory.PAY_GRAPHIC) {
                // The items are copied into a new ArrayList because putParcelableArrayListExtra
                // needs one. The extra is attached only when the list is non-empty, so an empty or
                // null list opens the editor with no data.
                val things = compositeKeys?.toMutableList() ?: arrayListOf()
                val data = ArrayList(things)
                val intent = Intent(context, UserStoryChoiceGraphicKeyPointEditActivity::class.java)
                if (data.isNotEmpty()) {
                    intent.putParcelableArrayListExtra("compositeKeys", data)
                }
                startActivityForResult(intent, 108)
            } else {
                val intent = Intent(context, UserStoryKeyPointEditActivity::class.java)
                // The keyPoints extra is added only when there is at least one point; otherwise
                // the editor starts without it.
                if (!keyPoints.isNullOrEmpty()) {
                    intent.putStringArrayListExtra("keyPoints", keyPoints)
                }
                startActivityForResult(intent, 104)
            }
        }
        // The target editor uses the aim limit, sends soupResult.clue as its flagged segments and
        // replies with request code 103.
        binding?.targetContentView?.setClickDebouncedDelay(100L) {
            val extra = UserStoryUploadEditActivity.EditStyle(
                true,
                counts.aimMaxLength,
                -1,
                135.dpToPx(),
                "请输入题目的推理目标（所有用户可见）",
                Gravity.START or Gravity.TOP
            )
            UserStoryUploadEditActivity.startFromFragment(
                this,
                103,
                extra,
                "",
                binding?.targetText,
                soupResult?.clue
            )
        }
        binding?.targetTipsHelp?.setClickDebouncedDelay(100L) {
            // PublishGuideDialog page 0 serves the target tips, and page 1 is used for the key
            // point help below.
            PublishGuideDialog(requireContext(), 0).showDialog()
        }
        binding?.keyPointHelpView?.setClickDebouncedDelay(100L) {
            // PAY_GRAPHIC shows a two-page guide built from drawables, while the other categories
            // reuse PublishGuideDialog page 1.
            if (specificType == ItemCategory.PAY_GRAPHIC) {
                HelpGuideDialog(
                    requireContext(), listOf(
                        HelpGuideDialog.Data("", R.drawable.bg_gjd_02, "汤被推出的所有需要的关键信息\n房主可选择是否公开", ""),
                        HelpGuideDialog.Data("", R.drawable.bg_gjd, "还可用图片呈现人物关系，罪案现场\n地图等关键信息", "")
                    )
                ).showDialog()
            } else {
                PublishGuideDialog(requireContext(), 1).showDialog()
            }
        }
        // Both paths pass appeal = false. An appeal submission goes through the dialog listener on
        // the appeal button instead.
        binding?.sureButton?.setClickDebouncedDelay(100L) {
            if (isNewScript) {
                submitCreate(false)
            } else {
                submitEdit(false)
            }
        }
        // After a successful appeal the button only shows a toast. Otherwise it opens a
        // confirmation dialog whose listener is built with this fragment and 0.
        binding?.appealButton?.setClickDebouncedDelay(100L) {
            if (appealed) {
                showToast("")
            } else {
                val descView = DialogUtils.createSimpleDialog(
                    mActivity,
                    "",
                    "提交申诉后该题将进入申诉流程，在“我的投稿”不予展示。申诉通过后才可展示和使用。",
                    "",
                    UploadEditDialogListener(this, 0)
                ).findViewById<TextView>(R.id.desc)
                // The dialog's description TextView is realigned to top-start after the dialog is
                // created.
                descView?.gravity = Gravity.START or Gravity.TOP
            }
        }
        binding?.addCoverView?.setClickDebouncedDelay(100L) {
            // Both the add placeholder and the existing cover image open the same picker with
            // aspectRatioY 0.868. The pick result goes to CoverImagePickCallback.
            PictureHelper.launchFromFragment(
                fragment = this,
                aspectRatioY = 0.868f,
                callback = CoverImagePickCallback(this)
            )
        }
        binding?.coverImageView?.setClickDebouncedDelay(100L) {
            PictureHelper.launchFromFragment(
                fragment = this,
                aspectRatioY = 0.868f,
                callback = CoverImagePickCallback(this)
            )
        }

        binding?.imgSurfaceEditView?.setClickDebouncedDelay(100L) {
            // The quests are copied into an ArrayList for the Parcelable extra, which is attached
            // only when non-empty. The reply arrives as request 107.
            val things = compositeQuests?.toMutableList() ?: arrayListOf()
            val data = ArrayList(things)
            val intent = Intent(context, UserStoryChoiceGraphicSurfaceEditActivity::class.java)
            if (data.isNotEmpty()) {
                intent.putParcelableArrayListExtra("compositeQuests", data)
            }
            startActivityForResult(intent, 107)
        }
    }

    /**
     * Reads back what newInstance stored. The containsKey check leaves scriptId null when the key
     * is absent, and an empty id also counts as a new script.
     */
    override fun initData(savedInstanceState: Bundle?) {
        position = arguments?.getInt("position", -1)?: -1
        scType = arguments?.getInt("scType", 0)?: 0
        specificType = arguments?.getSerializable("specificType") as? ItemCategory ?: ItemCategory.COMMON
        scriptId = if (arguments?.containsKey("scriptId") == true) {
            arguments?.getString("scriptId")
        } else {
            null
        }
        isNewScript = scriptId.isNullOrEmpty()
    }

    /**
     * Resets the buttons, creates the TagSelector over the menu and difficulty layouts, and asks
     * the presenter to start loading. The initial data is delivered to onPlayerJoined and
     * onOrderCreated.
     */
    override fun bindData() {
        binding?.appealButton?.setVisibleIf(false)
        binding?.sureButton?.setVisibleIf(true)
        tagPanel = TagSelector(binding?.menuLayout, binding?.hardLayout)
        presenter?.refreshStory()
        presenter?.onStoryListLoaded(specificType, isNewScript, scriptId, storyResponse)
        presenter?.onUploadStarted()

        val type = specificType
        // All cover and surface sections are hidden first, then the when block shows only the ones
        // for the category. COMMON gets the text surface, PAY_TXT gets the cover plus the text
        // surface, and PAY_GRAPHIC gets the cover plus the image surface.
        binding?.addCoverView?.setVisibleIf(false)
        binding?.coverLabelView?.setVisibleIf(false)
        binding?.coverImageView?.setVisibleIf(false)
        binding?.commonSurfaceLabelLayout?.setVisibleIf(false)
        binding?.commonSurfaceContentLayout?.setVisibleIf(false)
        binding?.imgSurfaceLabelLayout?.setVisibleIf(false)
        binding?.imgSurfaceLayout?.setVisibleIf(false)
        when (type) {
            ItemCategory.COMMON -> {
                binding?.commonSurfaceLabelLayout?.setVisibleIf(true)
                binding?.commonSurfaceContentLayout?.setVisibleIf(true)
            }
            ItemCategory.PAY_TXT -> {
                binding?.addCoverView?.setVisibleIf(true)
                binding?.coverLabelView?.setVisibleIf(true)
                binding?.commonSurfaceLabelLayout?.setVisibleIf(true)
                binding?.commonSurfaceContentLayout?.setVisibleIf(true)
            }
            ItemCategory.PAY_GRAPHIC -> {
                binding?.addCoverView?.setVisibleIf(true)
                binding?.coverLabelView?.setVisibleIf(true)
                binding?.imgSurfaceLabelLayout?.setVisibleIf(true)
                binding?.imgSurfaceLayout?.setVisibleIf(true)
            }
        }
        refreshImageList()

        // Loads the length limits on the IO scheduler and delivers them on the main thread, where
        // they replace counts and are reapplied to the views. A failure only prints the stack
        // trace, so the defaults stay in place. The disposable is registered with the presenter.
        presenter.addDisposable(
            ConfigRepository.submitConfigObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    counts = it
                    updateCounts()
                }, {
                    it.printStackTrace()
                })
        )
    }

    override fun createPresenter(): StoryPresenter {
        return SoupDetailPresenter(this)
    }

    /**
     * Used only for non-COMMON scTypes. The image load is attempted first, then the add
     * placeholder is shown for a null or empty avatar and the cover image is shown otherwise.
     */
    fun refreshAvatar() {
        if (scType == ItemCategory.COMMON.code) return
        binding?.coverImageView?.loadImageUrl(avatar)

        if (avatar.isNullOrEmpty()) {
            binding?.addCoverView?.setVisibleIf(true)
            binding?.coverImageView?.setVisibleIf(false)
        } else {
            binding?.addCoverView?.setVisibleIf(false)
            binding?.coverImageView?.setVisibleIf(true)
        }
    }

    /**
     * Receives the initial tags together with either the server story or a draft cache. With no
     * tags, or with neither source present, the page shows a toast and closes. Otherwise the
     * available and default tags are filled before any saved selection is reapplied.
     */
    override fun onPlayerJoined(data: SoupInitData) {
        storyResponse = data.response
        val tags = data.tag
        if (tags.isNullOrEmpty()
            || (data.response == null && data.cache == null)
        ) {
            showToast("")
            closePage()
            return
        }
        tags?.let { tagPanel?.fillTags(it) }
        tagPanel?.fillDefaultTags()

        // When editing, the lists are copied into new ArrayLists. Later in-place changes, such as
        // keyPoints.clear() in clearInputs, therefore do not alter the storyResponse lists that
        // isChanged compares against.
        if (!isNewScript) {
            storyResponse?.tags?.forEach {
                tagPanel?.toggleTag(it.toString())
            }
            storyResponse?.let {
                binding?.titleContentView?.text = it.title
                binding?.questionContentView?.text = it.question
                binding?.answerContentView?.text = it.answer
                binding?.targetContentView?.text = it.clue
                it.difficulty?.let { tag -> tagPanel?.selectTag(tag) }
                keyPoints = it.keyPoints?.let { kp -> ArrayList(kp) }
                compositeKeys = it.compositeKeys?.let { ck -> ArrayList(ck) }
                compositeQuests = it.compositeQuests?.let { cq -> ArrayList(cq) }
                avatar = it.avatar
            }
            updateCounts()
            refreshImageList()
            refreshAvatar()
        } else {
            // When creating, fields are restored only if a draft cache exists; a null cache leaves
            // the form empty. The cached difficulty is selected last, after the tags have been
            // toggled.
            data.cache?.let { cache ->
                cache.tags?.forEach {
                    tagPanel?.toggleTag(it)
                }
                binding?.titleContentView?.text = cache.title
                binding?.questionContentView?.text = cache.question
                binding?.answerContentView?.text = cache.answer
                binding?.targetContentView?.text = cache.clue
                keyPoints = cache.keyPoints?.let { ArrayList(it) }
                compositeKeys = cache.compositeKeys?.let { ArrayList(it) }
                compositeQuests = cache.compositeQuests?.let { ArrayList(it) }
                avatar = cache.avatar
                cache.hardId?.let { tagPanel?.selectTag(it) }
                updateCounts()
                refreshImageList()
                refreshAvatar()
            }
        }
    }

    /**
     * Returns true when it takes over leaving the page: while an image upload is in progress, or
     * when one of the confirmation dialogs opens. Returns false only after calling k(true)
     * directly, when there is no unsaved draft and no edit.
     */
    fun confirmLeave(k: (Boolean) -> Unit): Boolean {
        if (presenter?.isStoryLocked() == true) {
            showToast("图片正在上传中，请稍候")
            return true
        }
        // A new script with any content asks whether to keep the draft, using listeners built with
        // 0 and 1. An edited existing script asks whether to discard the changes.
        if (isNewScript && !isDraftEmpty()) {
            DialogUtils.createAlertDialog(
                mActivity, false, "",
                "当前类型存在已编辑的内容，是否保留草稿？",
                "", "",
                UploadConfirmListener(this, k, 0),
                UploadConfirmListener(this, k, 1)
            )
            return true
        } else if (!isNewScript && isChanged()) {
            DialogUtils.createAlertDialog(
                mActivity, false, "",
                "是否放弃编辑？",
                "", "",
                BooleanCallbackDialogListener(0, k),
                BooleanCallbackDialogListener(1, k)
            )
            return true
        } else {
            k(true)
            return false
        }
    }

    fun closePage() {
        mActivity.finish()
    }

    /**
     * Reports whether the form differs from storyResponse. It compares the four texts, the key
     * points, the tag set, the difficulty, the avatar and both composite lists, and returns at the
     * first difference.
     */
    fun isChanged(): Boolean {
        val title = binding?.titleText
        val question = binding?.questionText
        val answer = binding?.answerText
        val aim = binding?.targetText
        if (title != storyResponse?.title) return true
        if (question != storyResponse?.question) return true
        if (answer != storyResponse?.answer) return true
        if (aim != storyResponse?.clue) return true
        // A null list and an empty list count as different here. For example, a saved null with an
        // empty current list passes the size check (0 and 0) but fails the equality check.
        val kCount = storyResponse?.keyPoints?.size ?: 0
        if (kCount != keyPoints?.size ?: 0) return true
        if (storyResponse?.keyPoints != keyPoints) return true
        // The tags are compared as a set. Equal sizes plus containsAll mean that a saved [a, b]
        // and a selection of [b, a] count as unchanged.
        val tags = tagPanel?.selectedIds ?: emptyList()
        val tCount = storyResponse?.tags?.size ?: 0
        if (tCount != tags.size) return true
        if (storyResponse?.tags?.containsAll(tags) == false) return true
        if (storyResponse?.difficulty != tagPanel?.selectedId) return true
        if (avatar != storyResponse?.avatar) return true
        if (storyResponse?.compositeQuests != compositeQuests) return true
        if (storyResponse?.compositeKeys != compositeKeys) return true

        return false
    }

    /**
     * A null result closes the page. Any non-null result sets loaded. If it is ok and blocked, the
     * screen subscribes to the official contacts with a BlacklistNoticeAction. If it is not ok,
     * the server message, or a fallback, is shown and the page closes. An ok result that is not
     * blocked does nothing more.
     */
    override fun onOrderCreated(result: ResultCache.ResultData?) {
        if (result == null) {
            showToast("")
            closePage()
        } else {
            loaded = true
            if (result.ok && result.block) {
                presenter?.addDisposable(
                    ConfigRepository.subscribeOfficialContacts(
                        color = -11021189,
                        callback = BlacklistNoticeAction(result, this)
                    )
                )
            } else if (!result.ok) {
                val msg = result.msg
                showToast(if (msg.isNullOrEmpty()) "" else msg)
                closePage()
            }
        }
    }

    /**
     * The StoryView callbacks from here down to onLootReceived are not used by this screen and are
     * left empty.
     */
    override fun onCommentsLoaded(sid: String?, success: Boolean, list: List<*>?) {
    }

    override fun onTagsLoaded(sid: String?, success: Boolean, list: List<*>?) {
    }

    override fun onCommentLoaded(success: Boolean, data: StoryCommentResponse?, message: String?) {
    }

    override fun onUserInfoLoaded(
        success: Boolean,
        data: SoupAnswerPropDialog.PropInfoResult?,
        message: String?
    ) {
    }

    override fun onRefreshComplete() {
    }

    override fun onStoryListResult(success: Boolean, data: StoryListResponse?, message: String?) {
    }

    override fun onStoryDeleted(sid: String?, deleted: Boolean, isSettings: Boolean) {
    }

    override fun onLikeChanged(sid: String?, success: Boolean) {
    }

    override fun onFavoriteChanged(sid: String?, success: Boolean) {
    }

    override fun onShareChanged(sid: String?, success: Boolean) {
    }

    override fun onFollowChanged(success: Boolean, followed: Boolean?) {
    }

    override fun onGoodsLoaded(success: Boolean, goods: StoreGoods?, msg: String?) {
    }

    override fun onAdvRequirementLoaded(
        success: Boolean,
        data: CanAdvRequirement?,
        message: String?
    ) {
    }

    override fun onSimilarStoryLoaded(
        success: Boolean,
        data: SimilarStoryDetailResponse?,
        message: String?
    ) {
    }

    override fun onLootReceived(data: Result<ServerLoot>?) {
    }

    /**
     * The untyped list is cast to CompositeQuestion without a check. On success it becomes
     * questionList and the image area is rebuilt; on failure the tag argument is shown as the
     * toast text.
     */
    override fun onHistoryLoaded(
        tag: String?,
        success: Boolean,
        list: List<*>?
    ) {
        @Suppress("UNCHECKED_CAST") val list = list as List<CompositeQuestion>?
        if (success) {
            questionList = list
            refreshImageList()
        } else {
            showToast(tag)
        }
    }

    /**
     * Rebuilds the item count label and the image pager from compositeQuests. When compositeQuests
     * is empty it falls back to questionList, which also shows the example label, and then to a
     * single built-in sample item.
     */
    fun refreshImageList() {
        val count = compositeQuests?.size ?: 0
        val utils = SpanUtils.with(binding?.imgSurfaceNumView)
        utils.append("")
        utils.append(count.toString())
        utils.setForegroundColor(-12529043)
        utils.append("")
        utils.create()

        // A copy is taken so that the fallback reassignments below never touch compositeQuests.
        var tempList: List<CompositeQuestion> = compositeQuests?.toMutableList() ?: arrayListOf()
        binding?.imgSurfaceContentLayout?.let { layer ->
            layer.pagerAdapter?.let { adapter ->
                adapter.baseItemId += 100
                adapter.fragments = emptyList()
            }
            layer.pagerAdapter?.notifyDataSetChanged()
        }
        binding?.exampleLabelView?.setVisibleIf(false)
        if (tempList.isEmpty()) {
            val history = questionList
            if (history.isNullOrEmpty()) {
                // Show a sample entry while nothing has been edited yet
                tempList = listOf(
                    CompositeQuestion(
                        "有一天，男士收到了一封没有姓名的神秘邮件",
                        0,
                        ImageResourceHelper.getUri(R.drawable.ic_pic_tulie, requireContext())
                    )
                )
            } else {
                tempList = history
                binding?.exampleLabelView?.setVisibleIf(true)
            }
        }
        binding?.imgSurfaceContentLayout?.let { layer ->
            layer.setItems(
                childFragmentManager, tempList.map {
                    // Each entry becomes a fresh CompositeQuestion inside a ScriptImageItem of
                    // type 1, so the pager never holds the source objects.
                    ScriptImageItem(1, CompositeQuestion(it.content, it.type, it.url))
                }
            )
        }
    }

    override fun onSettingUpdated(success: Boolean, setting: UserScriptSetting?, message: String?) {
    }

    /**
     * Handles the result of onScriptEnabled started from the comment switch dialog. On success the
     * preference is set to the negation of notifyComment and the page closes; on failure it stays
     * open and shows the message or a fallback.
     */
    override fun onSettingRejected(success: Boolean, message: String?) {
        dismissDialog()
        if (success) {
            val enable = !notifyComment
            ProfileStorageUtil.putBoolean("user_notify_comment_switch", enable)
            showToast("")
            closePage()
        } else {
            showToast(if (message.isNullOrEmpty()) "" else message)
        }
    }

    @SuppressLint("")
    fun updateCounts() {
        binding?.titleContentView?.let { setMaxLength(it, counts.titleMaxLength) }
        binding?.questionContentView?.let { setMaxLength(it, counts.questionMaxLength) }
        binding?.answerContentView?.let { setMaxLength(it, counts.answerMaxLength) }
        binding?.targetContentView?.let { setMaxLength(it, counts.aimMaxLength) }

        binding?.questionTextLabel?.text = counts.questionMaxLength.toString()
        binding?.answerTextLabel?.text = counts.answerMaxLength.toString()
        binding?.targetTextLabel?.run {
            val count = getTextLength(binding?.targetContentView, true)
            text = "$count/${counts.aimMaxLength}"
        }
        // For PAY_GRAPHIC, the label shows the total number of keys and the number of IMG-type
        // keys: three keys with one image give 3 and 1. Other categories show only the number of
        // keyPoints, with 0 for null.
        binding?.keyPointLengthView?.let { lengthView ->
            if (specificType == ItemCategory.PAY_GRAPHIC) {
                val imgCount = compositeKeys?.count { it.type == ReplyContentType.IMG.code }?: 0
                val count = compositeKeys?.size?: 0
                val ssb = SpanUtils.with(lengthView)
                ssb.append("")
                ssb.append(count.toString())
                ssb.setForegroundColor(-11021189)
                ssb.append("")
                ssb.append("")
                ssb.append(imgCount.toString())
                ssb.setForegroundColor(-11021189)
                ssb.append("")
                ssb.create()
            } else {
                val ssb = SpanUtils.with(lengthView)
                ssb.append("")
                ssb.append((keyPoints?.size ?: 0).toString())
                ssb.setForegroundColor(-11021189)
                ssb.append("")
                ssb.create()
            }
        }
    }

    /**
     * Handles the reply to a create submission. An appeal closes the page. A result with content
     * means some words were flagged: they are highlighted, the view scrolls to the top and the
     * appeal button appears. Any other success posts StoryPublishSuccessEvent and then either
     * offers the comment switch dialog or closes the page.
     */
    override fun onSoupUpdated(
        data: StoryInfoBody,
        success: Boolean,
        result: UpdateSoupResult?,
        errMessage: String?
    ) {
        dismissDialog()
        if (success) {
            if (data.appeal) {
                binding?.appealButton?.setVisibleIf(false)
                appealed = true
                showToast("已上传申诉，请耐心等待申诉结果")
                closePage()
            } else if (result?.hasContent() == true) {
                showToast("")
                soupResult = result
                showSoupResult(result)
                view?.findViewById<NestedScrollView>(R.id.scrollView)?.smoothScrollTo(0, 0)
                binding?.appealButton?.setVisibleIf(true)
                val gameTypeHighlights = result.type
                // The game type dialog appears only when the result names types, the default
                // feature flag is on and IslandTagManager reports the HGD game type.
                if (!gameTypeHighlights.isNullOrEmpty() && ServerConfigManager.isFeatureEnabledByDefault()) {
                    val hasHgd = IslandTagManager.hasGameType(Defined.GameType.HGD)
                    if (hasHgd) {
                       showKeyPointsDialog(result)
                    }
                }
            } else {
                showToast("上传成功，正在快速审核~")
                EventBus.getDefault().post(StoryPublishSuccessEvent())
                // Only a new script calls onStoryFetched with its category. clearInputs makes the
                // same call.
                if (isNewScript) {
                    presenter?.onStoryFetched(specificType)
                }
                // The preference defaults to true, so the dialog is offered until
                // onSettingRejected stores false. The page then closes from onSettingRejected
                // instead of here.
                if (ProfileStorageUtil.getBoolean("user_notify_comment_switch", true)) {
                    CommentSwitchDialog(mActivity).apply {
                        onResult = { send, t ->
                            notifyComment = send
                            showLoading("", true)
                            settingPresenter.onScriptEnabled(t)
                        }
                    }.showDialog()
                } else {
                    closePage()
                }
            }
        } else {
            // Both branches of prefix produce the same fallback. The server message is preferred
            // whenever it is non-empty.
            val prefix = if (data.appeal) "" else ""
            showToast(if (errMessage.isNullOrEmpty()) prefix else errMessage)
        }
    }

    /**
     * Handles the reply to an edit submission. It mirrors onSoupUpdated for appeals and flagged
     * content. A plain success writes the submitted values back into storyResponse, takes
     * auditState from result.script, posts StoryEditSuccessEvent with position so the caller can
     * refresh that entry, and closes the page.
     */
    override fun onSoupSaved(request: StoryInfoBody, success: Boolean, result: UpdateSoupResult?, message: String?) {
        dismissDialog()
        if (success) {
            if (request.appeal) {
                binding?.appealButton?.setVisibleIf(false)
                appealed = true
                showToast("已上传申诉，请耐心等待申诉结果")
                closePage()
            } else if (result != null) {
                if (result.hasContent()) {
                    showToast("")
                    soupResult = result
                    showSoupResult(result)
                    view?.findViewById<NestedScrollView>(R.id.scrollView)?.smoothScrollTo(0, 0)
                    binding?.appealButton?.setVisibleIf(true)
                    val gameTypeHighlights = result.type
                    if (!gameTypeHighlights.isNullOrEmpty() && ServerConfigManager.isFeatureEnabledByDefault()) {
                        val hasHgd = IslandTagManager.hasGameType(Defined.GameType.HGD)
                        if (hasHgd) {
                            showKeyPointsDialog(result)
                        }
                    }
                } else {
                    storyResponse?.title = binding?.titleText
                    storyResponse?.question = binding?.questionText
                    storyResponse?.answer = binding?.answerText
                    storyResponse?.clue = binding?.targetText
                    storyResponse?.tags = request.tags
                    storyResponse?.difficulty = request.difficulty
                    // The tags and difficulty come from the request that was sent, not from the
                    // current selector, so they match what the server accepted.
                    storyResponse?.auditState = result.script!!.auditState
                    storyResponse?.keyPoints = keyPoints
                    storyResponse?.avatar = avatar
                    storyResponse?.compositeQuests = compositeQuests
                    storyResponse?.compositeKeys = compositeKeys
                    EventBus.getDefault().post(StoryEditSuccessEvent(position, storyResponse))
                    if (isNewScript) {
                        presenter?.onStoryFetched(specificType)
                    }
                    closePage()
                }
            } else {
                showToast(message)
            }
        } else {
            showToast(message)
        }
    }

    override fun onNoteSaved(sid: String?, success: Boolean) {
    }

    override fun onStoryPraisedResult(data: PraiseStoryBody?, success: Boolean, errorMsg: String?) {
    }

    /**
     * The outcome of the cover upload. On success the sid argument becomes the avatar; on failure
     * the avatar is cleared, so refreshAvatar brings back the add placeholder.
     */
    override fun onReportSent(sid: String?, errorMsg: String?, sent: Boolean) {
        dismissDialog()
        if (!sent) {
            showToast(errorMsg)
            avatar = null
            refreshAvatar()
        } else {
            avatar = sid
            refreshAvatar()
        }
    }

    override fun onFriendStateChanged(
        quesId: Int,
        success: Boolean,
        friendship: FriendResponse.FriendShip?
    ) {

    }

    /**
     * Builds a SimpleQuestion from the current title, question and answer texts. It joins the
     * flagged types with no separator, mapping each one through HighlightWordExtractor, and passes
     * both to ChangeTypeDialog.
     */
    fun showKeyPointsDialog(r: UpdateSoupResult) {
        val placeholderKeyPointsDialogData = SimpleQuestion(
            "", binding?.titleText, binding?.questionText, binding?.answerText,
            null, null
        )
        val customList = r.type?.joinToString(
            "",
            transform = HighlightWordExtractor
        )
        ChangeTypeDialog(
            placeholderKeyPointsDialogData, customList,
            this, mActivity,
        ).showDialog()
    }

    /**
     * Marks each field that the result flags. The title uses r.type when that list is non-empty,
     * with a tip about other game types; otherwise it uses r.title. The question, answer and clue
     * highlight their own lists and restyle the parent container rather than the text view. The
     * limits are reapplied at the end.
     */
    fun showSoupResult(r: UpdateSoupResult) {
        if (r.type.isNullOrEmpty()) {
            val cns = r.title
            if (!cns.isNullOrEmpty()) {
                HighlightHelper.applyHighlight(
                    binding?.titleText, r.title,
                    binding?.titleContentView
                )
                binding?.titleTipsView?.visibility = View.VISIBLE
                binding?.titleTipsView?.text = ""
                binding?.titleContentView?.setBackgroundResource(R.drawable.bg_highlight_red_unselected)
            } else {
                binding?.titleTipsView?.visibility = View.GONE
                binding?.titleContentView?.setBackgroundResource(R.drawable.bg_161616_radius_13dp)
            }
        } else {
            HighlightHelper.applyHighlight(
                binding?.titleText, r.type,
                binding?.titleContentView
            )
            binding?.titleTipsView?.visibility = View.VISIBLE
            binding?.titleTipsView?.text = "包含其他游戏类型"
            binding?.titleContentView?.setBackgroundResource(R.drawable.bg_highlight_red_unselected)
        }

        if (!r.question.isNullOrEmpty()) {
            HighlightHelper.applyHighlight(
                binding?.questionText, r.question,
                binding?.questionContentView
            )
            binding?.questionTipsView?.visibility = View.VISIBLE
            (binding?.questionContentView?.parent as? ViewGroup)?.setBackgroundResource(
                R.drawable.bg_highlight_red_unselected
            )
        } else {
            binding?.questionTipsView?.visibility = View.GONE
            (binding?.questionContentView?.parent as? ViewGroup)?.setBackgroundResource(
                R.drawable.bg_161616_radius_13dp
            )
        }

        if (!r.answer.isNullOrEmpty()) {
            HighlightHelper.applyHighlight(
                binding?.answerText, r.answer,
                binding?.answerContentView
            )
            binding?.answerTipsView?.visibility = View.VISIBLE
            (binding?.answerContentView?.parent as? ViewGroup)?.setBackgroundResource(
                R.drawable.bg_highlight_red_unselected
            )
        } else {
            binding?.answerTipsView?.visibility = View.GONE
            (binding?.answerContentView?.parent as? ViewGroup)?.setBackgroundResource(
                R.drawable.bg_161616_radius_13dp
            )
        }

        if (!r.clue.isNullOrEmpty()) {
            HighlightHelper.applyHighlight(
                binding?.targetText, r.clue,
                binding?.targetContentView
            )
            binding?.targetTipsView?.visibility = View.VISIBLE
            (binding?.targetContentView?.parent as? ViewGroup)?.setBackgroundResource(
                R.drawable.bg_highlight_red_unselected
            )
        } else {
            binding?.targetTipsView?.visibility = View.GONE
            (binding?.targetContentView?.parent as? ViewGroup)?.setBackgroundResource(
                R.drawable.bg_161616_radius_13dp
            )
        }

        updateCounts()
    }

    /**
     * Treats a missing view holder as an empty draft. PAY_GRAPHIC ignores the question and
     * keyPoints and checks both composite lists instead. PAY_TXT adds the avatar to the COMMON
     * checks.
     */
    fun isDraftEmpty(): Boolean {
        val holder = binding ?: return true
        val questionView = holder.questionContentView
        val targetView = holder.targetContentView
        val answerView = holder.answerContentView
        val titleView = holder.titleContentView
        return when (specificType) {
            ItemCategory.COMMON -> titleView?.isTextEmpty() == true
                    && questionView?.isTextEmpty() == true
                    && answerView?.isTextEmpty() == true
                    && targetView?.isTextEmpty() == true
                    && keyPoints.isNullOrEmpty()
            ItemCategory.PAY_TXT -> titleView?.isTextEmpty() == true
                    && questionView?.isTextEmpty() == true
                    && answerView?.isTextEmpty() == true
                    && targetView?.isTextEmpty() == true
                    && keyPoints.isNullOrEmpty()
                    && avatar.isNullOrEmpty()
            ItemCategory.PAY_GRAPHIC -> titleView?.isTextEmpty() == true
                    && answerView?.isTextEmpty() == true
                    && targetView?.isTextEmpty() == true
                    && compositeKeys.isNullOrEmpty()
                    && compositeQuests.isNullOrEmpty()
                    && avatar.isNullOrEmpty()
        }
    }

    /**
     * Clears the texts, unselects and restyles every TextView in the tag container, resets the
     * difficulty and empties keyPoints in place. It then passes UpdateSoupResult(null) to
     * showSoupResult and calls onStoryFetched for the category.
     */
    fun clearInputs() {
        binding?.titleContentView?.text = null
        binding?.questionContentView?.text = null
        binding?.answerContentView?.text = null
        binding?.targetContentView?.text = null
        tagPanel?.let {
            it.selectedCount = 0
            it.tagContainer?.let { container ->
                for (index in 0 until container.childCount) {
                    (container.getChildAt(index) as? TextView)?.run {
                        isSelected = false
                        setBackgroundResource(R.drawable.bg_2d2d2d_radius)
                        setTextColor(-1)
                    }
                }
            }
            it.selectTag(null)
        }
        keyPoints?.clear()
        showSoupResult(UpdateSoupResult(null))
        presenter?.onStoryFetched(specificType)
    }

    /**
     * Builds the create body from the views and the current lists. cType is 1 only for
     * PAY_GRAPHIC. Nothing is sent unless validate passes for the category, and a passing body
     * shows the loading dialog before onStoryUpdated runs.
     */
    fun submitCreate(appeal: Boolean) {
        if (!loaded) {
            showToast("")
            return
        }
        val da = StoryInfoBody(binding?.answerText, binding?.titleText, binding?.questionText)
        da.appeal = appeal
        da.clue = binding?.targetText
        da.tags = tagPanel?.selectedIds
        da.keyPoints = keyPoints
        da.difficulty = tagPanel?.selectedId
        da.scType = scType
        da.cType = if (specificType == ItemCategory.PAY_GRAPHIC) 1 else 0
        da.avatar = avatar
        da.compositeQuests = compositeQuests
        da.compositeKeys = compositeKeys
        if (da.validate(specificType)) {
            showLoading(if (appeal) "" else "", true)
            presenter?.onStoryUpdated(da)
        }
    }

    /**
     * An unchanged form only shows a toast. A changed form is sent with storyResponse.id through
     * onStoryPublished. Unlike the create body, it carries no scType or cType.
     */
    fun submitEdit(appeal: Boolean) {
        if (isChanged()) {
            if (!loaded) {
                showToast("")
                return
            }
            val da = StoryInfoBody(binding?.answerText, binding?.titleText, binding?.questionText)
            da.appeal = appeal
            da.clue = binding?.targetText
            da.id = storyResponse?.id
            da.tags = tagPanel?.selectedIds
            da.keyPoints = keyPoints
            da.difficulty = tagPanel?.selectedId
            da.avatar = avatar
            da.compositeQuests = compositeQuests
            da.compositeKeys = compositeKeys
            if (da.validate(specificType)) {
                showLoading(if (appeal) "" else "", true)
                presenter?.onStoryPublished(da)
            }
        } else {
            showToast("汤还没有做任何修改哦~")
        }
    }

    @SuppressLint("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when(requestCode) {
            100 -> {
                val result = data!!.getCharSequenceExtra("content")
                if (!data.getBooleanExtra("hasAnyChanged", false)) {
                    return
                }
                // The title branch leaves the counters unchanged, while the other text branches
                // call updateCounts to refresh the target counter.
                binding?.titleContentView?.text = result
                soupResult?.title = emptyList()
                binding?.titleContentView?.setBackgroundResource(R.drawable.bg_normal_card_unselected)
                binding?.titleTipsView?.visibility = View.GONE
            }
            101 -> {
                val result = data!!.getCharSequenceExtra("content")
                if (!data.getBooleanExtra("hasAnyChanged", false)) {
                    return
                }
                binding?.questionContentView?.text = result
                soupResult?.question = emptyList()
                (binding?.questionContentView?.parent as? ViewGroup)?.setBackgroundResource(
                    R.drawable.bg_normal_card_unselected
                )
                binding?.questionTipsView?.visibility = View.GONE
                updateCounts()
            }
            102 -> {
                if (data != null && !data.getBooleanExtra("hasAnyChanged", false)) {
                    return
                }
                val result = data!!.getCharSequenceExtra("content")
                binding?.answerContentView?.text = result
                soupResult?.answer = emptyList()
                (binding?.answerContentView?.parent as? ViewGroup)?.setBackgroundResource(
                    R.drawable.bg_normal_card_unselected
                )
                binding?.answerTipsView?.visibility = View.GONE
                updateCounts()
            }
            103 -> {
                if (data != null && !data.getBooleanExtra("hasAnyChanged", false)) {
                    return
                }
                val result = data!!.getCharSequenceExtra("content")
                binding?.targetContentView?.text = result
                soupResult?.clue = emptyList()
                (binding?.targetContentView?.parent as? ViewGroup)?.setBackgroundResource(
                    R.drawable.bg_normal_card_unselected
                )
                binding?.targetTipsView?.visibility = View.GONE
                updateCounts()
            }
            104 -> {
                if (data != null && !data.getBooleanExtra("hasAnyChanged", false)) {
                    return
                }
                keyPoints = data!!.getStringArrayListExtra("content")
                updateCounts()
            }
            107 -> {
                // No hasAnyChanged check here, so a missing extra sets compositeQuests to null and
                // the image area falls back to history or the sample.
                compositeQuests = data?.getParcelableArrayListExtra("compositeQuests")
                refreshImageList()
            }
            108 -> {
                compositeKeys = data?.getParcelableArrayListExtra("compositeKeys")
                updateCounts()
            }
        }
    }
}
