/*
 * Lets the user write a private story (title, question and answer), keep it as a local draft, and
 * upload it, either to replace the current room's script or to post it as a question change. Each
 * field is edited in UserStoryUploadEditActivity, and the text comes back through onActivityResult
 * keyed by request codes 100, 101 and 102. The draft is loaded from SoupStore.privateStore in
 * initView, written or cleared when the user backs out, and cleared after an upload succeeds. The
 * exchange flag from the launching intent picks which of the two upload outcomes runs.
 */
package com.zenmelin.oao.module.game.story.upload

import com.zenmelin.oao.ktx.dpToPx
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.manager.SoupStore
import com.zenmelin.oao.module.game.story.UserSelfSoupHistoryListActivity
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import app.game.story2.RoomRulesDialog
import app.event2.ChangeQuestionEvent
import app.event2.StoryChangeSuccessEvent
import org.greenrobot.eventbus.Subscribe
import app.net.ApiClient
import org.greenrobot.eventbus.ThreadMode
import app.story.DismissDialogListener
import app.story.RoomManager
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.util2.DisplayUtil
import app.util2.NetworkUtils
import app.util2.TextUtil
import app.util2.ToastUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

@SuppressLint("ClickableViewAccessibility")
class UserSelfStoryUploadActivity : TitleBarActivity() {

    companion object Launcher {

        /**
         * The boolean goes under the "exchange" key, which initData reads back with a default of
         * false.
         */
        fun start(context: Context, exchange: Boolean) {
            val intent = Intent(context, UserSelfStoryUploadActivity::class.java)
            intent.putExtra("exchange", exchange)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the draft load and the upload request so that releaseResources can cancel both if they
     * are still running.
     */
    private var disposables: CompositeDisposable? = null

    private lateinit var mEditTitle: TextView
    private lateinit var mEditText: TextView
    private lateinit var mEditText1: TextView
    private lateinit var mBtnSure: TextView
    private lateinit var mTextLabel: TextView
    private lateinit var mTextLabel1: TextView

    /**
     * True when the upload should become this room's script; it is also passed on to the history
     * list screen.
     */
    var exchange = false

    override fun onBackPressed() {
        DisplayUtil.hideSoftInput(this)
        // Any non-empty field leads to the keep-draft question; with all three empty, only the
        // confirm-abandon question is shown.
        if (mEditText.length() != 0 || mEditTitle.length() != 0 || mEditText1.length() != 0) {
            DialogUtils.createAlertDialog(
                this, false, "", "保留已编辑的内容？", "", "",
                { d, _ -> saveDraftAndExit(d) },
                { d, _ -> discardAndExit(d) }
            )
        } else {
            DialogUtils.createAlertDialog(
                this, false, "", "是否放弃编辑？", "", "",
                { d, _ -> exitWithoutSaving(d) },
                DismissDialogListener(29)
            )
        }
    }

    /**
     * Stores the untrimmed text of all three fields as one draft entry, then does the normal back
     * navigation.
     */
    fun saveDraftAndExit(dialog: DialogInterface) {
        dialog.dismiss()
        val title = mEditTitle.text.toString()
        val question = mEditText.text.toString()
        val answer = mEditText1.text.toString()
        SoupStore.privateStore.apply {
            data = SoupStore.StoreData(title, question, answer)
            this.save(this@UserSelfStoryUploadActivity)
        }
        super.onBackPressed()
    }

    fun discardAndExit(dialog: DialogInterface) {
        dialog.dismiss()
        // Choosing not to keep the edits also removes any draft saved earlier, so the next visit
        // opens empty.
        SoupStore.privateStore.clear(this@UserSelfStoryUploadActivity)
        super.onBackPressed()
    }

    fun exitWithoutSaving(dialog: DialogInterface) {
        dialog.dismiss()
        super.onBackPressed()
    }

    override fun initData() {
        exchange = intent.getBooleanExtra("exchange", false)
        disposables = CompositeDisposable()
        mEditTitle = findViewById(R.id.edit_title)
        mEditText = findViewById(R.id.edit_text)
        mEditText1 = findViewById(R.id.edit_text1)
        mBtnSure = findViewById(R.id.btn_sure)
        mTextLabel = findViewById(R.id.text_label)
        mTextLabel1 = findViewById(R.id.text_label1)
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun releaseResources() {
        super.releaseResources()
        disposables?.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_user_self_story_upload
    }

    override fun initView() {
        if (exchange) {
            mBtnSure.text = ""
        } else {
            mBtnSure.text = ""
        }
        // Runs once so the counters show the current lengths before the draft has loaded.
        updateCharCounts()
        // The draft is read on the IO scheduler and applied on the main thread; a load error is
        // ignored and the fields stay as they are.
        disposables?.add(
            SoupStore.privateStore.load(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mEditTitle.text = it.title
                    mEditText.text = it.question
                    mEditText1.text = it.answer
                    // Recounts because the question and answer fields were replaced by the draft
                    // text.
                    updateCharCounts()
                }, { })
        )
    }

    @SuppressLint("")
    private fun updateCharCounts() {
        // Only the question and answer have counters; 2000 matches the value passed to their
        // editor styles.
        mTextLabel.text = "${mEditText.length()}/2000"
        mTextLabel1.text = "${mEditText1.length()}/2000"
    }

    override fun initListener() {
        // Each field opens the shared editor with its own style and a request code: 100 for the
        // title, 101 for the question, 102 for the answer. The current text is trimmed before it
        // is handed over.
        mEditTitle.setClickDebouncedDelay(100L) {
            val style = UserStoryUploadEditActivity.EditStyle(
                false, 10, 1, dpToPx(40), "给汤起个名字吧~", Gravity.START or Gravity.CENTER_VERTICAL
            )
            UserStoryUploadEditActivity.UserStoryLauncher.start(this, 100, style, "", mEditTitle.text.trim().toString(), null)
        }
        mEditText.setClickDebouncedDelay(100L) {
            val style = UserStoryUploadEditActivity.EditStyle(
                true, 2000, -1, dpToPx(256), "请输入你的题目内容", Gravity.START or Gravity.TOP
            )
            UserStoryUploadEditActivity.UserStoryLauncher.start(this, 101, style, "", mEditText.text.trim().toString(), null)
        }
        mEditText1.setClickDebouncedDelay(100L) {
            val style = UserStoryUploadEditActivity.EditStyle(
                true, 2000, -1, dpToPx(256), "请输入完整的答案", Gravity.START or Gravity.TOP
            )
            UserStoryUploadEditActivity.UserStoryLauncher.start(this, 102, style, "", mEditText1.text.trim().toString(), null)
        }
        mBtnSure.setOnClickListener { uploadStory() }
        titleBar?.setEndPrimaryViewClickListener {
            val intent = Intent(this, UserSelfSoupHistoryListActivity::class.java)
            intent.putExtra("exchange", exchange)
            startActivity(intent)
        }
        titleBar?.setEndMinorViewClickListener {
            RoomRulesDialog(this).show()
        }
    }

    /**
     * The result is used only when it is RESULT_OK; anything else, such as a cancel, leaves the
     * field unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // Skip when the editor reports that nothing was changed
        when (requestCode) {
            100 -> {
                val chars = data?.getCharSequenceExtra("content")
                // With data null the check gives null, not false, so the field is set to a null
                // text instead of returning.
                if (data?.getBooleanExtra("hasAnyChanged", false) == false) return
                mEditTitle.text = chars
            }
            101 -> {
                val chars = data?.getCharSequenceExtra("content")
                if (data?.getBooleanExtra("hasAnyChanged", false) == false) return
                mEditText.text = chars
                updateCharCounts()
            }
            102 -> {
                // Unlike the other two branches, the change check runs before the content is read,
                // but the effect is the same.
                if (data?.getBooleanExtra("hasAnyChanged", false) == false) return
                val chars = data?.getCharSequenceExtra("content")
                mEditText1.text = chars
                updateCharCounts()
            }
        }
    }

    /**
     * Builds the request from trimmed text and checks fields in the order title, question, answer,
     * so only the first blank one is reported.
     */
    fun uploadStory() {
        val answer = mEditText1.text.toString().trim()
        val title = mEditTitle.text.toString().trim()
        val question = mEditText.text.toString().trim()
        // The constructor takes answer first, then title, then question; keep this order if the
        // fields change.
        val storyInfo = StoryInfoBody(answer, title, question)
        var valid = false
        if (TextUtil.isBlank(storyInfo.title)) {
            ToastUtil.showToastIfReady("")
        } else if (TextUtil.isBlank(storyInfo.question)) {
            ToastUtil.showToastIfReady("")
        } else if (TextUtil.isBlank(storyInfo.answer)) {
            ToastUtil.showToastIfReady("")
        } else {
            valid = true
        }
        if (valid.not()) return
        if (exchange) {
            showLoadingDialog("", true)
        } else {
            showLoadingDialog("", true)
        }
        val lDisposable = ApiClient.getApiService().uploadPrivateStoryInfo(storyInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dismissLoading()
                if (it.isSuccess()) {
                    // The draft is removed only after the server reports success, so a failed
                    // upload keeps it.
                    SoupStore.privateStore.clear(this)
                    if (exchange) {
                        // In exchange mode the uploaded story becomes the room's script
                        val scriptId = it.data
                        // When there is no network the script change is not sent and only a toast
                        // is shown, though the story was already uploaded and the draft cleared.
                        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
                            showNoNetworkToast()
                        } else {
                            // Asks the server, over the Netty channel and without waiting for a
                            // reply, to switch the current room's script to the returned ID as a
                            // private type.
                            NettyFacade.sendWithoutResult(
                                Oao.COaoAction.newBuilder()
                                    .setRoomNo(RoomManager.roomNo)
                                    .setActionType(Oao.OaoActionType.OAO_ACTION_CHANGE_SCRIPT)
                                    .setScriptId(scriptId.toLong())
                                    .setOaoType(Defined.OaoType.OAO_PRIVATE)
                                    .build()
                            )
                        }
                    } else {
                        // Outside exchange mode the uploaded ID is posted on the EventBus as a
                        // question change with scriptType set to 1.
                        EventBus.getDefault().post(
                            ChangeQuestionEvent(15, it.data, false).apply { this.scriptType = 1 }
                        )
                    }
                } else {
                    // A response that is not a success shows the server's message and leaves the
                    // screen open with its content.
                    ToastUtil.showToastWithDuration(0, it.msg)
                }
            }, {
                // A transport or parsing error also clears the loading dialog before showing the
                // toast, so the button can be used again.
                dismissLoading()
                if (exchange) {
                    ToastUtil.showShortToast("")
                } else {
                    ToastUtil.showShortToast("")
                }
            })
        disposables?.add(lDisposable)
    }

    /**
     * The screen closes itself only when a StoryChangeSuccessEvent arrives, not straight after the
     * upload call returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryPublishEvent(event: StoryChangeSuccessEvent) {
        finish()
    }
}
