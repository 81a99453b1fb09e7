/*
 * Shows one private story's title, creation time, question with its images, and answer. The story
 * comes from the "item" extra when present; otherwise, if a "storyId" extra exists, it is
 * requested on the IO scheduler and the result goes to StoryListHandler, or to
 * StoryDataErrorHandler on error, on the main thread. Subscriptions are collected in
 * compositeDisposable and disposed in onDestroy. bindStoryData writes storyItem into the views,
 * and a matching StoryEditSuccessEvent replaces storyItem and rebinds. The title bar's end button
 * opens an operation menu whose selections go to UserPrivateStoryDetailMenuHandler.
 */
package com.zenmelin.oao.module.game.story

import android.widget.TextView
import app.net.ApiClient
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.ktx.setInvisibleIf
import com.zenmelin.oao.module.basic.BottomDialogFactory
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog
import com.zenmelin.oao.util.CardViewHelper
import app.common.res.ResourceHelper
import app.event2.StoryEditSuccessEvent
import app.story.StoryDataErrorHandler
import app.story.StoryListHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.TimeUtils
import app.util2.ToastUtil

/**
 * 阅读个人内容的详情
 */
class UserPrivateStoryDetailActivity : TitleBarActivity() {

    private lateinit var titleView: TextView
    private lateinit var timeStampView: TextView
    private lateinit var questionView: TextView
    private lateinit var answerView: TextView

    /**
     * Created in initData; nullable so that onDestroy does nothing with it if initData never ran.
     */
    @JvmField var compositeDisposable: CompositeDisposable? = null
    var storyItem: StoryListResponse? = null
    /**
     * Stays -1 when the intent carries no "position"; compared against
     * StoryEditSuccessEvent.position to decide whether an edit belongs to this page.
     */
    var position: Int = -1
    private var storyId: String? = null
    private var operateDialog: ScriptBottomCommonIconItemDialog? = null

    override fun getLayoutId(): Int = R.layout.layout_private_story_detail

    /**
     * The views must be looked up before bindStoryData runs, because it writes to these lateinit
     * fields. With neither "item" nor "storyId", nothing is loaded and the layout stays as
     * inflated.
     */
    override fun initData() {
        storyItem = intent.getParcelableExtra("item")
        position = intent.getIntExtra("position", -1)
        storyId = intent.getStringExtra("storyId")
        compositeDisposable = CompositeDisposable()
        titleView = findViewById(ResourceHelper.getViewId("title"))
        timeStampView = findViewById(ResourceHelper.getViewId("time_stamp"))
        questionView = findViewById(ResourceHelper.getViewId("question"))
        answerView = findViewById(ResourceHelper.getViewId("answer"))
        val gameCountView = findViewById<TextView>(R.id.used_count)
        gameCountView.setInvisibleIf(true)
        // A passed-in item takes priority, so the network request happens only when no item was
        // given.
        if (storyItem != null) {
            bindStoryData()
        } else if (storyId != null) {
            val d = ApiClient.getApiService()
                .getPrivateStoryDetail(storyId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StoryListHandler(this), StoryDataErrorHandler(this))
            compositeDisposable?.add(d)
        }
    }

    override fun initView() {

    }

    override fun initListener() {
        getTitleBar()?.apply {
            setEndPrimaryViewClickListener {
                // Opens a new menu only if none is showing; a null operateDialog (menu never
                // opened) yields null, which also counts as not showing.
                if (operateDialog?.isDialogShowing() != true) {
                    val dialog = BottomDialogFactory
                        .createFullDialog(
                            true,
                            true,
                            false,
                            false
                        )
                    dialog.onItemSelected = UserPrivateStoryDetailMenuHandler(this@UserPrivateStoryDetailActivity)
                    operateDialog = dialog
                    dialog.show(supportFragmentManager, "story_operate")
                }
            }
        }
    }

    override fun isChatPage(): Boolean = true

    /**
     * On a null storyItem it shows an error toast and closes the page instead of leaving empty
     * views.
     */
    fun bindStoryData() {
        storyItem?.apply {
            titleView.text = title
            // A null createTime skips the Date conversion and passes null to formatSmart.
            timeStampView.text = TimeUtils.formatSmart(storyItem?.createTime?.let { Date(it) })
            CardViewHelper.showScriptImagesWithoutSuffix(
                supportFragmentManager,
                questionView,
                findViewById(R.id.scriptImageLayer),
                storyItem?.question,
                storyItem?.compositeQuests
            )
            answerView.text = storyItem?.answer
        } ?: run {
            ToastUtil.showToastWithDuration(0, "数据异常")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable?.dispose()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryEditSuccessEvent(event: StoryEditSuccessEvent) {
        // Only the edit for this page's position is applied; an event with a null
        // storyListResponse changes nothing.
        if (event.position == position) {
            event.storyListResponse?.apply {
                storyItem = this
                bindStoryData()
            }
        }
    }

    companion object
}
