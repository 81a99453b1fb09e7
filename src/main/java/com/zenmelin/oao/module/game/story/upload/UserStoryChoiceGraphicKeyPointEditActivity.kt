/*
 * Lets the user edit an ordered list of text and image key points, read from the launching intent
 * under extraKey and returned the same way on submit. The questions list holds the working data.
 * Each edit path changes that list and pushes it to KeyPointAdapter: an image result through
 * onReportSent, a text result through onActivityResult with request 101, and deletion through the
 * confirm dialog. The edited flag records that something changed. Of the StoryView callbacks, only
 * onReportSent does any work, and both submitting and leaving are refused while the presenter
 * reports the story as locked.
 */
package com.zenmelin.oao.module.game.story.upload

import action.PositionAction
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.ScriptInputData
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.oao.util.DialogUtils
import com.torreria.uix.UIRoundTextView
import app.quiz.KeyPointEditClickListener
import app.base2.LifecycleView
import app.model4.ReplyContentType
import app.listener.CallbackRouter
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.game.story.StoryCreatePresenter
import app.story.view.StoryView

class UserStoryChoiceGraphicKeyPointEditActivity : TitleBarMVPActivity<LifecycleView>(), StoryView {

    companion object {
        /**
         * Tag under which the add-type bottom dialog is shown through supportFragmentManager.
         */
        private const val BOTTOM_ICON_DIALOG_TAG = "keyPointBottomDialog"

        /**
         * Ids of the two menu entries in that dialog; the chosen entry is handed to
         * GraphicKeyPointAction.
         */
        private const val DIALOG_ICON_KEY_TEXT = 122
        private const val DIALOG_ICON_KEY_IMG = 123

        /**
         * Intent extra key used both to read the incoming list and to return the edited one.
         */
        const val extraKey = "compositeKeys"
    }

    private var recyclerView: RecyclerView? = null
    private var footerView: UIRoundTextView? = null

    /**
     * Created in initData; until then initView and initListener have no adapter to act on.
     */
    var adapter: KeyPointAdapter? = null

    /**
     * Working list of key points; null when the intent carried no extra, and created lazily by the
     * first add.
     */
    private var questions: MutableList<CompositeQuestion>? = null

    /**
     * Position that onReportSent fills; a value at or past the adapter's item count appends
     * instead of replacing.
     */
    var currentIndex = 0

    /**
     * Set by every successful add or replace; decides whether back press asks to save.
     */
    private var edited = false

    override fun getLayoutId(): Int = R.layout.activity_user_story_choice_graphic_key_point_edit

    override fun createPresenter(): LifecycleView {
        return SoupDetailPresenter(this)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initView() {
        // The first display uses a copy of questions, while later updates pass questions itself.
        questions?.let {
            adapter?.setNewData(ArrayList(it))
        }
        // Makes sure the add footer is attached even when there is no data.
        refreshFooter()
    }

    /**
     * Returns the list with RESULT_OK and closes. A locked presenter shows a toast and keeps the
     * screen open, and so does an empty list. A null list passes the empty check, so the result is
     * sent with no extra.
     */
    fun submitKeyPoints() {
        val presenter = getPresenter() as SoupDetailPresenter?
        if (presenter?.isStoryLocked() == true) {
            showToast("图片正在上传中，请稍候")
            return
        }
        if (questions?.isEmpty() == true){
            showToast("请添加关键点")
            return
        }
        val intent = Intent()
        questions?.let {
            // Copied into an ArrayList, the form that onIntentReceived reads back with
            // getParcelableArrayListExtra.
            intent.putExtra(extraKey, ArrayList(it.toMutableList()))
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initData() {
        recyclerView = findViewById(R.id.recyclerView)
        // Inflated without a parent; refreshFooter attaches it to the adapter and initListener
        // gives it its click handler.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_add_footer, null, false) as UIRoundTextView
        recyclerView?.let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context)
            // The adapter starts empty; initView fills it from questions.
            adapter = KeyPointAdapter()
            rv.adapter = adapter
        }
    }

    override fun onSoupSaved(request: StoryInfoBody, ok: Boolean, result: UpdateSoupResult?, msg: String?) {}

    override fun onSoupUpdated(request: StoryInfoBody, ok: Boolean, result: UpdateSoupResult?, msg: String?) {}

    override fun onSimilarStoryLoaded(
        ok: Boolean,
        response: SimilarStoryDetailResponse?,
        msg: String?
    ) {
    }

    override fun onCommentLoaded(ok: Boolean, response: StoryCommentResponse?, msg: String?) {}

    override fun onStoryListResult(ok: Boolean, response: StoryListResponse?, msg: String?) {}

    override fun onLikeChanged(id: String?, ok: Boolean) {}

    override fun onUserInfoLoaded(
        ok: Boolean,
        user: SoupAnswerPropDialog.PropInfoResult?,
        msg: String?
    ) {
    }


    override fun onTagsLoaded(id: String?, ok: Boolean, list: List<*>?) {}

    override fun onFriendStateChanged(code: Int, ok: Boolean, ship: FriendResponse.FriendShip?) {}

    override fun onCommentsLoaded(id: String?, ok: Boolean, list: List<*>?) {}

    override fun onStoryPraisedResult(data: PraiseStoryBody?, ok: Boolean, msg: String?) {}

    override fun onShareChanged(id: String?, ok: Boolean) {}

    override fun onGoodsLoaded(ok: Boolean, goods: StoreGoods?, msg: String?) {}

    override fun onFollowChanged(ok: Boolean, follow: Boolean?) {}

    override fun onStoryDeleted(id: String?, ok: Boolean, flag: Boolean) {}

    override fun onHistoryLoaded(
        id: String?,
        ok: Boolean,
        list: List<*>?
    ) {
    }

    override fun onNoteSaved(content: String?, ok: Boolean) {}

    override fun onFavoriteChanged(id: String?, ok: Boolean) {}

    override fun onLootReceived(result: Result<ServerLoot>?) {}

    override fun onPlayerJoined(data: SoupInitData) {}

    override fun onRefreshComplete() {}

    /**
     * Handles the upload result for an image key point. On success the URL becomes an image
     * CompositeQuestion placed by currentIndex. With 3 items, currentIndex 3 gives 3+1 > 3, so it
     * is appended as the fourth, while currentIndex 1 replaces the second. On failure only the
     * message is shown.
     */
    override fun onReportSent(url: String?, msg: String?, ok: Boolean) {
        dismissLoading()
        if (ok) {
            edited = true
            if (questions == null) {
                questions = mutableListOf()
            }
            // The bound is the adapter's item count, not the size of questions.
            val size = adapter?.data?.size ?: 0
            if (currentIndex + 1 > size) {
                questions?.add(CompositeQuestion(null,ReplyContentType.IMG.code,url))
                adapter?.setNewData(questions)
            } else {
                questions?.set(currentIndex,CompositeQuestion(null,ReplyContentType.IMG.code,url))
            }
            adapter?.setNewData(questions)
        } else {
            showToast(msg)
        }
    }

    override fun onOrderCreated(data: ResultCache.ResultData?) {}

    override fun onAdvRequirementLoaded(ok: Boolean, requirement: CanAdvRequirement?, msg: String?) {}

    override fun onIntentReceived(intent: Intent?, bundle: Bundle?) {
        // Null when the extra is absent, which leaves questions null until an edit creates it.
        questions = intent?.getParcelableArrayListExtra<CompositeQuestion>(extraKey)
    }

    override fun initListener() {
        titleBar?.let {
            it.setEndPrimaryViewClickListener {
                submitKeyPoints()
            }
        }

        adapter?.let {
            // These child clicks come from btnDelete, registered in convert; removal goes through
            // the confirm dialog's PositionAction with the clicked position.
            it.setChildClickDebounced { _, _, position ->
                DialogUtils.createConfirmCancelDialog(
                    this,
                    "提示",
                    "是否删除该关键点",
                    PositionAction(position, 2, this)
                )
            }
        }
        // Taps on a row are passed to CallbackRouter together with this activity.
        adapter?.setOnItemClickListener(CallbackRouter(this, 5))
        footerView?.let {
            it.setClickDebouncedDelay(350L) {
                // Offers a text entry and an image entry, keyed by the ids from the companion
                // object.
                val menus = arrayListOf(
                    ListItem(DIALOG_ICON_KEY_TEXT, "文字", R.drawable.btn_wenzi),
                    ListItem(DIALOG_ICON_KEY_IMG, "图片", R.drawable.btn_tupian)
                )
                // The dialog is given an empty cache map.
                val cache = emptyMap<String, Any>()
                val d = ScriptBottomCommonIconItemDialog.newInstance(menus, cache)
                d.setEventBus(false)
                // GraphicKeyPointAction receives whichever menu item the user picks.
                d.onItemSelected = GraphicKeyPointAction(this)
                d.show(supportFragmentManager, BOTTOM_ICON_DIALOG_TAG)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshFooter() {
        // The footer is attached only when none is present, so repeated calls from initView and
        // onActivityResult do not add it twice.
        adapter?.let { adapter ->
            if (adapter.footerLayoutCount == 0) {
                adapter.setFooterView(footerView, 0, 1)
            }
        }
        footerView?.text = "＋添加关键点"
    }

    /**
     * Back is refused while the story is locked, as submit is. With edits, a save or cancel dialog
     * appears, and KeyPointEditClickListener handles each button with codes 0 and 1; otherwise the
     * normal back runs.
     */
    override fun onBackPressed() {
        val presenter = getPresenter() as SoupDetailPresenter?
        if (presenter?.isStoryLocked() == true) {
            showToast("图片正在上传中，请稍候")
            return
        }
        if (edited) {
            DialogUtils.createAlertDialog(currentActivity, false, "提示",
                "存在已编辑的内容，是否保存？", "保存", "取消",
                KeyPointEditClickListener(this, 0), KeyPointEditClickListener(this, 1)
                )
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only RESULT_OK results with request code 101 are handled; others stop after the superclass
     * call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            101 -> {
                edited = true
                val scriptInputData: ScriptInputData? = data?.getParcelableExtra("scriptInputData")
                    val size = adapter?.data?.size ?: 0
                    // A missing ScriptInputData falls back to index 0. With an empty list, index 0
                    // gives 0+1 > 0, so the composite is appended; with 2 items, index 0 replaces
                    // the first. A null composite leaves the list unchanged, though edited is
                    // still set.
                    val index = scriptInputData?.index ?: 0
                    if (questions == null) {
                        questions = mutableListOf()
                    }
                    if (index + 1 > size) {
                        scriptInputData?.composite?.let { questions?.add(it) }
                    } else {
                        scriptInputData?.composite?.let { questions?.set(index,it) }
                    }
                    adapter?.setNewData(questions)
                    refreshFooter()
            }
        }
    }

    /**
     * Multi-type adapter that starts with no data and lays out each row by item type 0 or 1, as
     * registered below.
     */
    class KeyPointAdapter: BaseMultiItemQuickAdapter<CompositeQuestion, BaseViewHolder>(null){
        init {
            // 0: text key point, 1: image key point
            addItemType(0, R.layout.item_user_story_key_point_text)
            addItemType(1, R.layout.item_user_story_key_point_img)
        }

        override fun convert(helper: BaseViewHolder, item: CompositeQuestion) {
            // The label comes from the adapter position, so position 0 shows as key point 1.
            val index = helper.adapterPosition
            helper.setText(R.id.numView, "关键点${index + 1}")
            // The row content depends on the item type. If it equals ReplyContentType.IMG.code,
            // the URL loads into imageView, skipped when that view is absent; any other type shows
            // the text content.
            if(item.type == ReplyContentType.IMG.code){
                helper.getView<ImageView?>(R.id.imageView)?.let {
                    it.loadImageUrl(item.url)
                }
            }else{
                helper.getView<TextView>(R.id.textView).text = item.content
            }
            // Registers btnDelete so its taps reach the child click listener set in initListener.
            helper.addOnClickListener(R.id.btnDelete)
        }
    }
}
