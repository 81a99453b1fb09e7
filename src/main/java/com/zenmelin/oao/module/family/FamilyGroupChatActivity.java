/*
 * Shows one family's group chat: a ChatFragment for the family chat id inside frameLayout, a
 * bottom bar that opens a MenuDialog for typing, and a GiftPanel over the whole page. Outgoing
 * text goes through HomePresenter.sendFamilyMessage, and the message is drawn in the fragment only
 * when the presenter reports success through onSendFinish. A dissolved flag blocks the family,
 * settings and input buttons; it is set by a null family-detail response or a FamilyDissolveEvent.
 * bindEvent and bindData rely on the views and the familyDetail that initView sets.
 */
package com.zenmelin.oao.module.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenmelin.app.chat.ChatManager;
import com.zenmelin.app.chat.fragment.ChatFragment;
import com.zenmelin.app.chat.model.ChatEvent;
import com.zenmelin.app.chat.model.EaseUser;
import app.base.BasePresenter;
import app.event2.FamilyDissolveEvent;
import app.event2.FamilyMemberEvent;
import com.zenmelin.oao.http.result.FamilyDetailResponse;
import com.zenmelin.oao.http.result.FamilyApplyResult;
import com.zenmelin.oao.http.result.FamilyResponse;
import com.zenmelin.oao.http.result.FamilyGroupChatInfo;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.manager.ChatNavigator;
import com.zenmelin.oao.manager.ChatTargetUtil;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.basic.LrsCommonMVPActivity;
import com.zenmelin.oao.module.basic.bean.User;
import com.zenmelin.oao.module.family.dialog.FamilyJoinDialog;
import com.zenmelin.oao.module.gifts.GiftListener;
import com.zenmelin.oao.module.gifts.GiftPanel;
import com.zenmelin.oao.module.home.HomeRouter;
import com.zenmelin.oao.module.home.contract.HomeContract;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.home.presenter.HomePresenter;
import com.zenmelin.oao.util.LoadingUtil;
import com.zenmelin.oao.widget.WolfImageView;
import com.zenmelin.oao.widget.dialog.MenuDialog;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Home;
import com.zenmelin.wolf.common.protocol.Item;
import app.util2.NetworkUtils;
import com.zenmelin.wolf.common.util.ScreenUtil;

import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyGroupChatActivity extends LrsCommonMVPActivity
        implements ChatManager.ChatListener, GiftListener, HomeContract.View, MenuDialog.Callback {

    private FrameLayout contentFrame;
    TextView sendButton;
    TextView sendMessageView;
    private WolfImageView familyButton, settingsButton;
    private ChatFragment chatFragment;
    private MenuDialog menuDialog;
    private GiftPanel giftPanel;
    /**
     * Comes from the "family_detail" extra put by start. initView, the click handlers and the send
     * paths dereference it, so the activity needs that extra to be present.
     */
    private FamilyGroupChatInfo familyDetail;
    /**
     * Only ever set to true, by onGetFamilyDetailFinish or a FamilyDissolveEvent; nothing in this
     * activity resets it.
     */
    private boolean dissolved = false;

    /**
     * The info goes in under the key "family_detail", and initView reads it back with
     * getSerializableExtra under that same key.
     */
    public static void start(Context context, FamilyGroupChatInfo familyDetail) {
        Intent intent = new Intent(context, FamilyGroupChatActivity.class);
        intent.putExtra("family_detail", familyDetail);
        context.startActivity(intent);
    }

    /**
     * Builds a new HomePresenter on every call; getPresenter calls this too.
     */
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getIntent() != null) {
            familyDetail = (FamilyGroupChatInfo) getIntent().getSerializableExtra("family_detail");
        }
        contentFrame = findViewById(ResourceHelper.getViewId("frameLayout"));
        // On first creation the fragment is built and added under the tag "message". After a
        // recreate, the fragment manager has already restored it, so it is looked up by that tag
        // instead of being added a second time.
        if (savedInstanceState == null) {
            User user = UserSession.getInstance().getUser();
            // The EaseUser combines the family chat id with the signed-in user's ease id,
            // nickname, avatar, head wear and bubble id; the second argument is the target id
            // derived from the same chat id.
            chatFragment = ChatFragment.newInstance(
                    EaseUser.create(familyDetail.chatId, user.getEaseId(), user.nickname, user.avatar)
                    .setHeadWear(user.headWear)
                    .setBubbleId(user.bubbleId),
                    ChatTargetUtil.getTargetId(familyDetail.chatId));
            getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getViewId("frameLayout"), chatFragment, "message").commit();
        } else {
            chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("message");
        }
        sendMessageView = findViewById(ResourceHelper.getViewId("tv_send_message"));
        sendButton = findViewById(ResourceHelper.getViewId("btn_send"));
        menuDialog = MenuDialog.create(this);
        menuDialog.setCallback(this);
        setToolbar(familyDetail.getName(), 0);
        familyButton = findViewById(ResourceHelper.getViewId("btn_family"));
        settingsButton = findViewById(ResourceHelper.getViewId("btn_settings"));
        ViewGroup content = findViewById(android.R.id.content);
        // The gift panel attaches to the activity's root content view rather than frameLayout. Its
        // lifecycle is forwarded by onResume, onPause and release.
        giftPanel = new GiftPanel.Builder().attachTo(content);
        giftPanel.init();
        giftPanel.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (giftPanel != null) {
            giftPanel.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (giftPanel != null) {
            giftPanel.onPause();
        }
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("layout_base_group_chat_page");
    }

    @Override
    protected int getChatLayoutId() {
        return ResourceHelper.getLayoutId("layout_chat_single");
    }

    @Override
    protected int getBottomLayoutId() {
        return ResourceHelper.getLayoutId("layout_family_chat_bottom_content");
    }

    @Override
    protected void bindEvent() {
        familyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    if (dissolved) {
                        showToast("当前家族已经解散");
                    } else {
                        FamilyDetailActivity.start(activity, familyDetail.chatId);
                    }
                }
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    if (dissolved) {
                        showToast("当前家族已经解散");
                    } else {
                        // Settings open only when the session's current familyId is non-empty and
                        // equals this chat id; otherwise the user is told they left. A
                        // familyDetail.role equal to 1 becomes the isOwned flag.
                        if (!TextUtils.isEmpty(UserSession.getInstance().familyId)
                                && familyDetail.chatId.equals(UserSession.getInstance().familyId)) {
                            boolean isOwned = familyDetail.role == 1;
                            FamilySettingsActivity.start(activity, isOwned, familyDetail.chatId);
                        } else {
                            showToast("你已经退出当前家族~");
                        }
                    }
                }
            }
        });
        sendMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dissolved) {
                    showToast("当前家族已经解散");
                } else {
                    if (!TextUtils.isEmpty(UserSession.getInstance().familyId)
                            && familyDetail.chatId.equals(UserSession.getInstance().familyId)) {
                        // The show call is skipped while the dialog is already visible, so
                        // repeated taps do not call show again.
                        if (menuDialog != null && !menuDialog.isShowing()) {
                            menuDialog.show();
                        }
                    } else {
                        showToast("你已经退出当前家族~");
                    }
                }
            }
        });
        // Sends whatever onTextChanged mirrored into sendMessageView, then clears that view and
        // the dialog input so the next message starts empty. Empty text is ignored without a toast
        // here; with no network only the toast shows.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    if (!TextUtils.isEmpty(sendMessageView.getText())) {
                        ScreenUtil.hideKeyboard(FamilyGroupChatActivity.this, v);
                        sendMessage(sendMessageView.getText().toString());
                        sendMessageView.setText("");
                        if (menuDialog != null) {
                            menuDialog.clearInput();
                        }
                    }
                } else {
                    showToast(getString(ResourceHelper.getStringId("no_network")));
                }
            }
        });
        // Registers this activity with the shared ChatManager; release later passes null to
        // addListener.
        ChatManager.getInstance().addListener(this);
    }

    /**
     * Fires three separate presenter requests: group chat info for the chat id with the stored
     * family chat param, the member list for the family id, and the family detail.
     * onGetFamilyDetailFinish marks the chat dissolved when the detail comes back null.
     */
    @Override
    protected void bindData() {
        ((HomePresenter) presenter).requestGroupChatInfo(familyDetail.chatId, ProfileStorageUtil.getFamilyChatParam());
        if (familyDetail != null) {
            ((HomePresenter) presenter).requestFamilyMembers(familyDetail.getId());
        }
        ((HomePresenter) presenter).requestFamilyDetail();
    }

    @Override
    public void release() {
        super.release();
        ChatManager.getInstance().addListener(null);
        if (giftPanel != null) {
            // Ends the gift panel, matching the onResume and onPause forwarding above.
            giftPanel.onDestroy();
        }
    }

    @Override
    public void onShowKeyboard(final EditText editText, String content) {
        if (editText != null) {
            // The hide is posted on the EditText with a 100 ms delay instead of running at once,
            // so the keyboard is closed shortly after the dialog asks to show it.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScreenUtil.hideKeyboard(FamilyGroupChatActivity.this, editText);
                }
            }, 100);
        }
    }

    @Override
    public void onTextChanged(EditText editText) {
        if (sendMessageView != null) {
            sendMessageView.setText(editText.getText());
        }
    }

    /**
     * Returns true once the network is available and sendMessage was called. sendMessage can still
     * reject empty text or a disconnected ChatManager, and the return value does not reflect that.
     */
    @Override
    public boolean onSend(View v, String content, String senderName) {
        boolean sent = false;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ScreenUtil.hideKeyboard(this, v);
            sendMessage(content);
            sent = true;
        } else {
            showToast(getString(ResourceHelper.getStringId("no_network")));
        }
        return sent;
    }

    /**
     * Checks run in order: empty text gets its own toast, then a disconnected ChatManager gets the
     * no-network toast. Nothing is drawn here; the text appears only when onSendFinish reports
     * success.
     */
    protected void sendMessage(final String message) {
        if (TextUtils.isEmpty(message)) {
            showToast("发送内容不能为空");
        } else {
            if (!ChatManager.getInstance().isConnected()) {
                showToast(getString(ResourceHelper.getStringId("no_network")));
            } else {
                ((HomePresenter) presenter).sendFamilyMessage(familyDetail.chatId, message);
            }
        }
    }

    /**
     * On success the text is drawn with the session family's role as grade, or 0 when the session
     * holds no family; for example role 2 gives grade 2. On failure, content is shown as a toast.
     */
    @Override
    public void onSendFinish(boolean success, String content) {
        if (success) {
            FamilyResponse family = UserSession.getInstance().family;
            showMessage(content, family != null ? family.getRole() : 0);
        } else {
            showToast(content);
        }
    }

    @Override
    public void onMessageSent(boolean success, boolean applyFamily, String sys, String sysId, String msg) { }

    /**
     * The join dialog opens only when the result names a family id, but the returned profile is
     * saved for any non-null result, even one without a family id.
     */
    @Override
    public void onSendFamilyApplyFinish(FamilyApplyResult result, String message) {
        if (result != null) {
            if (!TextUtils.isEmpty(result.familyId)) {
                FamilyJoinDialog dialog = new FamilyJoinDialog(activity, result.familyId);
                dialog.show();
            }
            ProfileStorageUtil.saveProfile(result.profile);
        }
    }

    /**
     * Only a null response counts as dissolved; a non-null response does not clear a flag set
     * earlier.
     */
    @Override
    public void onGetFamilyDetailFinish(FamilyDetailResponse.Data response, String message) {
        if (response == null) {
            dissolved = true;
        }
    }

    @Override
    public void onRefreshMessages() {
        chatFragment.getMessageList().refresh();
    }

    /**
     * Does nothing when message is null or the fragment is not set. Otherwise it records the
     * current user id through LoadingUtil, then passes the fragment the target id, the user's
     * name, avatar, bubble id and head wear, the text and the grade.
     */
    protected void showMessage(String message, int grade) {
        if (message != null && chatFragment != null) {
            LoadingUtil.record(0, UserSession.getInstance().getUserId());
            User user = UserSession.getInstance().getUser();
            chatFragment.sendMessage(ChatTargetUtil.getTargetId(familyDetail.chatId), user.nickname, user.avatar, user.bubbleId, user.headWear, message, grade);
        }
    }

    @Override
    protected boolean isEventBusEnable() {
        return true;
    }

    /**
     * Refreshes the list only for events about this family's id, and not while the activity is
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainThreadAccept(FamilyMemberEvent event) {
        if (!isFinishing() && familyDetail != null && familyDetail.getId().equals(event.familyId)) {
            if (chatFragment != null && chatFragment.getMessageList() != null) {
                chatFragment.getMessageList().refresh();
            }
        }
    }

    /**
     * Any dissolve event sets the flag, without checking its family id against this chat, unlike
     * the member event above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainThreadAccept(FamilyDissolveEvent event) {
        dissolved = true;
    }

    @Override
    public void onMessageReceived(Message message) {

    }

    /**
     * Tapping another user's avatar opens a one-to-one chat with that user; tapping the user's own
     * avatar does nothing.
     */
    @Override
    public void onAvatarClick(Message message, EaseUser user, View v) {
        if (user != null && !user.id.equals(UserSession.getInstance().getUserId())) {
            ChatNavigator.openChat(activity, ChatOne.create(user.avatar, user.nickname, user.id), false, true);
        }
    }

    @Override
    public void onMessageSendResult(int status, Message message) {
        // Marks the message SENT, then renders it with familyDetail.role as grade, unlike
        // onSendFinish, which reads the role from UserSession.
        if (chatFragment != null) {
            message.setSentStatus(Message.SentStatus.SENT);
            User user = UserSession.getInstance().getUser();
            chatFragment.sendMessage(ChatTargetUtil.getTargetId(familyDetail.chatId), user.nickname, user.avatar, user.bubbleId, user.headWear, message.getContent(), familyDetail.role);
        }
    }

    @Override
    public void onChatEvent(ChatEvent event) { }

    @Override
    public void onEaseUserAction(EaseUser user, String action) { }

    @Override
    public void onMessageLongClick(Message message, EaseUser user) { }

    /**
     * Before opening the game, the top activity's transition is set to anim_none. A gameMode of 8
     * opens it as LIVE; any other mode passes null as the game type.
     */
    @Override
    public void onUserRoomClick(EaseUser user, String room, int gameMode) {
        ActivityStack.getInstance().getTopBaseActivity().overridePendingTransition(ResourceHelper.getAnimId("anim_none"), ResourceHelper.getAnimId("anim_none"));
        HomeRouter.openGame(gameMode == 8 ? Defined.GameType.LIVE : null, room);
    }

    @Override
    public void requestRoomInfo(String key) {
        ((HomePresenter) presenter).requestRoomInfo(key);
    }

    @Override
    public void onExtra(int type, String senderId, String receiverId) { }

    @Override
    public boolean onUserEnter(Home.SUserEnter userEnter) {
        return false;
    }

    @Override
    public boolean onGiftReceive(Item.SGiftReceive giftReceive) { return false; }

    @Override
    public void onStatusChanged(int status) { }

    /**
     * Returns a new presenter from createPresenter, not the presenter field that the other methods
     * cast and call.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }
}
