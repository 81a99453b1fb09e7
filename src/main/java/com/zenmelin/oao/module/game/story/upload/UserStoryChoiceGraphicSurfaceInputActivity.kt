/*
 * Edits one numbered story segment made of an image and up to 30 characters of text.
 * onIntentReceived reads the segment from the "scriptSurfaceData" extra, and initData needs it to
 * fill the views, so it must run first. Image picks go through PictureHelper, and onReportSent
 * stores the returned path before refreshImageViews redraws. submitStory checks the segment and
 * hands the trimmed text to the presenter. onTagsLoaded then returns the segment under the same
 * extra key, or highlights tagged text. Both back paths are blocked while the presenter is locked,
 * and they stop at a save prompt when edits exist.
 */
package com.zenmelin.oao.module.game.story.upload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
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
import com.zenmelin.oao.ktx.loadImageUrl
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.module.game.story.data.HighlightChrInfo
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.ScriptInputData
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.oao.util.DialogUtils
import app.base2.LifecycleView
import u6.PictureHelper
import app.quiz.HighlightHelper
import app.quiz.SurfaceImagePickCallback
import app.quiz.SurfaceInputClickListener
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.story.view.StoryPresenter
import app.story.view.StoryView
import java.util.Arrays

class UserStoryChoiceGraphicSurfaceInputActivity : TitleBarMVPActivity<LifecycleView>(), StoryView, TextWatcher {

    /**
     * One limit drives the length filter, the counter label and the over-length toast.
     */
    val maxLength = 30
    var imageAddView: ViewGroup? = null
    var numView: TextView? = null
    var inputView: EditText? = null
    var labelView: TextView? = null
    var imageView: ImageView? = null
    /**
     * Holds the segment index and its composite; onTagsLoaded replaces it with a rebuilt copy just
     * before returning it.
     */
    var scriptInputData: ScriptInputData? = null
    /**
     * A non-empty value means an image is set; submitStory refuses to go on without one.
     */
    var imagePath: String? = null

    companion object {
    }

    override fun getLayoutId(): Int = R.layout.activity_user_story_surface_input

    override fun initData() {
        imageAddView = findViewById(R.id.imageAddView)
        numView = findViewById(R.id.numView)
        inputView = findViewById(R.id.inputView)
        labelView = findViewById(R.id.labelView)
        imageView = findViewById(R.id.imageView)
        // With no composite both values stay null, so the add button shows instead of the image.
        imagePath = scriptInputData?.composite?.url
        inputView?.setText(scriptInputData?.composite?.content)
        // The label is one-based: index 2 shows "第3段", and a missing index counts as 0, showing
        // "第1段".
        numView?.text = "第${(scriptInputData?.index ?: 0) + 1}段"
        refreshImageViews()
    }

    override fun initView() {
        inputView?.run {
            addTextChangedListener(this@UserStoryChoiceGraphicSurfaceInputActivity)
            val inputFilters = filters
            // The old filters are copied and the length filter is appended, so filters already on
            // the field stay in force. With one existing filter, the new array has two, with the
            // length filter at index 1.
            val newFilters = Arrays.copyOf(
                inputFilters,
                inputFilters.size + 1
            )
            newFilters[inputFilters.size] = InputFilter.LengthFilter(maxLength)
            filters = newFilters
        }
        // Sets the counter before any typing, for example "12/30" for preloaded content of 12
        // characters.
        labelView?.text = "${(inputView?.length() ?: 0)}/$maxLength"
    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            submitStory()
        }
        titleBar?.setStartViewClickListener {
            // Only a presenter that reports itself locked blocks leaving; a null presenter lets
            // the check pass.
            if ((getPresenter() as StoryPresenter?)?.isStoryLocked() == true) {
                showToast("图片正在上传中，请稍候")
                return@setStartViewClickListener
            }
            // When a save prompt was shown the screen stays open, so finish is skipped here.
            if (hasUnsavedChanges()) {
                return@setStartViewClickListener
            }
            finish()
        }
        // The add button and the shown image open the same picker with the same ratio, so a set
        // image can be replaced. The 350 ms debounce keeps a double tap from opening it twice.
        imageAddView?.setClickDebouncedDelay(350) {
            PictureHelper.launchFromActivity(this, aspectRatioY = 0.868F, callback = SurfaceImagePickCallback(this))
        }
        imageView?.setClickDebouncedDelay(350) {
            PictureHelper.launchFromActivity(this, aspectRatioY = 0.868F, callback = SurfaceImagePickCallback(this))
        }

    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        this.scriptInputData = intent?.getParcelableExtra("scriptSurfaceData")
    }

    override fun createPresenter(): LifecycleView = SoupDetailPresenter(this)

    override fun initImmersionBar() {
        super.initImmersionBar()
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        labelView?.text = "${inputView?.text?.length}/$maxLength"
        // The length filter caps the text at 30, so this branch runs at exactly 30. Every further
        // change at that length turns the label red and repeats the toast.
        if ((inputView?.length() ?: 0) >= maxLength) {
            labelView?.setTextColor(0xFFF44336.toInt())
            showToast("最多可输入${maxLength}个字")
        } else {
            labelView?.setTextColor(0xFF999999.toInt())
        }
    }

    fun submitStory() {
        // Checks run in a fixed order: upload lock, then image, then text. Only the first failure
        // is shown. Nothing is returned to the caller here; the result is set only in
        // onTagsLoaded.
        if ((getPresenter() as StoryPresenter?)?.isStoryLocked() == true) {
            showToast("图片正在上传中，请稍候")
            return
        }
        if (imagePath.isNullOrEmpty()) {
            showToast("请选择图片")
            return
        }
        // Trimming makes input made only of spaces count as empty.
        val inputStr = inputView?.text?.trim().toString()
        if (inputStr.isEmpty()) {
            showToast("请输入内容")
            return
        }
        (getPresenter() as StoryPresenter?)?.showStoryError(inputView?.text?.trim()?.toString() ?: "")
    }

    /**
     * Exactly one of the add button and the image view is visible: the add button when the path is
     * null or empty, the image otherwise.
     */
    fun refreshImageViews() {
        val image = imagePath
        imageAddView?.setVisibleIf(image.isNullOrEmpty())
        imageView?.setVisibleIf(!image.isNullOrEmpty())
        imageView?.loadImageUrl(image)
    }

    override fun onFollowChanged(succ: Boolean, followed: Boolean?) {

    }

    override fun onShareChanged(answerId: String?, succ: Boolean) {

    }

    override fun onFavoriteChanged(answerId: String?, succ: Boolean) {

    }

    override fun onSoupSaved(request: StoryInfoBody, succ: Boolean, result: UpdateSoupResult?, msg: String?) {

    }

    override fun onTagsLoaded(id: String?, succ: Boolean, data: List<*>?) {
        // The list is cast without a check, so a list of any other element type is taken as
        // highlight data.
        @Suppress("UNCHECKED_CAST") val data = data as List<HighlightChrInfo>?
        if (succ && data.isNullOrEmpty()) {
            val story = CompositeQuestion(
                inputView?.text?.trim().toString(),
                1,
                imagePath
            )
            scriptInputData =
                ScriptInputData(scriptInputData?.index ?: 0, story)
            val intent = Intent()
            intent.putExtra("scriptSurfaceData", scriptInputData)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (succ && !data.isNullOrEmpty()) {
            HighlightHelper.applyHighlight(
                inputView?.text.toString(),
                data,
                inputView
            )

            // 将光标移到最后一处高亮内容的结束位置
            val lastTag = data.lastOrNull()
            if (lastTag != null) {
                // The cursor goes after the last tag; begin 4 and length 3 give position 7. The
                // range check skips positions outside the current text.
                val cursorPosition = lastTag.begin + lastTag.length
                try {
                    if (cursorPosition >= 0 && cursorPosition <= (inputView?.text?.length ?: 0)) {
                        inputView?.setSelection(cursorPosition)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // On failure the id doubles as the message, with a default text when it is null or
            // empty.
            showToast(
                if (id.isNullOrEmpty()) "添加失败，请稍候重试！"
                else id
            )
        }
    }

    override fun onStoryPraisedResult(data: PraiseStoryBody?, succ: Boolean, errMsg: String?) {

    }

    override fun onRefreshComplete() {

    }

    override fun onCommentLoaded(succ: Boolean, data: StoryCommentResponse?, errMsg: String?) {

    }

    override fun onHistoryLoaded(id: String?, succ: Boolean, data: List<*>?) {

    }

    override fun onSoupUpdated(request: StoryInfoBody, succ: Boolean, result: UpdateSoupResult?, msg: String?) {

    }

    override fun onStoryListResult(
        succ: Boolean,
        data: StoryListResponse?,
        errMsg: String?
    ) {

    }

    override fun onStoryDeleted(id: String?, succ: Boolean, cancel: Boolean) {

    }

    override fun onReportSent(answerId: String?, result: String?, succ: Boolean) {
        // Hides the loading dialog before either outcome is handled.
        dismissLoading()
        // On success answerId is taken as the new image path; on failure the current path is
        // kept, so an image already set stays in place.
        val path = if (succ) {
            answerId
        } else {
            showToast(result)
            imagePath
        }
        imagePath = path
        refreshImageViews()
    }

    override fun onUserInfoLoaded(
        succ: Boolean,
        data: SoupAnswerPropDialog.PropInfoResult?,
        result: String?
    ) {

    }

    override fun onGoodsLoaded(succ: Boolean, data: StoreGoods?, errMsg: String?) {

    }

    override fun onLootReceived(result: Result<ServerLoot>?) {

    }

    override fun onNoteSaved(answerId: String?, succ: Boolean) {

    }

    override fun onPlayerJoined(data: SoupInitData) {

    }

    override fun onAdvRequirementLoaded(succ: Boolean, data: CanAdvRequirement?, errMsg: String?) {

    }

    override fun onOrderCreated(data: ResultCache.ResultData?) {

    }

    override fun onLikeChanged(answerId: String?, succ: Boolean) {

    }

    override fun onCommentsLoaded(id: String?, succ: Boolean, data: List<*>?) {

    }

    override fun onFriendStateChanged(type: Int, succ: Boolean, ship: FriendResponse.FriendShip?) {

    }

    override fun onSimilarStoryLoaded(succ: Boolean, data: SimilarStoryDetailResponse?, errMsg: String?) {

    }

    // 内容或图片有改动时弹窗询问是否保存，弹窗后返回 true
    fun hasUnsavedChanges(): Boolean {
        val inputStr = inputView?.text ?: ""
        val originStory = scriptInputData?.composite
        // New segment: the prompt appears only when both text and image are set. Typed text with
        // no image returns false, and the screen closes without a prompt.
        if (originStory == null && inputStr.isNotEmpty() && !(imagePath.isNullOrEmpty())) {
            // The two listeners, built with 0 and 1, are attached to the save and cancel buttons.
            DialogUtils.createAlertDialog(
                currentActivity,
                false,
                "提示",
                "存在已编辑的内容，是否保存？",
                "保存",
                "取消",
                SurfaceInputClickListener(this, 0),
                SurfaceInputClickListener(this, 1)
            )
            return true
        }
        if (originStory != null) {
            // Existing segment: any change prompts, including a changed image path alone. The raw,
            // untrimmed text is compared, so an added trailing space counts as a change.
            if (originStory.content != inputStr.toString() || originStory.url != imagePath) {
                DialogUtils.createAlertDialog(
                    currentActivity,
                    false,
                    "提示",
                    "存在已编辑的内容，是否保存？",
                    "保存",
                    "取消",
                    SurfaceInputClickListener(this, 0),
                    SurfaceInputClickListener(this, 1)
                )
                return true
            }
        }
        return false
    }

    override fun onBackPressed() {
        // Applies the same lock and unsaved-changes checks as the title-bar back button before the
        // default back handling runs.
        if ((getPresenter() as StoryPresenter?)?.isStoryLocked() == true) {
            showToast("图片正在上传中，请稍候")
            return
        }
        if (hasUnsavedChanges()) {
            return
        }
        super.onBackPressed()
    }
}
