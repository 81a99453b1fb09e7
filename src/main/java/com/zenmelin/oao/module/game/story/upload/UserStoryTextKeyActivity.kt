/*
 * Edits a list of at most ten text key points. The list arrives in the keyPoints extra and is
 * copied into KeyPointAdapter. The add button validates the input, shows a loading dialog and
 * passes the text to the presenter. onTagsLoaded closes that dialog and either appends the text or
 * highlights flagged words in the input. On back, the current list and a changed flag are
 * returned, and most StoryView callbacks have empty bodies.
 */
package com.zenmelin.oao.module.game.story.upload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.LifecycleView
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import action.PositionAction
import app.quiz.HighlightHelper
import app.story.view.StoryPresenter
import app.story.view.StoryView
import watcher.SimpleTextWatcher
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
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
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.module.game.story.data.HighlightChrInfo
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.oao.util.DialogUtils
import com.torreria.uix.UIRoundTextView

class UserStoryTextKeyActivity : TitleBarMVPActivity<LifecycleView>(), StoryView {

    /**
     * Empty: comment, user info and follow results do nothing on this screen.
     */
    override fun onCommentLoaded(success: Boolean, response: StoryCommentResponse?, message: String?) {

    }

    override fun onUserInfoLoaded(success: Boolean, result: SoupAnswerPropDialog.PropInfoResult?, message: String?) {

    }

    override fun onFollowChanged(success: Boolean, followed: Boolean?) {

    }

    /**
     * Each row shows its key point after a middle dot. Delete button taps become child clicks,
     * which initListener turns into a confirmation.
     */
    class KeyPointAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_user_story_key_point_edit) {

        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.text, "· $item")
            helper.addOnClickListener(R.id.btnDelete)
        }
    }

    private var recyclerView: RecyclerView? = null
    private var inputView: EditText? = null
    private var addButton:UIRoundTextView? = null

    /**
     * One KeyPointAdapter is both attached to the list and stored in the adapter field, so edits
     * made through the field show on screen.
     */
    override fun initData() {
        inputView = findViewById<EditText>(R.id.inputView)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        addButton = findViewById<UIRoundTextView>(R.id.btn_add)
        recyclerView?.run {
            // The third argument reverses the layout, so the first key point is drawn at the
            // bottom.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
            adapter = KeyPointAdapter().also {
                this@UserStoryTextKeyActivity.adapter = it
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            init()
        }
    }

    override fun onLootReceived(result: Result<ServerLoot>?) {
    }

    override fun onIntentReceived(intent: Intent?, savedState: Bundle?) {
        // Null when the extra is absent, in which case initView leaves the list empty.
        keyPoints = intent?.getStringArrayListExtra("keyPoints")
    }

    override fun releaseResources() {
        // Detaches the watcher that initListener registered, before the base class releases the
        // rest.
        inputView?.removeTextChangedListener(textWatcher)

        super.releaseResources()
    }

    override fun createPresenter(): LifecycleView {
        return SoupDetailPresenter(this)
    }

    override fun onOrderCreated(
        goods: ResultCache.ResultData?
    ) {

    }

    override fun onNoteSaved(type: String?, canceled: Boolean) {

    }

    override fun onReportSent(type: String?, canceled: String?, cancel: Boolean) {

    }

    override fun onRefreshComplete() {

    }

    override fun onStoryDeleted(
        error: String?,
        hasMore: Boolean,
        local: Boolean
    ) {

    }

    override fun onTagsLoaded(error: String?, isAppended: Boolean, list: List<*>?) {
        // The cast is unchecked; elements are only read as HighlightChrInfo further down.
        @Suppress("UNCHECKED_CAST") val list = list as List<HighlightChrInfo>?
        dismissLoading()
        // With no flagged words, the input becomes a new key point and is cleared. With flagged
        // words, they are highlighted and the input is kept. Any other outcome shows the error or
        // a default failure toast.
        if (isAppended && (list == null || list.isEmpty())) {
            inputView?.text?.toString()?.let { adapter?.addData(it) }
            inputView?.setText(null)
        } else if (isAppended && list != null && list.isNotEmpty()) {
            val target = inputView?.text.toString()
            HighlightHelper.applyHighlight(target, list, inputView)

            // 富文本之后把光标移到该高亮词之后
            val lastChr = list.last()
            if (lastChr != null) {
                // A failure while placing the cursor is only logged, and the highlight stays
                // applied.
                try {
                    val begin = lastChr.begin + lastChr.length // 开始位置加上长度即词尾位置
                    // For begin 4 and length 2 the cursor goes to 6, but only if 6 lies within
                    // 0..text length. setSelection rejects positions outside the text.
                    val boundCondition = begin in 0..(inputView?.text?.length ?: 0)
                    if (boundCondition) {
                        inputView?.setSelection(begin)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            val message = if (error.isNullOrEmpty()) {
                "添加失败，请稍候重试！"
            } else {
                error
            }
            showToast(message)
        }
    }

    override fun onStoryPraisedResult(
        data: PraiseStoryBody?,
        success: Boolean,
        message: String?
    ) {

    }

    override fun onSoupUpdated(
        request: StoryInfoBody,
        success: Boolean,
        result: UpdateSoupResult?,
        message: String?
    ) {

    }

    override fun onSoupSaved(request: StoryInfoBody, success: Boolean, result: UpdateSoupResult?, message: String?) {

    }

    override fun onCommentsLoaded(id: String?, success: Boolean, list: List<*>?) {

    }

    override fun onLikeChanged(id: String?, success: Boolean) {

    }

    override fun onHistoryLoaded(id: String?, success: Boolean, list: List<*>?) {

    }

    override fun onFavoriteChanged(id: String?, success: Boolean) {

    }

    override fun onShareChanged(id: String?, success: Boolean) {

    }

    override fun onPlayerJoined(data: SoupInitData) {

    }

    override fun onSimilarStoryLoaded(
        success: Boolean,
        response: SimilarStoryDetailResponse?,
        message: String?
    ) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_story_key_point_edit
    }

    override fun onFriendStateChanged(position: Int, success: Boolean, ship: FriendResponse.FriendShip?) {

    }

    override fun onAdvRequirementLoaded(success: Boolean, requirement: CanAdvRequirement?, message: String?) {

    }

    override fun onStoryListResult(success: Boolean, response: StoryListResponse?, message: String?) {

    }

    override fun onGoodsLoaded(success: Boolean, goods: StoreGoods?, message: String?) {

    }

    override fun initView() {
        // The list is copied so adapter edits leave keyPoints unchanged as the baseline for
        // onBackPressed.
        keyPoints?.let {
            adapter?.setNewData(ArrayList(it))
        }
    }

    override fun onBackPressed() {
        val newKeyPoints = adapter?.data
        val result = Intent()
        // List equality compares elements in order. Adding and then deleting back to the same list
        // counts as unchanged, while a reorder or any other difference counts as changed.
        val changed = newKeyPoints != keyPoints
        if (newKeyPoints != null) {
            result.putStringArrayListExtra("content", ArrayList(newKeyPoints))
        }
        result.putExtra("hasAnyChanged", changed)
        // RESULT_OK is set on every back press; the caller tells edits apart by hasAnyChanged.
        setResult(Activity.RESULT_OK, result)

        super.onBackPressed()
    }

    override fun initListener() {
        // Checks run in order: the limit first, where ten items already block the next add, then
        // trimmed emptiness. Only then is the untrimmed text sent to the presenter.
        addButton?.setClickDebouncedDelay(100) {
            val currentEditText = inputView?.text.toString()
            if ((adapter?.itemCount ?: 0) >= 10) {
                showToast("最多可添加10个关键点")
            } else if (currentEditText.trim().toString().isEmpty()) {
                showToast("添加的关键点不能为空")
            } else {
                showLoadingDialog("添加中...", false)
                (presenter as StoryPresenter?)?.showStoryError(currentEditText)
            }
        }

        // Deletion only happens after confirmation, through PositionAction with the row
        // position and code 5.
        adapter?.let { adapter ->
            adapter.setChildClickDebounced { _, _, position ->
                DialogUtils.createConfirmCancelDialog(this, "提示", "是否删除该关键点", PositionAction(position, 5, this))
            }
        }

        inputView?.addTextChangedListener(textWatcher)
    }


    // ========================================== private =================================================

    var adapter: KeyPointAdapter? = null
    /**
     * Only assigned in onIntentReceived, so it serves as the baseline for the changed flag.
     */
    private var keyPoints: ArrayList<String>? = null

    /**
     * Recolours the add button only on a switch between empty and non-empty. Typing "a" then "ab"
     * recolours once, and clearing the field recolours back once.
     */
    private val textWatcher = object : SimpleTextWatcher() {

        // Starts true, so the first non-empty text switches to the active colours.
        private var wasEmpty = true

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Whitespace-only text counts as non-empty here.
            val currentEmpty = s == null || s.isEmpty()
            if (currentEmpty != wasEmpty) {
                if (currentEmpty) {
                    addButton?.setRoundButtonBackgroundColor(0xff2d2d2d.toInt())
                    addButton?.setTextColor(0xffa2a2a2.toInt())
                    wasEmpty = true
                } else {
                    addButton?.setRoundButtonBackgroundColor(0xff40d26d.toInt())
                    addButton?.setTextColor(0xff06371e.toInt())
                    wasEmpty = false
                }
            }
        }

    }

}
