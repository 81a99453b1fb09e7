package com.zenmelin.oao.module.game.story.upload

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.dpToPx
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.util.DialogUtils
import app.net.ApiClient
import app.net.DialogClickHandler

import app.util2.DisplayUtil
import app.util2.ToastUtil

import app.quiz.StoryEditErrorConsumer
import app.quiz.StoryEditSaveConsumer

import app.story.DismissDialogListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class UserPrivateStoryEditActivity : TitleBarActivity() {

    private var disposables: CompositeDisposable? = null
    private lateinit var mEditText: TextView
    private lateinit var mEditText1: TextView
    private lateinit var mEditTitle: TextView
    private lateinit var mTextLabel: TextView
    private lateinit var mTextLabel1: TextView

    private var position = 0
    private var storyInfo: StoryListResponse? = null

    override fun getLayoutId() = R.layout.layout_user_private_story_edit

    override fun initView() {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        disposables = CompositeDisposable()
        storyInfo = intent.getParcelableExtra("item")
        position = intent.getIntExtra("position", 0)

        mEditTitle = findViewById(R.id.edit_title)
        mEditText = findViewById(R.id.edit_text)
        mEditText1 = findViewById(R.id.edit_text1)
        mTextLabel = findViewById(R.id.text_label)
        mTextLabel1 = findViewById(R.id.text_label1)

        storyInfo?.run {
            mEditTitle.text = title
            mEditText.text = question
            mEditText1.text = answer
            updateTextCounters()
        }
    }

    override fun releaseResources() {
        disposables?.clear()
        super.releaseResources()
    }

    override fun initListener() {
        val editStyleOfAuthor = UserStoryUploadEditActivity.EditStyle(
            showLabel = false, maxCount = 10, maxLines = 1, height = dpToPx(40), hint = "给汤起个名字吧~",
            contentGravity = Gravity.START or Gravity.CENTER_VERTICAL
        )

        mEditTitle.setClickDebouncedDelay(100L) {
            UserStoryUploadEditActivity.start(this, 100, editStyleOfAuthor, "", mEditTitle.text.trim().toString(), null)
        }

        val editStyleOfQuestion = UserStoryUploadEditActivity.EditStyle(
            showLabel = true, maxCount = 2000, maxLines = -1, height = dpToPx(256), hint = "请输入你的题目内容",
            contentGravity = Gravity.START or Gravity.TOP
        )

        mEditText.setClickDebouncedDelay(100L) {
            UserStoryUploadEditActivity.start(this, 101, editStyleOfQuestion, "", mEditText.text.trim().toString(), null)
        }

        val editStyleOfAnswer = UserStoryUploadEditActivity.EditStyle(
            showLabel = true, maxCount = 2000, maxLines = -1, height = dpToPx(256), hint = "请输入完整的答案",
            contentGravity = Gravity.START or Gravity.TOP
        )

        mEditText1.setClickDebouncedDelay(100L) {
            UserStoryUploadEditActivity.start(this, 102, editStyleOfAnswer, "", mEditText1.text.trim().toString(), null)
        }


        titleBar?.setEndPrimaryViewClickListener {
            if (hasContentChanged()) {
                val info = StoryInfoBody(mEditText1.text.toString().trim(), mEditTitle.text.toString().trim(), mEditText.text.toString().trim())
                info.id = storyInfo?.id
                showLoadingDialog("", true)
                val d = ApiClient.getApiService().editPrivateStoryInfo(info).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        StoryEditSaveConsumer(this),
                        StoryEditErrorConsumer(this)
                    )
                disposables?.add(d)
            } else {
                ToastUtil.showShortToast("汤还没有做任何修改哦~")
            }
        }
    }

    private fun hasContentChanged(): Boolean {
        val title = mEditTitle.text.toString().trim()
        val content = mEditText.text.toString().trim()
        val answer = mEditText1.text.toString().trim()
        if (title != storyInfo?.title) {
            return true
        }

        if (content != storyInfo?.question) {
            return true
        }

        if (answer != storyInfo?.answer) {
            return true
        }

        return false
    }

    @SuppressLint("")
    private fun updateTextCounters() {
        mTextLabel.text = "${mEditText.length()}/2000"
        mTextLabel1.text = "${mEditText1.length()}/2000"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // A missing result intent counts as changed
        when(requestCode) {
            // 标题
            100 -> {
                val content = data?.getCharSequenceExtra("content")
                val changed = data?.getBooleanExtra("hasAnyChanged", false) ?: true
                if (changed) {
                    mEditTitle.text = content
                }
            }
            // 题目
            101 -> {
                val content = data?.getCharSequenceExtra("content")
                val changed = data?.getBooleanExtra("hasAnyChanged", false) ?: true
                if (changed) {
                    mEditText.text = content
                    updateTextCounters()
                }
            }
            // 答案
            102 -> {
                val changed = data?.getBooleanExtra("hasAnyChanged", false) ?: true
                if (changed) {
                    val content = data?.getCharSequenceExtra("content")
                    mEditText1.text = content
                    updateTextCounters()
                }
            }
        }
    }

    override fun onBackPressed() {
        DisplayUtil.hideSoftInput(this)
        if (hasContentChanged()) {
            DialogUtils.createAlertDialog(this, false, "", "是否放弃编辑？", "", "",
                DialogClickHandler(this, 23), DismissDialogListener(28)
            )
        } else {
            super.onBackPressed()
        }
    }

    // Discards the edits: closes the dialog and leaves the screen
    fun onDiscardDialogDismiss(di: DialogInterface) {
        di.dismiss()
        super.onBackPressed()
    }

    companion object {
        fun start(activity: AppCompatActivity, storyListResponse: StoryListResponse, position: Int) {
            Intent(activity, UserPrivateStoryEditActivity::class.java).apply {
                putExtra("item", storyListResponse)
                putExtra("position", position)
            }.run(activity::startActivity)
        }
    }
}
