/*
 * Edits an existing story passed in through the intent as a StoryListResponse, together with its
 * list position. bindView fills the title, answer and question fields, keeps live length counters
 * and sets up a category grid that allows at most three selections. getStoryMenu loads the
 * categories and pre-selects the ones the story already has. hasChange compares the current fields
 * and selections with the original and decides both whether leaving asks for confirmation and
 * whether saving is allowed. A successful save writes the new values back into the same object,
 * posts StoryEditSuccessEvent with the position and closes the screen. Both requests are tracked
 * in disposables, which is disposed in onDestroy.
 */
package com.zenmelin.oao.module.usercenter

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenmelin.oao.R
import app.event2.StoryEditSuccessEvent
import app.net.ApiClient
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.module.basic.LrsCommonMVCActivity
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.home.adapter.StoryMenuListAdapter
import com.zenmelin.oao.module.home.model.StoryMenuInfo
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.NestedGridView
import app.common.res.ResourceHelper
import com.zenmelin.wolf.common.util.ScreenUtil
import app.util2.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 编辑故事汤面
 *
 */
class UserStoryEditActivity: LrsCommonMVCActivity() {

    companion object

    /** 动作订阅管理 */
    private var disposables: CompositeDisposable? = null
    /** 故事汤信息 */
    private var storyListResponse: StoryListResponse? = null
    /**
     * Index read from the intent (default 0) and sent back unchanged in StoryEditSuccessEvent.
     */
    private var position = 0
    private lateinit var editTitle: EditText
    private lateinit var editAnswer: EditText
    private lateinit var answerCounter: TextView
    private lateinit var editQuestion: EditText
    private lateinit var questionCounter: TextView
    private var menuGrid: NestedGridView? = null
    /** 故事分类菜单 */
    private var menuAdapter: StoryMenuListAdapter? = null
    /**
     * Null until the menu request succeeds; grid clicks flip the selected flags on these items,
     * and hasChange and uploadStoryInfo read them.
     */
    private var menuInfos: List<StoryMenuInfo>? = null
    /**
     * Used only as the denominator in the counter text; nothing here limits input to this length.
     */
    private var maxAnswerCount = 140
    private var maxQuestionCount = 500

    override fun getContentViewId(): Int = ResourceHelper.getLayoutId("layout_base_page")

    override fun bindEvent() {

    }

    /**
     * Only starts the category request. Its result reaches the grid only if bindView has already
     * created menuAdapter, because the code calls menuAdapter?.addAll.
     */
    override fun bindData() {
        getStoryMenu()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindView() {
        super.bindView()
        setPageTitle("编辑汤面", -1)
        setRightButtonText("保存", -1)
        disposables = CompositeDisposable()
        // If the extra is missing, storyListResponse stays null and the whole block below is
        // skipped, so there is no adapter, grid click handling or scroll handling.
        storyListResponse = intent.getParcelableExtra<StoryListResponse>("item")
        position = intent.getIntExtra("position", 0)
        editTitle = findViewById(R.id.edit_title)
        editAnswer = findViewById(R.id.edit_text)
        editQuestion = findViewById(R.id.edit_text1)
        answerCounter = findViewById(R.id.text_label)
        questionCounter = findViewById(R.id.text_label1)
        menuGrid = findViewById(R.id.story_menu_gv)
        // The counters are attached before setText below, so filling in the original text also
        // triggers them and sets the initial value. For example, a 12-character answer shows
        // "12/140".
        editAnswer.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

            }
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                answerCounter.text = "${editAnswer.text.length}/${maxAnswerCount}"
            }
        })
        editQuestion.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

            }
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                questionCounter.text = "${editQuestion.text.length}/${maxQuestionCount}"
            }
        })

        if (storyListResponse != null) {
            editTitle.setText(storyListResponse?.title)
            storyListResponse?.title?.let { editTitle.setSelection(it.length) }
            editAnswer.setText(storyListResponse?.answer)
            storyListResponse?.answer?.let { editAnswer.setSelection(it.length) }
            editQuestion.setText(storyListResponse?.question)
            storyListResponse?.question?.let { editQuestion.setSelection(it.length) }
            // The adapter is created only when mActivity is non-null.
            menuAdapter = mActivity?.let { StoryMenuListAdapter(it) }
            menuGrid?.adapter = menuAdapter

            // Counts the current selections first. When three are already selected, a tap on an
            // unselected item is refused with a toast. A tap on a selected item always clears it,
            // so three selected becomes two.
            menuGrid?.setOnItemClickListener { _, _, index, _ ->
                var count = 0
                menuInfos!!.forEach {
                    if (it.selected) {
                        count += 1
                    }
                }
                if (count >= 3 && !menuInfos?.get(index)?.selected!!) {
                    ToastUtil.showShortToast("最多只能选择三个标签~")
                    return@setOnItemClickListener
                }
                menuInfos?.get(index)?.selected = !menuInfos?.get(index)?.selected!!
                menuAdapter?.notifyDataSetChanged()
            }
            // 答案滑动
            editAnswer.setOnTouchListener { v, event ->
                if (v.id == R.id.edit_text ) {
                    // When the text is taller than the field, the parent is told not to intercept
                    // touches so the EditText can scroll its own content. The request is released
                    // on ACTION_UP, and returning false leaves normal EditText handling in place.
                    if (canVerticalScroll(editAnswer)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                false
            }
            // 问题滑动
            editQuestion.setOnTouchListener { v, event ->
                if (v.id == R.id.edit_text1 ) {
                    if (canVerticalScroll(editQuestion)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        if (event.action == MotionEvent.ACTION_UP) {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                false
            }
        }
    }

    /**
     * Compares the height of the text layout with the visible height minus compound padding. For
     * example, a layout of 600 with 400 visible gives a difference of 200, and scrollY 0 returns
     * true because 0 < 199. Content shorter than the field gives a negative difference such as
     * -100, and scrollY 0 returns false. A difference of exactly 0 returns false without checking
     * scrollY.
     */
    private fun canVerticalScroll(text: EditText): Boolean {
        //滚动的距离
        val scrollY = text.scrollY
        //控件内容的总高度
        val scrollRange = text.layout.height
        //控件实际显示的高度
        val scrollExtent = text.height - text.compoundPaddingTop - text.compoundPaddingBottom
        //控件内容总高度与实际显示高度的差值
        val scrollDifference = scrollRange - scrollExtent
        return if (scrollDifference == 0) {
            false
        } else scrollY > 0 || scrollY < scrollDifference - 1
        //滚动到顶部或者滚动到底部,放行
    }

    override fun setLayoutId(): Int = ResourceHelper.getLayoutId("layout_user_story_edit")

    /**
     * Hides the keyboard first. If there are edits, "确定" dismisses the dialog and leaves through
     * super.onBackPressed, while "取消" only dismisses it.
     */
    override fun onBackPressed() {
        ScreenUtil.hideSoftInput(this)
        if (hasChange()) {
            DialogUtils.showConfirmDialog(this, false, "", "是否放弃编辑？", "确定", "取消",
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    super.onBackPressed()
                },
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                }
            )
        } else {
            super.onBackPressed()
        }
    }


    /**
     * 是否有修改过
     */
    private fun hasChange(): Boolean {
        // The current text is trimmed but the originals are compared as stored, so whitespace
        // alone at the ends of the fields does not count as an edit.
        val title = editTitle.text.toString().trim()
        val answer = editAnswer.text.toString().trim()
        val question = editQuestion.text.toString().trim()
        if (title == storyListResponse?.title
            && answer == storyListResponse?.answer
            && question == storyListResponse?.question) {
            // If the texts match and the menu never loaded, the selections cannot be compared and
            // nothing counts as changed.
            if (menuInfos == null) return false
            var count = 0
            menuInfos!!.forEach {
                if (it.selected) {
                    count += 1
                }
            }
            // With equal counts, any original classification whose menu item is now unselected
            // means the tags changed. For example, original [2, 5] against selected {"2", "7"} has
            // equal counts and an unselected "5", so the result is true. A different count falls
            // through to return true.
            if (storyListResponse?.classifications!!.size == count) {
                var flag = false
                storyListResponse?.classifications!!.forEach { classification ->
                    menuInfos!!.forEach {
                        if (!it.selected && it.id == classification.toString()) {
                            flag = true
                        }
                    }
                }
                return flag
            }
        }
        // Reached when any text differs or the number of selected categories differs from the
        // original.
        return true
    }

    /**
     * Sends the save request only when something changed; otherwise it shows a toast and stays on
     * the screen.
     */
    override fun onBtnSubmitClicked(view: View?) {
        if (hasChange()) {
            uploadStoryInfo()
        } else {
            ToastUtil.showShortToast("汤还没有做任何修改哦~")
        }
    }

    /**
     * 编辑故事汤
     *
     */
    private fun uploadStoryInfo() {
        val question = editQuestion.text.toString().trim()
        val title = editTitle.text.toString().trim()
        val answer = editAnswer.text.toString().trim()
        // Argument order is answer, title, question.
        val soupRequest = StoryInfoBody(answer, title, question)
        val classifications = arrayListOf<Int>()
        // If the menu loaded, at least one category is required and becomes the tags. If it did
        // not load, the request goes out without tags.
        if (menuInfos != null) {
            menuInfos!!.forEach { item ->
                if (item.selected) {
                    classifications.add(item.id.toInt())
                }
            }
            if (classifications.size == 0) {
                ToastUtil.showShortToast("至少选择一个分类~")
                return
            }
            soupRequest.tags = classifications
        }
        // Reuses the id of the story received from the intent, so the request edits that story.
        soupRequest.id = storyListResponse?.id
        showLoadingDialog("正在保存")
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the dialog and toasts are shown.
        val subscribe = ApiClient.getApiService().editStoryInfo(soupRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dismissLoadingDialog()
                if (it.isSuccess()) {
                    ToastUtil.showShortToast("上传成功，正在快速审核~")
                    // Writes the saved values into the same object that came from the intent, and
                    // takes the new status from the response data.
                    storyListResponse?.title = editTitle.text.toString().trim()
                    storyListResponse?.answer = editAnswer.text.toString().trim()
                    storyListResponse?.question = editQuestion.text.toString().trim()
                    // The classifications are replaced only when tags were sent, which means the
                    // menu had loaded.
                    if (classifications.isNotEmpty()) storyListResponse?.classifications = classifications
                    storyListResponse?.status = it.data?.status
                    // Posts the event with the original position and the updated object, then
                    // closes the screen.
                    EventBus.getDefault().post(StoryEditSuccessEvent(position, storyListResponse))
                    finish()
                } else {
                    ToastUtil.showShortToast(it.msg)
                }
            }, {
                // Network or parsing failures only close the loading dialog and show a generic
                // toast, so the edits stay on screen.
                dismissLoadingDialog()
                ToastUtil.showShortToast("保存失败")
            })
        disposables?.add(subscribe)
    }

    /**
     * 获取故事汤菜单
     *
     */
    private fun getStoryMenu() {
        // Loads the category list. The error handler is empty, so a failure leaves menuInfos null.
        val subscribe = ApiClient.getApiService().getStoryMenuList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                if(it.isSuccess() && it.data != null) {
                    // Classifications are Ints and menu ids are Strings, so they are matched
                    // through toString. For example, classification 5 selects the item with id
                    // "5".
                    storyListResponse?.classifications?.let { classifications ->
                        classifications.forEach { classification ->
                            it.data!!.forEach { menuInfo ->
                                if (menuInfo.id == classification.toString()) {
                                    menuInfo.selected = true
                                }
                            }
                        }
                    }
                    // The list is stored before it is handed to the adapter, so later selection
                    // changes are read from these same items.
                    menuInfos = it.data
                    menuAdapter?.addAll(it.data!!)
                }
            }, {})
        disposables?.add(subscribe)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the pending menu and save subscriptions, so their callbacks do not run after
        // the activity is destroyed.
        disposables?.dispose()
    }
}
