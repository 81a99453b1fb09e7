/*
 * Edits the title, question and answer of an existing story passed in through the launching
 * Intent. Each field is read-only here: tapping it opens a separate editor activity, and the
 * edited text comes back through onActivityResult under that field's request code. The title bar's
 * primary button uploads the three trimmed texts through editPrivateStoryInfo, but only when
 * hasChange finds a difference from the stored story. On success the stored story is updated in
 * place and posted in a StoryEditSuccessEvent with the list position, then the screen closes;
 * pending requests are disposed in releaseResources.
 */
package com.zenmelin.oao.module.game.story

import com.zenmelin.oao.ktx.dpToPx
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import com.zenmelin.oao.R
import app.event2.StoryEditSuccessEvent
import com.zenmelin.oao.base.TitleBarActivity
import app.net.ApiClient
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.util.DialogUtils
import app.util2.DisplayUtil
import app.util2.ToastUtil
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class UserPrivateStoryEditActivity : TitleBarActivity() {

    companion object {

        /**
         * Passes the story as the Parcelable extra "item" and its list index as "position", which
         * initView reads back under the same keys.
         */
        @JvmStatic
        fun start(context: Context, storyListResponse: StoryListResponse, position: Int) {
            Intent(context, UserPrivateStoryEditActivity::class.java).apply {
                putExtra("item", storyListResponse)
                putExtra("position", position)
            }.also { context.startActivity(it) }
        }

    }

    private var compositeDisposable: CompositeDisposable ?= null
    private var storyResponse : StoryListResponse ?= null
    private var position = 0
    private lateinit var titleEditText : TextView
    private lateinit var contentEditText : TextView
    private lateinit var answerEditText : TextView
    private lateinit var contentCountText: TextView
    private lateinit var answerCountText: TextView

    override fun getLayoutId(): Int {
        return R.layout.layout_user_private_story_edit
    }

    override fun initListener() {
        // Request codes 100, 101 and 102 route the editor's result back to the title, content and
        // answer fields in onActivityResult; the current trimmed text is passed in as the editor's
        // starting value.
        titleEditText.setClickDebouncedDelay(100L) {
            UserStoryUploadEditActivity.start(this, 100, UserStoryUploadEditActivity.EditStyle(
                false,
                10,
                1,
                dpToPx(40),
                "给汤起个名字吧~",
                Gravity.START or Gravity.CENTER_VERTICAL
            ), "编辑名字", titleEditText.text.toString().trim(), null)
        }

        contentEditText.setClickDebouncedDelay(100L) {
            // The 2000 passed here matches the limit shown by updateContentCountUI.
            UserStoryUploadEditActivity.start(this, 101, UserStoryUploadEditActivity.EditStyle(
                true,
                2000,
                -1,
                dpToPx(256),
                "请输入你的题目内容",
                Gravity.TOP or Gravity.START
            ), "编辑汤面", contentEditText.text.toString().trim(), null)
        }

        answerEditText.setClickDebouncedDelay(100L) {
            UserStoryUploadEditActivity.start(this, 102, UserStoryUploadEditActivity.EditStyle(
                true,
                2000,
                -1,
                dpToPx(256),
                "请输入完整的答案",
                Gravity.TOP or Gravity.START
            ), "编辑汤底", answerEditText.text.toString().trim(), null)
        }

        // Upload runs only when something differs from the loaded story; otherwise a toast is
        // shown and nothing is sent.
        titleBar?.setEndPrimaryViewClickListener {
            if (hasChange()) {
                uploadStoryInfo()
            } else {
                ToastUtil.showShortToast("汤还没有做任何修改哦~")
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        compositeDisposable = CompositeDisposable()
        // If the extra is missing, storyResponse stays null: the fields stay empty and the count
        // labels are not filled.
        storyResponse = intent.getParcelableExtra("item")
        position = intent.getIntExtra("position", 0)
        titleEditText = findViewById(R.id.edit_title)
        contentEditText = findViewById(R.id.edit_text)
        answerEditText = findViewById(R.id.edit_text1)
        contentCountText = findViewById(R.id.text_label)
        answerCountText = findViewById(R.id.text_label1)

        storyResponse?.let {
            titleEditText.text = it.title
            contentEditText.text = it.question
            answerEditText.text = it.answer
            updateContentCountUI()
        }

    }

    override fun initData() {

    }

    /**
     * Counts untrimmed characters of each field, so a 15-character question shows "15/2000".
     */
    @SuppressLint("SetTextI18n")
    private fun updateContentCountUI() {
        contentCountText.text = "${contentEditText.length()}/2000"
        answerCountText.text = "${answerEditText.length()}/2000"
    }



    /**
     * The keyboard is hidden before any dialog so it does not cover the prompt.
     */
    override fun onBackPressed() {
        DisplayUtil.hideSoftInput(this)
        if (hasChange()) {
            DialogUtils.createAlertDialog(this,
                false,
                "",
                "是否放弃编辑？",
                "确定",
                "取消",
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // Runs the default back handling only after the user confirms discarding the
                    // edits.
                    super.onBackPressed()
                }, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Trimmed text is compared with the stored values, so " abc " against a stored "abc" counts as
     * unchanged. With no stored story, every comparison is against null, so this always returns
     * true.
     */
    private fun hasChange(): Boolean {
        val title = titleEditText.text.toString().trim()
        val contentStr = contentEditText.text.toString().trim()
        val answerStr = answerEditText.text.toString().trim()
        return title != storyResponse?.title || contentStr != storyResponse?.question || answerStr != storyResponse?.answer
    }

    private fun uploadStoryInfo() {
        val answer = answerEditText.text.toString().trim()
        val title = titleEditText.text.toString().trim()
        val content = contentEditText.text.toString().trim()
        // StoryInfoBody takes its arguments in the order answer, title, content, unlike the field
        // order on screen.
        val data = StoryInfoBody(answer, title, content)
        data.id = storyResponse?.id
        showLoadingDialog("正在保存", true)
        // The network call runs on the io scheduler and the result is handled on the main thread,
        // where the views can be read and toasts shown.
        val disposable = ApiClient.getApiService()
            .editPrivateStoryInfo(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                if (it.isSuccess) {
                    ToastUtil.showShortToast("上传成功~")
                    // The stored story is changed in place so the event below carries the saved
                    // values, and hasChange would now report no difference.
                    storyResponse?.let{
                        it.title =titleEditText.text.toString().trim()
                    }
                    storyResponse?.let{
                        it.question =contentEditText.text.toString().trim()
                    }
                    storyResponse?.let{
                        it.answer =answerEditText.text.toString().trim()
                    }
                    // Subscribers get the original list position, so they can replace that entry
                    // without reloading.
                    EventBus.getDefault().post(StoryEditSuccessEvent(position, storyResponse))
                    finish()
                } else {
                    // A rejected save keeps the screen open with the server's message so the user
                    // can retry.
                    ToastUtil.showShortToast(it.msg)
                }
            }, {
                hideLoading()
                ToastUtil.showShortToast("保存失败")
            })
        // Keeping the subscription lets releaseResources cancel a save still running when the
        // screen goes away.
        compositeDisposable?.add(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor leaves the field untouched.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {//name
                    val hasAnyChanged = data?.getCharSequenceExtra("content")
                    // The returned text is applied when the editor flags hasAnyChanged or sends
                    // back no Intent at all.
                    if (data == null || data.getBooleanExtra("hasAnyChanged", false)) {
                        titleEditText.setText(hasAnyChanged)
                    }
                }
                101 -> {//content
                    val hasAnyChanged = data?.getCharSequenceExtra("content")
                    if (data == null || data.getBooleanExtra("hasAnyChanged", false)) {
                        contentEditText.setText(hasAnyChanged)
                        // The count labels are refreshed here because setText from a result does
                        // not update them on its own.
                        updateContentCountUI()
                    }
                }
                102 -> {//answer
                    val hasAnyChanged = data?.getCharSequenceExtra("content")
                    if (data == null || data.getBooleanExtra("hasAnyChanged", false)) {
                        answerEditText.setText(hasAnyChanged)
                        updateContentCountUI()
                    }
                }
            }
        }
    }

    override fun releaseResources() {
        // Disposes pending uploads before the base class releases its own resources.
        compositeDisposable?.dispose()
        super.releaseResources()
    }
}
