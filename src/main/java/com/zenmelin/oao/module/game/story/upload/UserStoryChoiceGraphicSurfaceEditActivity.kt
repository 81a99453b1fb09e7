/*
 * Lets the user review, add, edit, delete and return a list of up to five picture-and-text
 * segments that arrive in the launching Intent. The list comes in from onIntentReceived, initData
 * builds the RecyclerView and adapter, and initView loads a copy of the list into the adapter and
 * sets up the footer. Tapping a row or the footer opens the input screen with request code 101,
 * and onActivityResult writes the returned segment back into questions by index. The edited flag,
 * set by deletes and by returned results, decides whether leaving asks to save. Saving puts the
 * list into the result Intent with RESULT_OK.
 */
package com.zenmelin.oao.module.game.story.upload

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.LifecycleView
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.story.view.StoryView
import com.chad.library.adapter.base.BaseQuickAdapter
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
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.oao.util.DialogUtils
import com.torreria.uix.UIRoundTextView
import java.util.ArrayList

class UserStoryChoiceGraphicSurfaceEditActivity : TitleBarMVPActivity<LifecycleView>(), StoryView {

    /**
     * The footer is inflated here with no parent and only gets attached or detached by
     * updateFooter.
     */
    private var recyclerView: RecyclerView?= null
    private var footerView: UIRoundTextView? = null
    private var questionAdapter: QuestionAdapter? = null

    // 接收到的题目列表
    private var questions: MutableList<CompositeQuestion>? = null
    /**
     * Set to true after any delete or returned edit and never cleared, so once set, every exit
     * asks to save.
     */
    private var edited = false

    /**
     * Cap on segments: at this size updateFooter removes the add footer, so no new segments can be
     * started.
     */
    private val maxQuestions = 5

    /**
     * Presenter callbacks from StoryView; this screen ignores them, so their bodies are empty.
     */
    override fun onCommentLoaded(
        success: Boolean,
        response: StoryCommentResponse?,
        msg: String?
    ) {

    }

    override fun onUserInfoLoaded(success: Boolean, result: SoupAnswerPropDialog.PropInfoResult?, msg: String?) {

    }

    override fun onFollowChanged(success: Boolean, followed: Boolean?) {

    }

    override fun initData() {
        recyclerView = findViewById(R.id.recyclerView)
        // The cast needs the root view of item_add_footer to be a UIRoundTextView.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_add_footer, null, false) as UIRoundTextView
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            val adapter = QuestionAdapter()
            questionAdapter = adapter
            it.adapter = adapter
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).let {
            it.statusBarDarkFont(true)
            it.init()
        }
    }

    override fun onLootReceived(result: Result<ServerLoot>?) {

    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        // Stays null if the extra is absent, and the list-reading code treats null as an empty
        // list.
        questions = intent?.getParcelableArrayListExtra("compositeQuests")
    }

    override fun onOrderCreated(result: ResultCache.ResultData?) {

    }

    override fun getLayoutId(): Int{
        return R.layout.activity_user_story_choice_graphic_surface_edit
    }

    override fun onNoteSaved(msg: String?, success: Boolean) {

    }

    override fun onReportSent(
        type: String?,
        description: String?,
        success: Boolean) {

    }

    override fun onRefreshComplete() {

    }

    override fun onStoryDeleted(msg: String?, flag: Boolean, success: Boolean) {

    }

    override fun onTagsLoaded(
        code: String?,
        success: Boolean,
        tags: List<*>?

    ) {

    }

    override fun onStoryPraisedResult(
        request: PraiseStoryBody?,
        success: Boolean,
        msg: String?
    ) {

    }

    override fun onSoupUpdated(
        data: StoryInfoBody,
        success: Boolean,
        result: UpdateSoupResult?,
        msg: String?
    ) {

    }

    override fun createPresenter(): LifecycleView {
        return SoupDetailPresenter(this)
    }

    override fun onCommentsLoaded(
        code: String?,
        success: Boolean,
        data: List<*>?

    ) {

    }

    class QuestionAdapter :
        BaseQuickAdapter<CompositeQuestion, BaseViewHolder>(R.layout.item_user_story_surface_edit) {

        override fun convert(helper: BaseViewHolder, item: CompositeQuestion) {
            // Labels rows from 1 by adapter position, so after a delete and reload the labels
            // renumber, for example the third row reads 第3段.
            helper.setText(R.id.numView, "第${(helper.adapterPosition + 1)}段")

            val imageView = helper.getView<ImageView>(R.id.imageView)
            val textView = helper.getView<TextView>(R.id.textView)

            imageView?.loadImageUrl(item.url)
            textView.text = item.content
            // Registers the delete button for the child click handler set in initListener.
            helper.addOnClickListener(R.id.btnDelete)
        }
    }

    /**
     * Returns true when it has taken over the exit: the save button calls submitStory, and the
     * cancel button finishes without setting a result. Returns false when nothing was edited, so
     * the caller closes the screen itself.
     */
    fun hasUnsavedChanges(): Boolean {
        if (edited) {
            DialogUtils.createAlertDialog(
                currentActivity, false, "提示", "存在已编辑的内容，是否保存？",
                "保存", "取消",{ d, _ ->
                    d.dismiss()
                    submitStory()
                 },
                { d, _ ->
                    d.dismiss()
                    finish()
                })
            return true
        }
        return false
    }

    fun submitStory() {
        // An empty list stops the save with a toast. A null list gives false here, so it goes on
        // and returns RESULT_OK with no list extra.
        if (questions?.size == 0) {
            showToast("请添加汤面")
            return
        }

        val intent = Intent()
        val que = questions
        if (que != null) {
            // Sends a new ArrayList holding the same items, so later changes to questions do not
            // change what was put in the Intent.
            val questions = ArrayList(que.toMutableList())
            intent.putExtra("compositeQuests", questions)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initView() {
        questions?.let {
            // The adapter gets its own copy here. After the first delete or returned result,
            // setNewData(questions) makes it share the questions list instead.
            questionAdapter?.setNewData(ArrayList(it))
        }
        // Both the adapter and the footer come from initData, so these steps only take effect if
        // initData ran first.
        updateFooter()
    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            submitStory()
        }

        titleBar?.setStartViewClickListener {
            // When hasUnsavedChanges returns true, its dialog decides whether the screen closes.
            if (!hasUnsavedChanges()) {
                finish()
            }
        }

        questionAdapter?.let { adapter ->
            adapter.setChildClickDebounced { _, _, position ->
                DialogUtils.createConfirmCancelDialog(
                    this@UserStoryChoiceGraphicSurfaceEditActivity,
                    "提示",
                    "是否删除该汤面"
                ) { d, _ ->
                    d.dismiss()
                    // 删除该段汤面并刷新列表
                    edited = true
                    // The position comes from the child click. The footer sits after the rows, so
                    // row positions match the list indexes.
                    questions?.removeAt(position)
                    questionAdapter?.setNewData(questions)
                    updateFooter()
                }
            }

        }

        questionAdapter?.setOnItemClickListener { adapter, _, position ->
            // 编辑已有的汤面
            val question = adapter.data[position] as? CompositeQuestion
            // Passes the row index and its segment, so the result can be written back at the same
            // index.
            val intent =
                Intent(this, UserStoryChoiceGraphicSurfaceInputActivity::class.java).apply {
                    putExtra(
                        "scriptSurfaceData",
                        ScriptInputData(position, question)
                    )
                }
            startActivityForResult(intent, 101)
        }

        footerView?.setClickDebouncedDelay(350L) {
            // For a new segment the index is the current row count, one past the last row, so
            // onActivityResult appends it.
            val size = questionAdapter?.data?.size ?: 0
            val intent =
                Intent(this, UserStoryChoiceGraphicSurfaceInputActivity::class.java).apply {
                    putExtra(
                        "scriptSurfaceData",
                        ScriptInputData(size,null)
                    )
                }
            startActivityForResult(intent, 101)
        }
    }

    override fun onSoupSaved(
        data: StoryInfoBody,
        success: Boolean,
        result: UpdateSoupResult?,
        msg: String?
    ) {

    }

    override fun onHistoryLoaded(code: String?, success: Boolean, data: List<*>?) {

    }


    override fun onSimilarStoryLoaded(
        success: Boolean,
        response: SimilarStoryDetailResponse?,
        msg: String?) {

    }

    override fun onPlayerJoined(data: SoupInitData) {

    }

    override fun onFriendStateChanged(
        state: Int,
        success: Boolean,
        data: FriendResponse.FriendShip?

    ) {

    }

    override fun onAdvRequirementLoaded(
        success: Boolean,
        data: CanAdvRequirement?,
        msg: String?
    ) {

    }

    override fun onStoryListResult(
        succ: Boolean,
        data: StoryListResponse?,
        msg: String?
    ) {

    }
    override fun onFavoriteChanged(msg: String?, success: Boolean) {

    }
    override fun onShareChanged(msg: String?, success: Boolean) {

    }
    override fun onLikeChanged(msg: String?, success: Boolean) {

    }
    override fun onGoodsLoaded(
        success: Boolean,
        data: StoreGoods?,
        msg: String?
    ) {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled input screen changes nothing and does not set edited.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == 101) {
            edited = true

            val surfaceData = data?.getParcelableExtra<ScriptInputData>("scriptSurfaceData")

            val size = questionAdapter?.data?.size ?: 0
            // A missing result gives index 0 and no segment, so nothing changes except that edited
            // becomes true.
            val dataIndex = surfaceData?.index ?: 0
            // If no list was received, a new one is made and kept in questions, so appended
            // segments are not lost.
            val qus = questions ?: mutableListOf()
            questions = qus

            // An index at or past the row count appends, and any other index replaces. With three
            // rows, index 3 from the footer gives 4 > 3 and appends, while index 1 from a row tap
            // replaces qus[1].
            if (dataIndex + 1 > size) {
                if (surfaceData?.composite != null) {
                    qus.add(surfaceData.composite!!)
                }
            } else {
                if (surfaceData?.composite != null){
                    qus[dataIndex] = surfaceData.composite!!
                }
            }
            questionAdapter?.setNewData(questions)
            updateFooter()
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateFooter() {
        val size = questions?.size ?: 0
        // Under five segments the footer is added if it is not already attached; at five it is
        // removed. The footerLayoutCount checks stop it from being added twice or removed when it
        // is not there.
        if (size < maxQuestions) {
            if (questionAdapter?.footerLayoutCount == 0) {
                questionAdapter?.setFooterView(footerView, 0, LinearLayout.VERTICAL)
            }
        } else {
            if (questionAdapter?.footerLayoutCount != 0) {
                questionAdapter?.removeFooterView(footerView)
            }
        }
        footerView?.let {
            // The label names the next segment number, so with two segments it asks for segment 3.
            it.text = "＋添加第${(questions?.size ?: 0) + 1}段"
        }
    }

    override fun onBackPressed() {
        // Back only closes the screen directly when nothing was edited; otherwise the save dialog
        // handles it.
        if (!hasUnsavedChanges()) {
            super.onBackPressed()
        }
    }

    companion object
}
