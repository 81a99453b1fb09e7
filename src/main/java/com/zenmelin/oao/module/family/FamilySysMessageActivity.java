/*
 * Lists the family system notifications for one system id in a MessageFragment and lets the user
 * answer join requests. A long press on an apply message opens a dialog. Refuse or accept there
 * sends replyFamilyApply through HomePresenter, and then the message is marked read through
 * RongIMClient, which reloads the fragment's list. A reply message opens a dialog whose close also
 * marks it read. The presenter's onMessageSent result only shows as a toast.
 */
package com.zenmelin.oao.module.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zenmelin.app.chat.ChatManager;
import com.zenmelin.app.chat.fragment.MessageFragment;
import com.zenmelin.app.chat.model.ChatEvent;
import com.zenmelin.app.chat.model.EaseUser;
import com.zenmelin.app.chat.model.FamilyApplyMessage;
import com.zenmelin.app.chat.model.FamilyReplyMessage;
import app.base.BasePresenter;
import app.event2.FamilyMemberEvent;
import com.zenmelin.oao.http.result.FamilyDetailResponse;
import com.zenmelin.oao.http.result.FamilyApplyResult;
import com.zenmelin.oao.manager.ChatNavigator;
import com.zenmelin.oao.manager.ChatTargetUtil;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.basic.LrsCommonMVPActivity;
import com.zenmelin.oao.module.family.dialog.FamilyMessageDialog;
import com.zenmelin.oao.module.home.contract.HomeContract;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.home.presenter.HomePresenter;
import app.common.res.ResourceHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilySysMessageActivity extends LrsCommonMVPActivity
        implements ChatManager.ChatListener, HomeContract.View{

    private FrameLayout contentFrame;
    private MessageFragment messageFragment;
    private String sysId;

    /**
     * sysId travels as the "sys_id" string extra, and initView reads it back; a missing extra
     * leaves sysId null.
     */
    public static void start(Context context, String sysId) {
        Intent intent = new Intent(context, FamilySysMessageActivity.class);
        intent.putExtra("sys_id", sysId);
        context.startActivity(intent);
    }

    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getIntent() != null) {
            sysId = getIntent().getStringExtra("sys_id");
        }
        setTitle("家族通知消息");
        contentFrame = findViewById(ResourceHelper.getViewId("frameLayout"));
        // Same pattern as the group chat: on first creation a new fragment is added under the tag
        // "message", and after a recreate the restored one is found by that tag. The fragment gets
        // both the target id derived from sysId and the raw sysId.
        if (savedInstanceState == null) {
            UserSession.getInstance().getUser();
            messageFragment = MessageFragment.newInstance(ChatTargetUtil.getTargetId(sysId), sysId);
            getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getViewId("frameLayout"), messageFragment, "message").commit();
        } else {
            messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("message");
        }
        setToolbar("家族通知消息", 0);
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("layout_base_family_sys_message_page");
    }

    @Override
    protected int getChatLayoutId() {
        return ResourceHelper.getLayoutId("layout_chat_single");
    }

    @Override
    protected void bindEvent() {
        // The only setup step: this activity listens to ChatManager, and release passes null to
        // addListener again.
        ChatManager.getInstance().addListener(this);
    }

    @Override
    protected void bindData() {

    }

    @Override
    public void release() {
        super.release();
        ChatManager.getInstance().addListener(null);
    }

    @Override
    public void onSendFinish(boolean success, String content) {

    }

    /**
     * Shows the presenter's message text as a toast whatever success is.
     */
    @Override
    public void onMessageSent(boolean success, boolean applyFamily, String sys, String sysId, String msg) {
        showToast(msg);
    }

    @Override
    public void onSendFamilyApplyFinish(FamilyApplyResult result, String message) {

    }

    @Override
    public void onGetFamilyDetailFinish(FamilyDetailResponse.Data response, String message) {

    }

    @Override
    public void onRefreshMessages() {

    }

    @Override
    protected boolean isEventBusEnable() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainThreadAccept(FamilyMemberEvent event) {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    /**
     * Opens a one-to-one chat for any avatar except the signed-in user's own. It passes only one
     * flag, where the group chat passes two.
     */
    @Override
    public void onAvatarClick(Message message, EaseUser user, View v) {
        if (user != null && !user.id.equals(UserSession.getInstance().getUserId())) {
            ChatNavigator.openChat(activity, ChatOne.create(user.avatar, user.nickname, user.id), false);
        }
    }

    @Override
    public void onMessageSendResult(int status, Message message) {

    }

    @Override
    public void onChatEvent(ChatEvent event) { }

    @Override
    public void onEaseUserAction(EaseUser user, String action) { }

    /**
     * Acts on the content type: apply messages get an actionable dialog, reply messages an
     * informational one, and any other message does nothing.
     */
    @Override
    public void onMessageLongClick(final Message message, EaseUser user) {
        if (message.getContent() instanceof FamilyApplyMessage) {
            final FamilyApplyMessage applyMessage = (FamilyApplyMessage) message.getContent();
            // The read flag goes to the dialog and also gates each callback, so refuse, accept and
            // close act only while the message is still unread.
            FamilyMessageDialog dialog = new FamilyMessageDialog(activity, applyMessage, message.getReceivedStatus().isRead());
            dialog.setCallback(new FamilyMessageDialog.Callback() {
                @Override
                public void onRefuse() {
                    // Refuse sends the reply with false, using the apply message's request id,
                    // user id and nickname, then marks the message read.
                    if (!message.getReceivedStatus().isRead()) {
                        ((HomePresenter) presenter).replyFamilyApply(applyMessage.getRequestId(), applyMessage.getUserId(), applyMessage.getNickName(), false);
                        markAsRead(message);
                    }
                }

                @Override
                public void onAccept() {
                    // Accept sends the same reply with true, then marks the message read.
                    if (!message.getReceivedStatus().isRead()) {
                        ((HomePresenter) presenter).replyFamilyApply(applyMessage.getRequestId(), applyMessage.getUserId(), applyMessage.getNickName(), true);
                        markAsRead(message);
                    }
                }

                @Override
                public void onClose() {
                    // Closing without choosing still marks the message read. A later long press
                    // then finds it read, and the callbacks send nothing.
                    if (!message.getReceivedStatus().isRead()) {
                        markAsRead(message);
                    }
                }
            });
            dialog.show();
        } else if (message.getContent() instanceof FamilyReplyMessage) {
            FamilyReplyMessage replyMessage = (FamilyReplyMessage) message.getContent();
            // The reply dialog gets no read flag. Its refuse and accept do nothing, and only
            // closing marks the message read.
            FamilyMessageDialog dialog = new FamilyMessageDialog(activity, replyMessage);
            dialog.setCallback(new FamilyMessageDialog.Callback() {
                @Override
                public void onRefuse() { }

                @Override
                public void onAccept() { }

                @Override
                public void onClose() {
                    if (!message.getReceivedStatus().isRead()) {
                        markAsRead(message);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Sets this message's received status to a ReceivedStatus built from flag 1 through
     * RongIMClient. On success the fragment's list reloads so the new status shows; an error is
     * ignored and the list stays as it was.
     */
    private void markAsRead(final Message message) {
        RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), new Message.ReceivedStatus(1), new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to Boolean, but its value is never checked, so any success
                // callback triggers the reload.
                onMarked((Boolean) o);
            }

            public void onMarked(Boolean value) {
                messageFragment.getMessageList().reload();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) { }
        });
    }

    @Override
    public void onUserRoomClick(EaseUser user, String room, int gameMode) { }

    @Override
    public void requestRoomInfo(String key) { }

    @Override
    public void onExtra(int type, String senderId, String receiverId) { }

    @Override
    public void onStatusChanged(int status) { }

    /**
     * Returns a new presenter from createPresenter each time, not the presenter field that the
     * dialog callbacks cast and use.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }
}
