/*
 * A screen that takes a title and content from the launching intent, loads story categories into a
 * grid, lets the user pick up to three of them and type text, then uploads all of it. bindView
 * wires the views and listeners and creates the disposable container, and bindData requests the
 * category list. That list fills storyMenuInfos, which both the grid click handler and the upload
 * read. Every request is added to compositeDisposable and disposed in onDestroy, and a successful
 * upload posts UploadSuccessEvent and closes the screen.
 */
package com.zenmelin.oao.module.game.story

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.zenmelin.oao.R
import app.event2.UploadSuccessEvent
import app.net.ApiClient
import com.zenmelin.oao.module.basic.LrsCommonMVCActivity
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.home.adapter.StoryMenuListAdapter
import com.zenmelin.oao.module.home.model.StoryMenuInfo
import com.zenmelin.oao.widget.NestedGridView
import app.common.res.ResourceHelper
import app.util2.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 其他补充的页面
 */
class StoryOtherActivity : LrsCommonMVCActivity(), TextWatcher {

    companion object {

        /**
         * The extras "title" and "content" are read back in bindView and sent unchanged with the
         * typed text on upload.
         */
        fun start(context: Context, title: String, content: String) {
            val intent = Intent(context, StoryOtherActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("content", content)
            context.startActivity(intent)
        }

    }

    private lateinit var editText: EditText
    private lateinit var textLabel: TextView
    private lateinit var checkBox: CheckBox
    private lateinit var nextStep: TextView

    private var title = ""
    private var content = ""
    /**
     * Used only in the counter label, so 4 typed characters show "4/10".
     */
    private var maxEditCount = 10

    private var compositeDisposable: CompositeDisposable? = null

    private var storyMenuGv: NestedGridView? = null
    private var storyMenuAdapter: StoryMenuListAdapter? = null
    /**
     * Stays null until the category request succeeds. The click handler toggles selected on these
     * items and then asks the adapter to redraw.
     */
    private var storyMenuInfos: List<StoryMenuInfo>? = null

    override fun bindEvent() {

    }

    override fun bindData() {
        getStoryMenu()
    }

    override fun bindView() {
        super.bindView()
        setTitle("其他补充", 0)
        // Created before bindData's request adds to it. If it were null, the ?. add would leave
        // that request untracked by onDestroy.
        compositeDisposable = CompositeDisposable()
        title = intent.getStringExtra("title")
        content = intent.getStringExtra("content")

        editText = findViewById(R.id.edit_title)
        textLabel = findViewById(R.id.text_label)
        checkBox = findViewById(R.id.checkbox)
        nextStep = findViewById(R.id.next_step)
        storyMenuGv = findViewById(R.id.story_menu_gv)

        editText.addTextChangedListener(this)
        nextStep.setOnClickListener {
            uploadStoryInfo2()
        }

        storyMenuAdapter = mActivity?.let { StoryMenuListAdapter(it) }
        storyMenuGv?.adapter = storyMenuAdapter

        // Counts the current selections first. With 3 already selected, a tap on an unselected tag
        // shows a toast and returns, while a tap on a selected tag still clears it, so at most
        // three stay selected.
        storyMenuGv?.setOnItemClickListener { adapterView, view, i, l ->
            var countSelect = 0
            for (info in storyMenuInfos!!){
                if (info.selected) {
                    countSelect++
                }
            }
            //如果不是选中状态 且 已经选择了3个 就不进行操作了
            if (countSelect >= 3) {
                if (!storyMenuInfos?.get(i)?.selected!!) {
                    ToastUtil.showShortToast("最多只能选择三个标签~")
                    return@setOnItemClickListener
                }
            }
            storyMenuInfos?.get(i)?.selected = !storyMenuInfos?.get(i)?.selected!!
            storyMenuAdapter?.notifyDataSetChanged()
        }
    }

    override fun setLayoutId(): Int {
        return ResourceHelper.getLayoutId("layout_base_page")
    }

    override fun getContentViewId(): Int {
        return ResourceHelper.getLayoutId("layout_story_other")
    }

    /**
     * 获取故事分类
     */
    private fun getStoryMenu() {
        // The request runs on the io scheduler and delivers on the main thread. Errors are
        // swallowed, so on failure storyMenuInfos stays null and the grid stays empty.
        val subscribe = ApiClient.getApiService().getStoryMenuList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess() && it.data != null) {
                        storyMenuInfos = it.data
                        storyMenuAdapter?.addAll(storyMenuInfos)
                    }
                }, {
                })
        compositeDisposable?.add(subscribe)
    }

    private fun uploadStoryInfo2() {
        val body = StoryInfoBody(title, editText.text.toString().trim(), content)
        // Tags are checked only when categories have loaded; otherwise the body goes out without
        // tags being set. Selected ids "5" and "9" become tags [5, 9] through toInt.
        if (storyMenuInfos != null) {
            val selectList = ArrayList<Int>()
            for (info in storyMenuInfos!!) {
                if (info.selected) {
                    selectList.add(info.id.toInt())
                }
            }
            if (selectList.size == 0) {
                ToastUtil.showShortToast("至少选择一个分类~")
                return
            }
            body.tags = selectList
        }
        // Both the success and the error callback dismiss this dialog, so it never stays open
        // after the request ends.
        showLoadingDialog("正在上传")
        val subscribe = ApiClient.getApiService().uploadStoryInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dismissLoadingDialog()
                    if (it.isSuccess()) {
                        ToastUtil.showShortToast("上传成功")
                        // The event goes to the default EventBus for subscribers elsewhere, and
                        // then this screen finishes.
                        EventBus.getDefault().post(UploadSuccessEvent())
                        finish()
                    } else {
                        ToastUtil.showShortToast(it.msg)
                    }
                }, {
                    dismissLoadingDialog()
                    ToastUtil.showShortToast("上传失败")
                })
        compositeDisposable?.add(subscribe)
    }

    override fun onDestroy() {
        // Disposing cancels any pending category or upload request, so its callbacks cannot run
        // against the destroyed screen.
        super.onDestroy()
        if (compositeDisposable != null) {
            compositeDisposable!!.dispose()
        }
    }

    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Runs on every edit. The button is enabled for any non-empty text, including whitespace that
     * the upload later trims away.
     */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        updateTextCount()
    }

    private fun updateTextCount() {
        nextStep.isEnabled = editText.text.isNotEmpty()
        textLabel.text = editText.text.length.toString() + "/" + maxEditCount
    }

}
