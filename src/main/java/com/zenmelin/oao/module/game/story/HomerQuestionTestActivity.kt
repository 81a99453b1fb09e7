/*
 * Runs a paged quiz: the presenter loads a question list, one fragment per question goes into a
 * view pager, and EventBus events from those pages drive paging, the progress bar, a
 * correct-answer count and a finished count. questionInfo is null until onQuestionListLoaded
 * succeeds, and the exit dialogs and the pass check rely on it being set. The final event (index
 * -1) compares rightNum with needRightNum and shows either a pass dialog or a result dialog. A
 * refresh event resets both counters and the progress display, then reloads the list, which
 * rebuilds the pager.
 */
package com.zenmelin.oao.module.game.story

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.base.FragmentListPagerAdapter
import app.dialog5.HomerTestExitDialog
import app.dialog5.QuestionResultDialog
import app.event2.QuestionFinishEvent
import app.event2.QuestionOperateEvent
import app.event2.QuestionPageFinishEvent
import app.event2.QuestionPageRefreshEvent
import app.event2.QuestionRightPlusEvent
import app.game.story.QuestionPresenter
import app.guide2.QuestionFragment
import app.base2.LifecycleView
import app.story.HomerQuestionDialogListener
import app.story.HomerQuestionPageListener
import app.story.view.QuestionListPresenter
import app.story.view.QuestionListView
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.module.game.story.data.QuestionListInfoResponse
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.CustomerViewPager
import com.zenmelin.wolf.common.protocol.Oao
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomerQuestionTestActivity : TitleBarMVPActivity<LifecycleView>(), QuestionListView {

    companion object {

        /**
         * Each extra is read back in initData under the same key; oaoSubType travels as a
         * Serializable and falls back to OAO_SUB_TYPE_COMMON if the cast fails.
         */
        fun start(
            context: Context,
            id: String?,
            mediaType: Int,
            locked: Boolean,
            oaoSubType: Oao.OaoSubType = Oao.OaoSubType.OAO_SUB_TYPE_COMMON
        ) {
            val i = Intent(context, HomerQuestionTestActivity::class.java)
            i.putExtra("storyId", id)
            i.putExtra("mediaType", mediaType)
            i.putExtra("oaoSubType", oaoSubType)
            i.putExtra("locked", locked)
            context.startActivity(i)
        }

    }

    override fun initData() {
        this.storyId = intent.getStringExtra("storyId")
        // mediaType is 1 both when the intent is null and when the extra is absent.
        this.mediaType = intent.takeIf { it != null && it.hasExtra("mediaType") }?.run {
            getIntExtra("mediaType", 1)
        } ?: 1
        this.locked = intent?.getBooleanExtra("locked", false) ?: false
        this.oaoSubType = intent.getSerializableExtra("oaoSubType") as?Oao.OaoSubType ?: Oao.OaoSubType.OAO_SUB_TYPE_COMMON

        mCustomerViewPager = findViewById(R.id.view_pager)
        mQuestionProgress = findViewById(R.id.question_progress)
        mProgressText = findViewById(R.id.progress_text)
        mMaxNum = findViewById(R.id.max_num)

        // The max of 10 is only a placeholder; onQuestionListLoaded replaces it with totalNum.
        mQuestionProgress.apply {
            max = 10
            progress = 1
        }
    }

    /**
     * The list arrives later through onQuestionListLoaded; if getPresenter returns null, no
     * request is made and the screen stays empty.
     */
    override fun initView() {
        (getPresenter() as QuestionListPresenter?)?.getQuestionListInfo()
    }

    override fun initListener() {
        // Before the list has loaded, questionInfo is null and this click does nothing.
        titleBar?.setStartViewClickListener { view ->
            if (questionInfo != null) {
                HomerTestExitDialog(
                    this@HomerQuestionTestActivity,
                    finishedNum,
                    questionInfo!!.totalNum
                ).showDialog()
            }
        }
    }

    var storyId: String? = null
    var mediaType: Int = 1
    var locked: Boolean = false
    var oaoSubType = Oao.OaoSubType.OAO_SUB_TYPE_COMMON

    lateinit var mCustomerViewPager: CustomerViewPager
    private lateinit var mQuestionProgress: ProgressBar
    private lateinit var mProgressText: TextView
    private lateinit var mMaxNum: TextView
    private var mPageListener: HomerQuestionPageListener? = null

    var questionInfo: QuestionListInfoResponse? = null
    var rightNum = 0
    /**
     * Counts QuestionFinishEvents and is shown in the exit dialog; it is reset only by a refresh
     * event.
     */
    private var finishedNum = 0

    override fun isChatPage(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_homer_question_test
    }

    override fun createPresenter(): LifecycleView {
        return QuestionPresenter(this)
    }

    override fun onQuestionListLoaded(
        success: Boolean,
        question: QuestionListInfoResponse?
    ) {
        if (success) {
            questionInfo = question
            // Asserts non-null, so a call with success true and a null response throws here.
            question!!
            mQuestionProgress.let { progress ->
                progress.max = question.totalNum
                progress.progress = 1
            }
            mMaxNum.text = "/${question.totalNum}"

            val fragmentList = mutableListOf<Fragment>()
            val s = question.qandAList.size
            // Each fragment gets its index, its question and an is_last_page flag; with 5
            // questions, only index 4 is flagged as last.
            for (i in 0 until s) {
                val qInfo = question.qandAList[i]
                val fragment: Fragment = QuestionFragment()
                val isLastPage = i == question.qandAList.size - 1
                val bundle = Bundle().also { bd ->
                    bd.putInt("index", i)
                    bd.putParcelable("question", qInfo)
                    bd.putBoolean("is_last_page", isLastPage)
                }
                fragment.arguments = bundle
                fragmentList.add(fragment)
            }

            val adapter = FragmentListPagerAdapter(supportFragmentManager, fragmentList)
            mCustomerViewPager.adapter = adapter
            // Removing the old listener first stops a refresh reload from stacking listeners on
            // the same pager.
            mPageListener?.let { mCustomerViewPager.removeOnPageChangeListener(it) }
            mPageListener = HomerQuestionPageListener(this).also { mCustomerViewPager.addOnPageChangeListener(it) }
            // Setting the limit to the page count keeps every question fragment alive, so answers
            // on earlier pages are not lost when paging.
            mCustomerViewPager.offscreenPageLimit = adapter.count
        } else {
            // On failure the activity shows a toast and closes instead of showing an empty quiz.
            ToastUtil.showToastWithDuration(Toast.LENGTH_SHORT, "数据获取异常~")
            finish()
        }
    }

    override fun resolveBloodState(): Int {
        return 0
    }

    /**
     * super is never called, so back does nothing before the list loads and afterwards only opens
     * the exit dialog.
     */
    override fun onBackPressed() {
        questionInfo?.let { QuestionInfo ->
            HomerTestExitDialog(this, finishedNum, QuestionInfo.totalNum).showDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuestionFinishEvent(event: QuestionFinishEvent) {
        finishedNum++
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuestionOperateEvent(event: QuestionOperateEvent) {
        // An index of -1 marks the end of the quiz; any other value is the index of the page just
        // answered.
        when(event.index) {
            -1 -> {
                // needRightNum!! throws if questionInfo is still null. Example: with needRightNum
                // 8, a rightNum of 8 or more passes.
                if (rightNum >= questionInfo?.needRightNum!!) {
                    // The two branches differ only in the mode passed to the listener: 1 when
                    // there is no storyId, 0 when there is one.
                    if (storyId.isNullOrEmpty()) {
                        DialogUtils.createSimpleDialog(
                            currentActivity, "测试通过", "恭喜你，通过测试！点击确定创建房间开始主持吧",
                            "确定",
                            HomerQuestionDialogListener(
                                this,
                                1
                            )
                        )
                    } else {
                        DialogUtils.createSimpleDialog(
                            currentActivity, "测试通过", "恭喜你，通过测试！点击确定创建房间开始主持吧",
                            "确定",
                            HomerQuestionDialogListener(
                                this,
                                0
                            )
                        )
                    }

                } else {
                    questionInfo?.let { QuestionInfo ->
                        QuestionResultDialog(
                            this,
                            QuestionInfo.needRightNum,
                            rightNum,
                            QuestionInfo.totalNum,
                        )
                    }?.showDialog()
                }
            }
            else -> {
                // Progress is 1-based: after answering index 2, the pager moves to page 3 and the
                // text shows 4.
                mCustomerViewPager.currentItem = event.index + 1
                val newProgress = event.index + 2
                mQuestionProgress.progress = newProgress
                mProgressText.text = newProgress.toString()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuestionPageFinishEvent(event: QuestionPageFinishEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuestionPageRefreshEvent(event: QuestionPageRefreshEvent) {
        // Counters and the display are reset before the reload; onQuestionListLoaded then builds a
        // fresh adapter and resets max.
        rightNum = 0
        finishedNum = 0
        mProgressText.text = "1"
        mQuestionProgress.progress = 1
        (getPresenter() as QuestionListPresenter?)?.getQuestionListInfo()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuestionRightPlusEvent(event: QuestionRightPlusEvent) {
        rightNum++
    }

    override fun onStop() {
        super.onStop()
        // Session data is refreshed each time the activity stops, whether or not the quiz was
        // finished.
        SessionManager.refreshData()
    }
}
