/*
 * Lets the user edit an ordered list of at most ten story key points, which arrive in the
 * "keyPoints" intent extra and are returned when back is pressed. A draggable adapter holds the
 * list. New text is passed to the presenter's showStoryError behind a loading dialog, and
 * onTagsLoaded later either appends the text or highlights flagged words in the input.
 * onIntentReceived stores the original list, initData creates the adapter, and initView copies the
 * list into it only if the adapter already exists. Most StoryView callbacks here are empty.
 */
package com.zenmelin.oao.module.game.story.upload

import com.zenmelin.oao.http.result.FriendResponse
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import app.base2.LifecycleView
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.CanAdvRequirement
import com.zenmelin.oao.http.result.FriendResponse.FriendShip
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.SimilarStoryDetailResponse
import com.zenmelin.oao.http.result.StoreGoods
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.http.result.UpdateSoupResult
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.ResultCache.ResultData
import com.zenmelin.oao.module.game.story.data.HighlightChrInfo
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog.PropInfoResult
import com.zenmelin.oao.util.DialogUtils
import com.torreria.uix.UIRoundTextView
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.quiz.HighlightHelper
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.story.view.StoryPresenter
import app.story.view.StoryView
import watcher.SimpleTextWatcher

/**
 * 个人投稿，编辑关键点
 * */
class UserStoryKeyPointEditActivity : TitleBarMVPActivity<LifecycleView>(), StoryView {

    private var recyclerView: RecyclerView? = null
    private var adapter: KeyPointAdapter? = null
    private var inputView: EditText? = null
    private var addButton: UIRoundTextView? = null
    /**
     * Kept unmodified so onBackPressed can compare the edited list against it; null when the extra
     * is absent.
     */
    private var originList: ArrayList<String>? = null

    companion object {}

    override fun getLayoutId() = R.layout.activity_user_story_key_point_edit

    override fun initView() {
        originList?.let {
            // A copy is passed so that adapter edits never change originList, which is the
            // baseline used to detect changes.
            adapter?.setNewData(ArrayList(it))
        }
    }

    override fun initData() {
        inputView = findViewById(R.id.inputView)
        recyclerView = findViewById(R.id.recyclerView)
        addButton = findViewById(R.id.btn_add)

        adapter = KeyPointAdapter()
        // Drag is limited to up and down, to match the vertical list.
        val callback = ItemDragAndSwipeCallback(adapter).apply {
            setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
        }
        ItemTouchHelper(callback).apply {
            attachToRecyclerView(recyclerView)
        }.run {
            // Gives the attached helper to the adapter so that its rows can start drags.
            adapter?.enableDragItem(this)
        }

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The qualified this is needed because inside apply, a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@UserStoryKeyPointEditActivity.adapter
        }
    }

    override fun initListener() {
        addButton?.setClickDebouncedDelay(100L) {
            val content = inputView?.text.toString()
            val count = adapter?.itemCount ?: 0
            // The limit is checked before emptiness, so with 10 items even blank input gets the
            // limit message. Trimming means input of only spaces counts as empty.
            when {
                count >= 10 -> showToast("最多可添加${10}个关键点")
                content.trim().isEmpty() -> showToast("添加的关键点不能为空")
                else -> {
                    // The dialog stays up until onTagsLoaded calls dismissLoading.
                    showLoadingDialog("添加中...", false)
                    (presenter as StoryPresenter?)?.showStoryError(content)
                }
            }
        }
        // convert registers only the delete button as a child click, so this handler serves that
        // button, and removal waits for the user to confirm.
        adapter?.setChildClickDebounced { _, _, position ->
            DialogUtils.createConfirmCancelDialog(this,
                "提示",
                "是否删除该关键点") { dialog, _ ->
                adapter?.remove(position)
                dialog.dismiss()
            }
        }
        adapter?.setOnItemDragListener(KeyPointDragListener())

        // The same textWatcher instance is removed again in releaseResources.
        inputView?.addTextChangedListener(textWatcher)
    }

    class KeyPointAdapter : BaseItemDraggableAdapter<String, BaseViewHolder>(R.layout.item_user_story_key_point_edit, ArrayList()) {

        override fun convert(helper: BaseViewHolder, item: String) {
            // Each key point is shown with a middle dot before it as a bullet.
            helper.setText(R.id.text, "\u00B7 $item")
            helper.addOnClickListener(R.id.btnDelete)
        }
    }

    /**
     * Gives the dragged row a solid background while it is held and makes it transparent again on
     * drop.
     */
    class KeyPointDragListener : OnItemDragListener {
        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            viewHolder?.itemView?.setBackgroundColor(Color.TRANSPARENT)
        }

        override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {}

        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            viewHolder?.itemView?.setBackgroundColor(0xff2b2b2b.toInt())
        }
    }

    /**
     * Recolours the add button only when the input switches between empty and non-empty, not on
     * every keystroke.
     */
    inner class KeyPointTextWatcher : SimpleTextWatcher() {
        /**
         * Starts true to match an empty input, so the first character typed switches the button to
         * its active colours.
         */
        var wasEmpty = true

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val isEmpty = s.isNullOrEmpty()
            if (isEmpty != wasEmpty) {
                if (isEmpty) {
                    addButton?.setRoundButtonBackgroundColor(0xFF2D2D2D.toInt())
                    addButton?.setTextColor(0xFFA2A2A2.toInt())
                } else {
                    addButton?.setRoundButtonBackgroundColor(0xFF40D26D.toInt())
                    addButton?.setTextColor(0xFF06371E.toInt())
                }
                wasEmpty = isEmpty
            }
        }
    }

    /**
     * A single stored instance lets releaseResources detach exactly the watcher that initListener
     * added.
     */
    private val textWatcher = KeyPointTextWatcher()

    /**
     * Empty overrides such as this one exist to satisfy StoryView; this screen does nothing for
     * them.
     */
    override fun onPlayerJoined(data: SoupInitData) {}

    override fun onNoteSaved(errMsg: String?, result: Boolean) {}

    override fun onFollowChanged(success: Boolean, isFollow: Boolean?) {}

    override fun onUserInfoLoaded(success: Boolean, result: SoupAnswerPropDialog.PropInfoResult?, errMsg: String?) {}

    override fun onHistoryLoaded(errMsg: String?, isMore: Boolean, data: List<*>?) {}

    override fun onCommentsLoaded(errMsg: String?, isMore: Boolean, data: List<*>?) {}

    override fun onSoupUpdated(data: StoryInfoBody, isName: Boolean, result: UpdateSoupResult?, errMsg: String?) {}

    override fun onSoupSaved(data: StoryInfoBody, isName: Boolean, result: UpdateSoupResult?, errMsg: String?) {}

    override fun onCommentLoaded(success: Boolean, data: StoryCommentResponse?, errMsg: String?) = Unit

    override fun onFavoriteChanged(errMsg: String?, isFavorite: Boolean) {}

    override fun onStoryListResult(success: Boolean, data: StoryListResponse?, errMsg: String?) {}

    override fun onStoryPraisedResult(data: PraiseStoryBody?, isCancel: Boolean, errMsg: String?) {}

    override fun onLikeChanged(errMsg: String?, isLiked: Boolean) {}

    override fun onShareChanged(errMsg: String?, isShared: Boolean) {}

    override fun onSimilarStoryLoaded(success: Boolean, data: SimilarStoryDetailResponse?, errMsg: String?) {}

    override fun onAdvRequirementLoaded(success: Boolean, data: CanAdvRequirement?, errMsg: String?) {}

    override fun onOrderCreated(data: ResultCache.ResultData?) {}

    override fun onTagsLoaded(errMsg: String?, isMore: Boolean, tags: List<*>?) {
        // The cast is unchecked, so an element of another type would fail only when tags is read.
        @Suppress("UNCHECKED_CAST") val tags = tags as List<HighlightChrInfo>?
        dismissLoading()
        // isMore with no tags accepts the entry: the input text is appended and the field is
        // cleared. isMore with tags highlights the flagged words and moves the cursor. Otherwise a
        // failure toast shows errMsg or a default text.
        if (isMore && (tags == null || tags.isEmpty())) {
            inputView?.text?.toString()?.let { adapter?.addData(it) }
            inputView?.setText(null)
        } else if (isMore && tags != null) {
            val content = inputView?.text.toString()
            HighlightHelper.applyHighlight(content, tags, inputView)
            val info = tags.firstOrNull()
            info?.let {
                try {
                    // The cursor goes to the end of the first tag. For example, begin 3 and length
                    // 2 give 5, which is applied only if the input has at least 5 characters.
                    val seek = it.begin + it.length
                    if (seek >= 0 && seek <= (inputView?.length() ?: 0)) {
                        inputView?.setSelection(seek)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // errMsg is used when present, otherwise a fixed retry message.
            showToast(if (errMsg.isNullOrEmpty()) "添加失败，请稍候重试！" else errMsg)
        }
    }

    override fun onRefreshComplete() {}

    override fun onStoryDeleted(message: String?, success: Boolean, deleted: Boolean) {}

    override fun onReportSent(message: String?, result: String?, success: Boolean) {}

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        // Stays null if the extra is missing. initView then adds nothing, and onBackPressed
        // compares the adapter data against null.
        originList = intent?.getStringArrayListExtra("keyPoints")
    }

    override fun onGoodsLoaded(success: Boolean, data: StoreGoods?, errMsg: String?) {}

    override fun onLootReceived(response: Result<ServerLoot>?) {}

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).run {
            statusBarDarkFont(true)
            init()
        }
    }

    override fun createPresenter() = SoupDetailPresenter(this)

    override fun onFriendStateChanged(code: Int, isFriend: Boolean, friend: FriendResponse.FriendShip?) {}

    override fun onBackPressed() {
        val currentKeyPointList = adapter?.data
        // List equality compares elements in order, so a drag reorder alone counts as a change;
        // for example, [a, b] against [b, a] is changed.
        val hasAnyChanged = currentKeyPointList != originList
        val intent = Intent().apply {
            // A new ArrayList is built because putStringArrayListExtra takes only an ArrayList.
            currentKeyPointList?.let { putStringArrayListExtra("content", ArrayList(it)) }
            putExtra("hasAnyChanged", hasAnyChanged)
        }
        // RESULT_OK is set whether or not anything changed, and the caller tells the cases apart
        // with hasAnyChanged. The result must be set before super.onBackPressed closes the screen.
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun releaseResources() {
        // Detached before the base release runs, so the watcher no longer touches addButton
        // afterwards.
        inputView?.removeTextChangedListener(textWatcher)
        super.releaseResources()
    }
}
