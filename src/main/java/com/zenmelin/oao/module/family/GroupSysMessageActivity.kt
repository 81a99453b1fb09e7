/*
 * Hosts an EaseMessageFragment that shows a one-to-one conversation between the current user and
 * the account named by the robotId extra, and handles the group system messages in it. The
 * activity registers itself as ImManager's message action listener in initListener and clears that
 * in releaseResources. A GROUP_ROBOT long-press opens a GroupMessageDialog whose apply, reply and
 * invite results go to private handler classes. Those handlers call the chat APIs through the
 * ChatPresenter, add each disposable to it, and flag the message through markMessageRead, which
 * updates its received status and then schedules a list refresh.
 */
package com.zenmelin.oao.module.family

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base2.LifecycleView
import app.chat.callback.ToastView
import app.chat.im.ImManager
import app.chat.im.SetReceivedStatusObservable
import app.chat.mapper.toEaseUser
import app.chat.presenter.ChatPresenter
import app.chat.presenter.GroupHandleErrorConsumer
import app.chat.presenter.GroupHandleResultConsumer
import app.chat.presenter.JoinFailedConsumer
import app.chat.presenter.ShowMessageConsumer
import app.family.dialog.GroupMessageDialog
import app.family.group.GroupSysMessageRefresher
import app.family.group.IgnoreErrorConsumer
import app.net.ApiClient
import app.util2.LogUtils
import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.GroupApplyMessage
import com.zenmelin.app.chat.model.GroupInviteSystemMessage
import com.zenmelin.app.chat.model.GroupReplyMessage
import com.zenmelin.app.chat.ui.EaseMessageFragment
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserSession
import io.reactivex.rxjava3.core.Observable
import io.rong.imlib.model.Message
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 群系统消息界面
 */
class GroupSysMessageActivity : TitleBarMVPActivity<LifecycleView>(), ToastView, ImManager.MessageActionListener {

    /**
     * Used as the peer's id and as the input to EnvKeys.environmentKey when the conversation
     * fragment is built.
     */
    private var robotId: String? = null
    var messageFragment: EaseMessageFragment? = null

    companion object {
    }

    override fun onIntentReceived(intent: Intent?, data: Bundle?) {
        robotId = intent?.getStringExtra("robotId")
    }

    override fun restoreState(data: Bundle?) {
        // A null bundle means a fresh start, so the fragment is created. Otherwise the
        // FragmentManager has already restored it under the "message" tag, and it is only looked
        // up again so no duplicate is added.
        if (data == null) {
            val me = UserSession.getInstance().getUser().toEaseUser(0)
            val you = EaseUser(robotId, EnvKeys.environmentKey(robotId), "小龟助手", "")
            val fragment = EaseMessageFragment.newInstance(me, you)
            // Sets the fragment's EXTRA_AUTO_MARK_READ argument to false; on this screen read
            // state is set by markMessageRead and checked by the handlers. If the fragment has no
            // arguments bundle, nothing is set.
            fragment.arguments?.putBoolean("EXTRA_AUTO_MARK_READ", false)
            messageFragment = fragment
            supportFragmentManager.beginTransaction()
                .also { it.replace(R.id.frameLayout, fragment, "message") }
                .commit()
        } else {
            val fragment = supportFragmentManager.findFragmentByTag("message")
            messageFragment = fragment as? EaseMessageFragment
        }
    }

    override fun releaseResources() {
        // Cleared before the base release so the ImManager instance no longer holds this activity.
        ImManager.InstanceHolder.instance.messageActionListener = null
        super.releaseResources()
    }

    override fun getLayoutId(): Int = R.layout.layout_chat_single

    override fun initView() {

    }

    override fun initListener() {
        ImManager.InstanceHolder.instance.messageActionListener = this
    }

    override fun createPresenter(): LifecycleView {
        // The handlers below cast getPresenter() to ChatPresenter and use it to hold their
        // disposables.
        return ChatPresenter(weddingView = this)
    }

    /**
     * Plain clicks, avatar clicks and resend have no effect here; only long-press actions do
     * anything.
     */
    override fun onMessageAvatarClick(view: View, user: EaseUser?, message: Message?) {

    }

    override fun onMessageClick(message: Message) {

    }

    override fun onMessageResend(message: Message) {

    }

    override fun onMessageLongClick(itemView: View, action: String?, msg: Message, args: MutableMap<String, Any>?) {
        LogUtils.debugFormat("GroupSysMessageActivity", "onMessageActionRequest($action)")
        // Any other action, or a null one, is ignored.
        if (action == "GROUP_ROBOT") {
            val messageType = msg.content
            if (messageType is GroupInviteSystemMessage) {
                LogUtils.debugFormat("GroupSysMessageActivity", messageType.toString())
                // The limit is 1000*60*60*24*7 = 604,800,000 ms. An invite received eight days ago
                // is 691,200,000 ms old, so it gets the toast and is marked read without opening a
                // dialog.
                val now = AppController.get().getSystemCurrentTime()
                // invitations expire after seven days
                if ((now - msg.receivedTime) > 1000 * 60 * 60 * 24 * 7) {
                    showToast("该邀请已失效")
                    markMessageRead(msg)
                    return
                }
            }
            val st = msg.receivedStatus
            // Each handler captures this specific message so that its result can update that
            // message's received status.
            val dialog = GroupMessageDialog(this, st, messageType).apply {
                onApplyResult = ApplyResultHandler(msg, this@GroupSysMessageActivity)
                onReplyResult = ReplyHandler(msg, this@GroupSysMessageActivity)
                onInviteResult = InviteHandler(msg, this@GroupSysMessageActivity)
            }
            dialog.showDialog()
        }
    }

    /**
     * Acts only on an unread message that has a non-null apply. It sends the approve or reject
     * decision for apply.requestId, and consumers on the main thread report the outcome with the
     * applicant's id and nickname.
     */
    private class ApplyResultHandler(
        private val msg: Message,
        private val activity: GroupSysMessageActivity
    ) : (Boolean, GroupApplyMessage?) -> Unit {
        override fun invoke(approval: Boolean, apply: GroupApplyMessage?) {
            if (!msg.receivedStatus.isRead) {
                if (apply != null) {
                    (activity.getPresenter() as ChatPresenter?)?.let {
                        val requestId = apply.requestId
                        val userId = apply.userId
                        val nickName = apply.nickName
                        val request = ApiClient.getApiService().dealWithFamilyApply(requestId.toInt(), approval)
                        val disposable = request.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                GroupHandleResultConsumer(it, approval, userId, nickName),
                                GroupHandleErrorConsumer(it, approval, userId, nickName)
                            )
                        it.addDisposable(disposable)
                    }
                    // Marked read right after the request is subscribed, without waiting for the
                    // response.
                    activity.markMessageRead(msg)
                }
            }
        }
    }

    /**
     * Does nothing when there is no presenter. ReceivedStatus(1) is written through
     * SetReceivedStatusObservable, and the first subscribeOn, the io scheduler, is the one used
     * for the subscription. On success the fragment's adapter is asked to refresh and scroll;
     * errors are swallowed by the empty lambda.
     */
    fun markMessageRead(message: Message) {
        (getPresenter() as ChatPresenter?)?.let {
            val status = Message.ReceivedStatus(1)
            val dispose = Observable.create(SetReceivedStatusObservable(ImManager.InstanceHolder.instance.messageHelper, message.messageId, status))
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    messageFragment?.adapter?.scheduleRefreshAndScroll()
                }, { })
            it.addDisposable(dispose)
        }
    }

    /**
     * Decline writes ReceivedStatus(4) unless isDownload is already set, then refreshes through
     * GroupSysMessageRefresher and ignores errors. Accept marks the message read if it is unread
     * and, when invite is non-null, joins invite.groupId.
     */
    private class InviteHandler(
        private val msg: Message,
        private val activity: GroupSysMessageActivity
    ) : (Boolean, GroupInviteSystemMessage?) -> Unit {
        override fun invoke(approval: Boolean, invite: GroupInviteSystemMessage?) {
            if (!approval) {
                if (!msg.receivedStatus.isDownload) {
                    (activity.getPresenter() as ChatPresenter?)?.let {
                        val status = Message.ReceivedStatus(4)
                        val dispose = Observable.create(SetReceivedStatusObservable(ImManager.InstanceHolder.instance.messageHelper, msg.messageId, status))
                            .subscribeOn(Schedulers.io())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(GroupSysMessageRefresher(activity), IgnoreErrorConsumer)
                        it.addDisposable(dispose)
                    }
                }
            } else {
                if (!msg.receivedStatus.isRead) {
                    activity.markMessageRead(msg)
                }
                if (invite != null) {
                    (activity.getPresenter() as ChatPresenter?)?.let {
                        val groupId = invite.groupId
                        val id = UserSession.getInstance().userId
                        val nickname = UserSession.getInstance().getUser().nickname
                        val dispose = ApiClient.getChatApi().joinClan(groupId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ShowMessageConsumer(it), JoinFailedConsumer(it))
                        it.addDisposable(dispose)
                    }
                }
            }
        }
    }

    /**
     * Reply messages need no API call; the handler only marks the message read the first time.
     */
    private class ReplyHandler(
        private val msg: Message,
        private val activity: GroupSysMessageActivity
    ) : (GroupReplyMessage?) -> Unit {
        override fun invoke(reply: GroupReplyMessage?) {
            if (!msg.receivedStatus.isRead) {
                activity.markMessageRead(msg)
            }
        }
    }

}
