/*
 * Shows a bottom-anchored input dialog for sending a chat line in the current room, optionally
 * prefilled with `initialText`. On send, it reads the shared `GameStatusHolder.gameInfo` to pick
 * the action type and fill the room, game and script ids. It then builds an `Oao.COaoAction`,
 * sends it through `NettyMessageSender` on the IO scheduler and closes itself. In `onCreate`, the
 * keyboard is shown after a delay, which relies on `editText` having been set by `initViews` by
 * the time `super.onCreate` returns.
 */
package com.zenmelin.oao.module.game.story

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import app.common.res.ResourceHelper
import com.zenmelin.wolf.common.communication.netty.NettyMessageSender
import com.zenmelin.wolf.common.dialog.CompatDialog
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.util.ScreenUtil
import app.util2.ToastUtil
import io.reactivex.rxjava3.schedulers.Schedulers

class StoryInputView(context: Context?, private val initialText: String? = null) : CompatDialog(
    context
) {

    private var editText: EditText? = null
    private var sendButton: TextView? = null

    override fun initViews(view: View?) {
        editText = findViewById(ResourceHelper.getViewId("inputView"))
        sendButton = findViewById(ResourceHelper.getViewId("btn_send"))
        if (GameStatusHolder.gameInfo.isChatLimited()) {
            // This replaces the whole filter array, so in limited chat the only filter is a
            // 25-character cap.
            editText?.filters = arrayOf(InputFilter.LengthFilter(25))
        }
    }

    override fun bindData() {
        initialText?.let {
            editText?.setText(it)
            // Puts the cursor after the prefilled text so typing continues from its end.
            editText?.setSelection(it.length)
        }
    }

    override fun initListeners() {
        sendButton?.setOnClickListener {
            // Null, empty or whitespace-only input only shows a toast; the dialog stays open and
            // nothing is sent.
            if (editText?.text.isNullOrBlank()) {
                ToastUtil.showShortToast("请输入聊天内容")
            } else {
                // A question is sent only when a real game (gameId above 0) is in the gaming state
                // and this user is not spectating. For example, a spectator during play sends
                // common chat.
                val action = if (GameStatusHolder.gameInfo.gameId > 0 && GameStatusHolder.gameInfo.status == Oao.OaoStatus.OAO_STATUS_GAMING && !GameStatusHolder.gameInfo.isSpectating()) {
                    Oao.OaoActionType.OAO_ACTION_QUESTION
                } else {
                    Oao.OaoActionType.OAO_ACTION_COMMON_CHAT
                }
                val oaoAction = Oao.COaoAction.newBuilder().apply {
                    roomNo = GameStatusHolder.gameInfo.roomNo
                    gameId = GameStatusHolder.gameInfo.gameId
                    actionType = action
                    // The content is trimmed, so "  hi " goes out as "hi".
                    content = editText?.text.toString().trim()
                    scriptId = GameStatusHolder.gameInfo.scriptId
                }.build()
                // The send runs on the IO scheduler and the dialog does not wait for its outcome;
                // it clears, hides the keyboard and dismisses right away.
                NettyMessageSender
                    .send(oaoAction)
                    .subscribeOn(Schedulers.io())
                    .subscribe()
                editText?.setText(null)
                // The keyboard can only be hidden through an Activity, so other contexts skip this
                // step.
                if (context is Activity) {
                    ScreenUtil.hideSoftInput(context as Activity)
                }
                dismiss()
            }
        }
    }

    override fun configureWindow(dialog: Dialog, window: Window) {
        super.configureWindow(dialog, window)
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        // A zero dim leaves the screen behind the dialog undarkened, and the width spans the full
        // screen.
        layoutParams.dimAmount = 0f
        layoutParams.width = ScreenUtil.getScreenWidth(context)
        window.attributes = layoutParams
        window.setBackgroundDrawableResource(ResourceHelper.getColorId("colorTransparent"))
        window.setWindowAnimations(ResourceHelper.getStyleId("NoneDialogStyle"))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editText?.let {
            val showTask = ShowKeyboardTask(it, this)
            //延时弹键盘
            it.postDelayed(showTask, 200)

        }
    }

    /**
     * The task holds the dialog only to reach its context when it runs.
     */
    private class ShowKeyboardTask(private val editText: EditText, private val view: StoryInputView): Runnable {
        override fun run() {
            ScreenUtil.showKeyboard(view.context, editText)
        }
    }

    override fun getLayoutId(): Int = ResourceHelper.getLayoutId("dialog_live_inputview")
}
