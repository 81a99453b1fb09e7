/*
 * Shows a story side by side with the story reported as its duplicate, together with a similarity
 * ring, and lets the user submit an appeal. initView asks the presenter for data by storyId, and
 * onSimilarStoryLoaded fills the ring and both columns. The title bar's end button opens a
 * confirmation dialog routed to DialogClickHandler with code 18, and onShareChanged closes the
 * loading dialog and reports the outcome. Only those two StoryView callbacks act; all the others
 * are empty.
 */
package com.zenmelin.oao.module.game.story

import android.widget.TextView
import app.base2.LifecycleView
import app.game.story.SoupDetailPresenter
import app.game.story.SoupInitData
import app.net.DialogClickHandler
import app.story.view.StoryPresenter
import app.story.view.StoryView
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
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.widget.CircularProgressView
import de.hdodenhof.circleimageview.CircleImageView

class StorySimilarActivity : TitleBarMVPActivity<LifecycleView>(), StoryView {

    companion object {}

    /**
     * The presenter is a SoupDetailPresenter typed as LifecycleView; initView reaches it through a
     * cast to StoryPresenter.
     */
    override fun createPresenter(): LifecycleView = SoupDetailPresenter(this)

    /**
     * Set from the "storyId" intent extra in initData; it stays null if the extra is missing.
     */
    var storyId: String? = null
    /**
     * These lateinit views are bound in initData, so touching them before then, for example from
     * an early onSimilarStoryLoaded, throws.
     */
    lateinit var mCircularProgressView: CircularProgressView
    lateinit var mCircularTv: TextView
    lateinit var mTitle: TextView
    lateinit var mAuthor: TextView
    lateinit var mAvatarView: CircleImageView
    lateinit var mQuestion: TextView
    lateinit var mAnswer: TextView
    lateinit var mMyTitle: TextView
    lateinit var mMyQuestion: TextView
    lateinit var mMyAnswer: TextView

    override fun getLayoutId(): Int = R.layout.layout_story_similar

    /**
     * From here to onReportSent, every callback except onShareChanged has an empty body, so the
     * screen ignores those events.
     */
    override fun onCommentLoaded(
        success: Boolean,
        response: StoryCommentResponse?,
        msg: String?
    ) {

    }

    override fun onRefreshComplete() {
    }

    override fun onFollowChanged(success: Boolean, following: Boolean?) {

    }

    override fun onNoteSaved(msg: String?, success: Boolean) {
    }

    /**
     * Both paths first close the loading dialog. Success shows a fixed confirmation text, while
     * failure shows the server's msg, which may be null.
     */
    override fun onShareChanged(msg: String?, success: Boolean) {
        dismissLoading()
        if (success) {
            showToast("已上传申诉，请耐心等待申诉结果")
        } else {
            showToast(msg)
        }
    }

    override fun onFavoriteChanged(msg: String?, success: Boolean) {
    }

    override fun onAdvRequirementLoaded(
        success: Boolean,
        requirement: CanAdvRequirement?,
        msg: String?
    ) {
    }

    override fun onLootReceived(result: Result<ServerLoot>?) {
    }

    override fun onFriendStateChanged(
        state: Int,
        success: Boolean,
        ship: FriendResponse.FriendShip?
    ) {
    }

    override fun onOrderCreated(data: ResultCache.ResultData?) {
    }

    override fun onPlayerJoined(data: SoupInitData) {
    }

    override fun onStoryDeleted(msg: String?, success: Boolean, needFinishActivity: Boolean) {

    }

    override fun onUserInfoLoaded(
        success: Boolean,
        info: SoupAnswerPropDialog.PropInfoResult?,
        msg: String?
    ) {

    }

    override fun onStoryPraisedResult(data: PraiseStoryBody?, success: Boolean, msg: String?) {

    }

    override fun onSoupSaved(
        request: StoryInfoBody,
        success: Boolean,
        result: UpdateSoupResult?,
        msg: String?
    ) {

    }

    override fun onSoupUpdated(
        request: StoryInfoBody,
        success: Boolean,
        result: UpdateSoupResult?,
        msg: String?
    ) {

    }

    override fun onLikeChanged(msg: String?, success: Boolean) {
    }

    override fun onGoodsLoaded(
        success: Boolean,
        storeGoods: StoreGoods?,
        msg: String?
    ) {

    }

    override fun onCommentsLoaded(msg: String?, success: Boolean, comments: List<*>?) {
    }

    override fun onStoryListResult(success: Boolean, response: StoryListResponse?, msg: String?) {
    }

    override fun onHistoryLoaded(msg: String?, success: Boolean, history: List<*>?) {

    }

    override fun onTagsLoaded(msg: String?, success: Boolean, tags: List<*>?) {
    }

    override fun onReportSent(desc: String? , cause: String? , success: Boolean) {
    }

    override fun onSimilarStoryLoaded(
        success: Boolean,
        response: SimilarStoryDetailResponse?,
        msg: String?
    ) {
        // Only a success with a non-null response fills the page; otherwise msg is shown as a
        // toast and the screen closes, because there is nothing to compare.
        if (success && response != null) {
            // Similarity is scaled by 100 for both the ring and the percent in the text, so 0.85
            // gives a progress of 85 and about 85% in the message.
            mCircularProgressView.setProgress(response.similarity * 100)
            mCircularTv.text = "该汤重复率达到了${(response.similarity * 100)}%\n建议重新创建哦~"
            // The dup fields fill the reported story's column, with its avatar loaded through
            // Glide.
            mTitle.text = response.dupTitle
            mAuthor.text = response.dupNick
            GlideImageUtils.loadImage(this, response.dupAvatar, mAvatarView)
            mQuestion.text = response.dupQues
            mAnswer.text = response.dupAns
            // The plain title, question and answer fields fill the user's own column.
            mMyTitle.text = response.title
            mMyQuestion.text = response.question
            mMyAnswer.text = response.answer
        } else {
            showToast(msg)
            finish()
        }
    }

    /**
     * The request uses whatever storyId holds at this point; the value is assigned in initData, so
     * the call depends on initData having run first.
     */
    override fun initView() {
        (getPresenter() as StoryPresenter?)?.showStoryToast(storyId)
    }

    override fun initData() {
        storyId = intent.getStringExtra("storyId")
        mCircularProgressView = findViewById(R.id.progress_circular)
        mCircularTv = findViewById(R.id.tv_circular)
        mTitle = findViewById(R.id.title)
        mAuthor = findViewById(R.id.author)
        mAvatarView = findViewById(R.id.avatarView)
        mAnswer = findViewById(R.id.answer)
        mQuestion = findViewById(R.id.question)
        mMyTitle = findViewById(R.id.my_title)
        mMyQuestion = findViewById(R.id.my_question)
        mMyAnswer = findViewById(R.id.my_answer)
    }

    override fun initListener() {
        getTitleBar()?.setEndPrimaryViewClickListener {
            // The dialog hands its confirm action to DialogClickHandler with code 18; this
            // listener itself submits nothing.
            DialogUtils.createCancelDialog(
                this@StorySimilarActivity,
                "是否确定将该汤提交申诉？",
                "提交申诉后该汤将进入申诉流程，在“我的投稿”不予展示。申诉通过后才可展示和使用。",
                "提交申诉",
                DialogClickHandler(this@StorySimilarActivity, 18)
                )
        }
    }
}
