/*
 * Lets the user write a private story as a title, a question and an answer. It then either creates
 * a room with the story or, in exchange mode, swaps the current room's story for it. Each field is
 * edited in UserStoryUploadEditActivity and comes back through onActivityResult under its request
 * code, while bindData first restores any draft kept in SoupStore.privateStore. On submit the
 * three trimmed fields are uploaded; on success the draft is cleared and the returned id goes
 * either to an EventBus ChangeQuestionEvent or to a Netty change-script action. Back navigation
 * offers to keep or drop the draft, a StoryChangeSuccessEvent closes the screen, and all Rx work
 * shares one CompositeDisposable that is disposed on destroy.
 */
package com.zenmelin.oao.module.game.story

import com.zenmelin.oao.ktx.dpToPx
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import app.event2.ChangeQuestionEvent
import app.event2.StoryChangeSuccessEvent
import app.net.ApiClient
import com.zenmelin.oao.manager.SoupStore
import com.zenmelin.oao.module.game.story.data.StoryInfoBody
import com.zenmelin.oao.module.game.story.dialog.StoryOptionsDialog
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import app.util2.DisplayUtil
import app.util2.NetworkUtils
import app.util2.ToastUtil
import com.zenmelin.oao.util.DialogUtils
import extensions.click
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ClickableViewAccessibility")
class UserSelfStoryUploadActivity : TitleBarActivity() {

    companion object {

        /**
         * The flag travels under the "exchange" key that bindView reads back; it picks the button
         * label, the loading and error texts, and whether a successful upload goes on to
         * exchangeSoup.
         */
        fun start(context: Context, exchange: Boolean = false) {
            Intent(context, UserSelfStoryUploadActivity::class.java).also {
                it.putExtra("exchange", exchange)
                context.startActivity(it)
            }
        }
    }

    private var mExchange = false
    private lateinit var mEditTitle: TextView
    private lateinit var mEditText: TextView
    private lateinit var mEditText1: TextView
    private lateinit var mBtnSure: TextView
    private lateinit var mTextLabel: TextView
    private lateinit var mTextLabel1: TextView
    /**
     * Created in bindView, so anything added before then is dropped by the safe call; it is
     * disposed in onActivityDestroy.
     */
    private var mCompositeDisposable : CompositeDisposable? = null

    override fun setLayoutId(): Int {
        return R.layout.layout_user_self_story_upload
    }

    override fun bindView() {
        super.bindView()
        // The lateinit views and this flag set here are read by bindData and bindEvent, which
        // would throw if they ran first.
        mExchange = intent.getBooleanExtra("exchange", false)
        mCompositeDisposable = CompositeDisposable()
        mEditTitle = findViewById(R.id.edit_title)
        mEditText = findViewById(R.id.edit_text)
        mEditText1 = findViewById(R.id.edit_text1)
        mBtnSure = findViewById(R.id.btn_sure)
        mTextLabel = findViewById(R.id.text_label)
        mTextLabel1 = findViewById(R.id.text_label1)
    }

    override fun bindData() {
        if (mExchange){
            mBtnSure.text = "确认换汤"
        }else{
            mBtnSure.text = "立即建房"
        }
        // The counters are drawn once now and again once the draft arrives, because the draft
        // loads asynchronously.
        updateContentCountUI()
        // A failed draft load is ignored and the fields stay as they are.
        mCompositeDisposable?.add(SoupStore.privateStore.load(this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mEditTitle.text = it.title
                mEditText.text = it.question
                mEditText1.text = it.answer
                updateContentCountUI()
            }, { })
        )
    }

    @SuppressLint("SetTextI18n")
    private fun updateContentCountUI() {
        // Both long fields count characters against 2000, the same limit handed to their editors;
        // for example, 150 characters shows "150/2000". The title has no counter.
        mTextLabel.text = "${mEditText.length}/2000"
        mTextLabel1.text = "${mEditText1.length}/2000"
    }

    override fun bindEvent() {
        mEditTitle.click {
            // Each field opens the shared editor with its own request code (100, 101 or 102) and
            // its current trimmed text; onActivityResult applies the result by that same code, so
            // the codes here and there must stay matched.
            val config = UserStoryUploadEditActivity.EditStyle(
                false,
                10,
                1,
                dpToPx(40),
                "给汤起个名字吧~",
                Gravity.START or Gravity.CENTER_VERTICAL
            )
            UserStoryUploadEditActivity.start(this, 100, config, "编辑名字", mEditTitle.text.trim().toString(), null)
        }

        mEditText.click {
            val config = UserStoryUploadEditActivity.EditStyle(
                true,
                2000,
                -1,
                dpToPx(256),
                "请输入你的题目内容",
                Gravity.START or Gravity.TOP
            )
            UserStoryUploadEditActivity.start(this, 101, config, "编辑汤面", mEditText.text.trim().toString(), null)
        }

        mEditText1.click {
            val config = UserStoryUploadEditActivity.EditStyle(
                true,
                2000,
                -1,
                dpToPx(256),
                "请输入完整的答案",
                Gravity.START or Gravity.TOP
            )
            UserStoryUploadEditActivity.start(this, 102, config, "编辑汤底", mEditText1.text.trim().toString(), null)
        }

        mBtnSure.setOnClickListener {
            // In exchange mode the upload runs only after the positive button of the confirm
            // dialog; create mode uploads at once.
            if (mExchange) {
                DialogUtils.createAlertDialog(mActivity, false, "", "是否确认切换新汤？", "是", "否",
                    { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        uploadStoryInfo()
                    },
                    { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                )
            }else{
                uploadStoryInfo()
            }
        }
        titleBarView?.setEndPrimaryViewClickListener {
            // The history list gets the same exchange flag as this screen.
            UserSelfSoupHistoryListActivity.HistoryLauncher.start(this, mExchange)
        }
        titleBarView?.setEndMinorViewClickListener {
            StoryOptionsDialog(this).show()
        }
    }

    override fun onBackPressed() {
        DisplayUtil.hideSoftInput(this)
        // With all three fields empty, only a leave-or-stay prompt is shown; if any field has
        // text, the user is asked whether to keep it as a draft.
        if (mEditText.length == 0 && mEditTitle.length == 0 && mEditText1.length == 0) {
            DialogUtils.createAlertDialog(this, false, "提示", "是否放弃编辑？", "确定", "取消",
                { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    super.onBackPressed()
                },
                { dialogInterface, _ ->
                    dialogInterface.dismiss()
                })
        } else {
            DialogUtils.createAlertDialog(this, false, "提示", "保留已编辑的内容？", "保留", "不保留",
                { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    val draftManager = SoupStore.privateStore
                    // The draft is saved untrimmed, unlike the upload, and bindData restores it
                    // the next time the screen opens.
                    draftManager.data = (SoupStore.StoreData(mEditTitle.text.toString(), mEditText.text.toString(), mEditText1.text.toString()))
                    draftManager.save(this)
                    super.onBackPressed()
                },
                { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // Dropping the draft clears the store, so the next open starts empty.
                    SoupStore.privateStore.clear(this)
                    super.onBackPressed()
                })
        }
    }

    private fun uploadStoryInfo() {
        // Each field is trimmed before the check, so text made only of spaces counts as blank.
        val request = StoryInfoBody(mEditText1.text.toString().trim(), mEditTitle.text.toString().trim(), mEditText.text.toString().trim())
        // If any field is blank the method does nothing at all: no loading, no message.
        if (!request.title.isNullOrBlank() && !request.question.isNullOrBlank() && !request.answer.isNullOrBlank()) {
            if (mExchange){
                showLoading("正在换汤...")
            }else{
                showLoading("正在创建...")
            }
            mCompositeDisposable?.add(ApiClient.getApiService().uploadPrivateStoryInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideLoading()
                    if (it.isSuccess) {
                        // The draft is cleared only after the server reports success, so a failed
                        // upload keeps whatever draft was saved.
                        SoupStore.privateStore.clear(this)
                        if (mExchange) {
                            exchangeSoup(it.data)
                        }else{
                            // In create mode the new story id is handed on as ChangeQuestionEvent type 15
                            // with flag 1 instead of being sent to the room.
                            val event = ChangeQuestionEvent(15, it.data, false)
                            event.flag = 1
                            EventBus.getDefault().post(event)
                        }
                    } else {
                        // A server-side refusal shows the server's own msg; transport errors reach
                        // the error callback below and show a fixed text for the mode.
                        ToastUtil.showShortToast(it.msg)
                    }
                }, {
                    hideLoading()
                    if (mExchange){
                        ToastUtil.showShortToast("换汤失败")
                    }else{
                        ToastUtil.showShortToast("创建失败")
                    }
                }))
        }
    }

    private fun exchangeSoup(storyId: String){
        // Without a network the story is already uploaded but the room is not switched; only the
        // network error is shown.
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNetworkError()
        } else {
            // The send is fire-and-forget: its result is ignored, and the screen closes only when
            // a StoryChangeSuccessEvent arrives. storyId.toLong() needs the returned id to be a
            // decimal number, or it throws.
            NettyFacade.sendWithoutResult(Oao.COaoAction.newBuilder()
                .setRoomNo(RoomManager.getRoomNo())
                .setActionType(Oao.OaoActionType.OAO_ACTION_CHANGE_SCRIPT)
                .setScriptId(storyId.toLong())
                .setOaoType(Defined.OaoType.OAO_PRIVATE)
                .build()).subscribeOn(Schedulers.io()).subscribe()
        }
    }

    override fun isEventBusEnable(): Boolean {
        return true
    }

    /**
     * Runs on the main thread and finishes this screen for any StoryChangeSuccessEvent, in either
     * mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryPublishEvent(e: StoryChangeSuccessEvent){
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as a cancelled edit, leaves the fields unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 100: title, 101: question, 102: answer
            when (requestCode) {
                100 -> {
                    val name = data?.getCharSequenceExtra("content")
                    // The text is replaced when the editor reports a change or returns no Intent;
                    // in the latter case name is null, so the title is cleared.
                    if (data == null || data.getBooleanExtra("hasAnyChanged", false)) {
                        mEditTitle.text = name
                    }
                }
                101 -> {
                    val content = data?.getCharSequenceExtra("content")
                    if (data == null || data.getBooleanExtra("hasAnyChanged", false)) {
                        mEditText.text = content
                        // The counter is refreshed here because setting the text does not redraw
                        // the labels.
                        updateContentCountUI()
                    }
                }
                102 -> {
                    if (data == null || data.getBooleanExtra("hasAnyChanged", false)) {
                        val resultText = data?.getCharSequenceExtra("content")
                        mEditText1.text = resultText
                        updateContentCountUI()
                    }
                }
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Disposing cancels a pending draft load or upload, so their callbacks never touch views
        // after destroy.
        mCompositeDisposable?.dispose()
    }
}
