/*
 * A one-to-one chat screen for the contact passed in the launch Intent. Setup runs in two stages:
 * initView finds the views and asks the conversation manager whether to show a gift hint, and only
 * in that callback does initChatView create the ChatFragment and GiftPanel. Until then
 * chatFragment and giftPanel are null, so several methods check for null. Text comes from an
 * InputDialog or the send button and goes through checkBlocked, a network check and sendMessage to
 * the fragment. Gift sending, gift receipt over the event bus and gift-message clicks all end in
 * sendGift, which plays the animation on the shared GiftPanel.
 */
package com.zenmelin.oao.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenmelin.app.chat.ChatCallbacks;
import com.zenmelin.app.chat.ChatManager;
import com.zenmelin.app.chat.event.ReceiveMessageEvent;
import com.zenmelin.app.chat.model.EaseUser;
import com.zenmelin.app.chat.model.MessageExtras;
import com.zenmelin.app.chat.ui.ChatFragment;
import com.zenmelin.oao.data.SimpleUser;
import app.event2.BlackListEvent;
import app.event2.FriendAcceptEvent;
import app.event2.RelationEvent;
import com.zenmelin.oao.http.result.FamilyDetailResponse;
import com.zenmelin.oao.http.result.UserResult;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.manager.ChatUserUtil;
import com.zenmelin.oao.manager.ContactDbManager;
import com.zenmelin.oao.manager.ProfileRouter;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import app.story.RoomManager;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.manager.db.pojo.ContactRecord;
import com.zenmelin.oao.module.basic.LrsCommonMVPActivity;
import com.zenmelin.oao.module.basic.bean.User;
import com.zenmelin.oao.module.family.FamilyDetailActivity;
import com.zenmelin.oao.module.gifts.GiftCatalog;
import com.zenmelin.oao.module.gifts.GiftDialog;
import com.zenmelin.oao.module.gifts.GiftPanel;
import com.zenmelin.oao.module.gifts.GiftPanelListener;
import com.zenmelin.oao.module.gifts.GiftSender;
import com.zenmelin.oao.module.gifts.model.Gift;
import com.zenmelin.oao.module.gifts.model.GiftCount;
import com.zenmelin.oao.module.home.contract.ChatContract;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.home.presenter.ChatPresenter;
import com.zenmelin.oao.util.LoadingUtil;
import com.zenmelin.oao.widget.WolfImageView;
import com.zenmelin.oao.widget.dialog.InputDialog;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.callback.ResultCallback;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Home;
import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.util.ScreenUtil;
import com.zenmelin.wolf.common.util.Logger;
import app.util2.NetworkUtils;
import app.util2.ToastUtil;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends LrsCommonMVPActivity<ChatPresenter> implements ChatManager.ChatListener, GiftPanelListener, ChatContract.ChatView, InputDialog.Listener {

    public static void start(final Context context, final ChatOne chatOne) {
        // The finish-and-return path applies only when the caller is an Activity and the chat
        // manager's current contact is this same user. Any other caller starts a new ChatActivity.
        if (context instanceof Activity) {
            EaseUser easeUser = ChatManager.getInstance().getContactManager().getCurrentUser();
            if (easeUser != null && easeUser.userId.equals(chatOne.userId)) {  // finish掉
                ((Activity) context).finish();
                return;
            }
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatOne", chatOne);
        context.startActivity(intent);
    }

    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    /**
     * Mirrors the InputDialog's text through onTextChanged and is the text the send button reads.
     */
    TextView sendMessageView;

    TextView sendButton;

    WolfImageView giftButton;

    private InputDialog dialog;
    private String targetUserId;
    private ChatOne chatOne;
    private FrameLayout frameLayout;
    private ChatFragment chatFragment;
    private GiftPanel giftPanel;
    /**
     * Filled in asynchronously by the blacklist check in bindData, so it reads false until that
     * callback arrives.
     */
    private boolean isBlocked = false;


    @Override
    protected void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getIntent() != null) {
            chatOne = getIntent().getParcelableExtra("chatOne");
            if (chatOne != null) {
                targetUserId = chatOne.userId;
            } else {
                // Leaves targetUserId null, so the check below also shows the missing-target toast
                // and calls finish again.
                finish();
            }
        }
        if (targetUserId == null) {
            showToast("聊天对象不存在");
            finish();
        } else {
            sendMessageView = (TextView) findViewById(ResourceHelper.getViewId("tv_send_message"));
            sendButton = (TextView) findViewById(ResourceHelper.getViewId("btn_send"));
            giftButton = (WolfImageView) findViewById(com.zenmelin.oao.R.id.presentButton);
            dialog = InputDialog.create(this);
            dialog.setListener(this);
            frameLayout = (FrameLayout) findViewById(ResourceHelper.getViewId("frameLayout"));
            // The callback decides whether to post the gift tip and light the gift button dot,
            // then builds the chat view. If the activity is already finishing, the chat view is
            // never built.
            ChatManager.getInstance().getConversationManager().checkGiftHint(chatOne.getEaseId(), new ChatCallbacks.GiftHintCallback() {
                @Override
                public void onResult(boolean showHint) {
                    if (!isFinishing()) {
                        if (showHint) {
                            GiftSender.Companion.sendTip("听说送礼可以大幅提升对方的好感度", chatOne.userId);
                            ProfileStorageUtil.setGiftDotShown(true);
                            giftButton.setShowDot(true);
                        }
                        initChatView(savedInstanceState);
                    }
                }
            });
        }
    }

    private void initChatView(Bundle savedInstanceState) {
        // On a fresh start, the contact is cached in the local database and a new fragment is
        // created for the current user and the partner. After recreation, the fragment restored by
        // the FragmentManager is found again by the same "message" tag.
        if (savedInstanceState == null) {
            User user = UserSession.getInstance().getUser();
            ContactDbManager.getInstance().save(new ContactRecord(chatOne.userId, chatOne.nickname, chatOne.avatar, chatOne.headWear, chatOne.bubbleId));
            chatFragment = ChatFragment.newInstance(
                    EaseUser.create(user.id, user.getEaseId(), user.nickname, user.avatar).setHeadWear(user.headWear).setBubbleId(user.bubbleId)
                   , EaseUser.create(chatOne.userId, chatOne.getEaseId(), chatOne.nickname, chatOne.avatar).setHeadWear(chatOne.headWear).setBubbleId(chatOne.bubbleId));
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceHelper.getViewId("frameLayout"), chatFragment, "message")
                    .commit();
        } else {
            chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("message");
        }
        // Falls back to the user id as the title when the nickname is empty.
        setTitleWithIcon(TextUtils.isEmpty(chatOne.nickname) ? targetUserId : chatOne.nickname, ResourceHelper.getDrawableId("ui_icon_ziliao"));
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        // The panel is attached to the activity's content root, so gift animations overlay the
        // whole screen.
        giftPanel = new GiftPanel.Builder().build(rootView);
        giftPanel.init();
        giftPanel.setListener(this);
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("layout_base_chat_page");
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceHelper.getLayoutId("layout_chat_single");
    }

    @Override
    protected int getBottomLayoutId() {
        return ResourceHelper.getLayoutId("layout_chat_bottom_content");
    }

    @Override
    protected void bindEvent() {
        sendMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && !dialog.isDialogShowing()) {
                    dialog.showDialog();
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBlocked()) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // The emptiness check uses the untrimmed text, so input of only spaces
                        // gets through here. It is then trimmed to "" and sendMessage shows the
                        // empty-content toast instead of sending.
                        if (!TextUtils.isEmpty(sendMessageView.getText())) {
                            // Toggles the keyboard off before sending. The field and the dialog
                            // input are then cleared, so the next send starts empty.
                            ScreenUtil.toggleSoftInput(ChatActivity.this, v);
                            sendMessage(sendMessageView.getText().toString().trim());
                            sendMessageView.setText("");
                            if (dialog != null) {
                                dialog.clearInput();
                            }
                        }
                    } else {
                        showToast(getString(ResourceHelper.getStringId("no_network")));
                    }
                }
            }
        });

        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftPanel(false);
                // Opening the panel clears the stored dot flag and the visible dot, undoing what
                // the gift-hint callback set.
                ProfileStorageUtil.setGiftDotShown(false);
                giftButton.setShowDot(false);
            }
        });
        // Registers this activity for chat callbacks such as avatar, link and gift-message clicks.
        // onRelease unregisters it.
        ChatManager.getInstance().setChatListener(this);
    }

    /**
     * Returns true and shows a toast when the partner is blacklisted. Both send paths call it
     * before sending anything.
     */
    private boolean checkBlocked() {
        boolean flag = false;
        if (isBlocked) {
            flag = true;
            showToast("对方已被拉黑");
        }

        return flag;
    }

    /**
     * Opens the gift dialog aimed at the chat partner. When showGiftsDirectly is true, as from a
     * gift-message click, it opens on the gift tab.
     */
    private void showGiftPanel(boolean showGiftsDirectly) {
        GiftDialog dialog = GiftDialog.Builder.newInstance(false, null)
                .setTarget(new SimpleUser(chatOne.userId, chatOne.nickname, chatOne.avatar, 0));
        if (showGiftsDirectly) {
            dialog.showGiftTab();
        }
        // The Kotlin Function4 listener is implemented from Java, so invoke must return a Unit
        // value, and null is returned here. The local animation plays only after GiftSender
        // reports success; a failed send shows nothing.
        dialog.setOnSendListener(new Function4<Gift, List<SimpleUser>, GiftCount, Bundle, Unit>(){
            @Override
            public Unit invoke(final Gift gift, List<SimpleUser> receiverUsers, final GiftCount giftCount, Bundle bundle) {
                GiftSender.Companion.send(gift, giftCount.getCount(), receiverUsers, 1, new GiftSender.SendCallback() {
                    @Override
                    public void onSuccess() {
                        sendGift(gift, giftCount.getCount(), Message.MessageDirection.SEND);
                    }

                    @Override
                    public void onFailure() {

                    }
                });

                return null;
            }
        }).show(getSupportFragmentManager(), "GuardRankingActivity");
    }

    /**
     * Does nothing if the activity is finishing or the gift id matched no catalogue entry.
     */
    private void sendGift(Gift gift, int giftCount, Message.MessageDirection messageDirection) {
        if(isFinishing()) {
            return;
        }
        if (gift != null) {
            SimpleUser self = new SimpleUser(UserSession.getInstance().getUserId(), UserSession.getInstance().getUser().nickname, UserSession.getInstance().getUser().avatar, 0);

            SimpleUser target = new SimpleUser(chatOne.userId, chatOne.nickname, chatOne.avatar, 0);
            // Direction picks the roles. RECEIVE plays partner to self, and any other direction
            // plays self to partner.
            SimpleUser sender = messageDirection == Message.MessageDirection.RECEIVE ? target : self;
            SimpleUser receiver = messageDirection == Message.MessageDirection.RECEIVE ? self : target;
            giftPanel.playGift(sender, receiver, gift, giftCount);
        }
    }



    @Override
    protected void bindData() {
        // Fetches the blacklist state once per bindData. Later blacklist changes reach this screen
        // only through onBlackEvent.
        ChatManager.getInstance().getContactManager().checkBlacklist(chatOne.getEaseId(), new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean st) {
                isBlocked = st;
            }
        });
        presenter.loadRelation();
    }

    @Override protected void onResume() {
        super.onResume();
        // Null checks are needed because giftPanel exists only after the gift-hint callback has
        // run initChatView.
        if (giftPanel != null) giftPanel.resume();
    }

    @Override protected void onPause() {
        // The gift panel is paused before the base class handles onPause.
        if (giftPanel != null) giftPanel.pause();
        super.onPause();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Clearing the listener and the current contact stops callbacks to a released activity and
        // keeps start() from matching this user afterwards.
        ChatManager.getInstance().setChatListener((ChatManager.ChatListener) null);
        ChatManager.getInstance().getContactManager().setCurrentUser((EaseUser) null);

        if (giftPanel != null) giftPanel.release();
    }

    @Override
    public void onShow(final EditText editText, String text) {
        if(editText != null) {
            // Posts the keyboard toggle 100 ms later on the EditText rather than running it at
            // once when the dialog shows.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScreenUtil.toggleSoftInput(ChatActivity.this, editText);
                }
            }, 100);
        }
    }

    @Override
    public void onTextChanged(EditText editText) {
        if(sendMessageView != null) {
            sendMessageView.setText(editText.getText());
        }
    }

    /**
     * Returns true only when the network is available and the partner is not blocked. Unlike the
     * send button, the network is checked before the block state here.
     */
    @Override
    public boolean onSend(View v, String content, String contentType) {
        boolean eventConsumed = false;
        if (NetworkUtils.isNetworkAvailable(context)) {
            if(!checkBlocked()) {
                ScreenUtil.toggleSoftInput(ChatActivity.this, v);
                sendMessage(content);
                eventConsumed = true;
            }
        } else {
            showToast(getString(ResourceHelper.getStringId("no_network")));
        }
        return eventConsumed;
    }

    protected void sendMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            showToast("发送内容不能为空");
        } else {
            // Besides the device network check done by callers, the chat connection itself must be
            // up, or only a no-network toast is shown.
            if (!ChatManager.getInstance().isConnected()) {
                showToast(getString(ResourceHelper.getStringId("no_network")));
            }else{
                sendTextToChat(content);
            }
        }
    }

    protected void sendTextToChat(String text){
        // Skipped when the fragment has not been created yet. Otherwise the fragment sends the
        // text first, and the presenter is then told about it with the partner's id.
        if(text != null && chatFragment != null) {
            LoadingUtil.record(0, UserSession.getInstance().getUserId());
            chatFragment.sendText(text);
            presenter.onTextSent(chatOne.userId, text);
        }
    }

    @Override
    public void openProfile() {
        ScreenUtil.hideSoftInput(this);
        ProfileRouter.open(this, chatOne);
    }

    @Override public void onFamilyLoaded(FamilyDetailResponse.Result result, String errorMsg) {/*纯文本界面不处理*/}

    @Override
    public void onActionResult(boolean isSystem, String message) {

    }

    @Override
    public void onRelationChecked(boolean first, boolean second, String s, String s1, String s2) {

    }

    @Override
    public void onUserLoaded(UserResult result, String errorMsg) {

    }

    @Override
    public void refreshChat() {
        // Unlike the event handlers, this call does not check chatFragment for null.
        chatFragment.getMessageList().refresh();
    }



    @Override
    protected boolean isEventBusEnable() {
        // Enables event bus delivery for this activity. The @Subscribe handlers below all run on
        // the main thread.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackEvent(BlackListEvent event) {
        // Any blacklist event closes the chat, whatever user it names.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMainThreadAccept(FriendAcceptEvent event) {
        // Reacts only to acceptance by this chat's partner, once the message list exists.
        if(!isFinishing() && targetUserId != null && targetUserId.equals(event.userId) && chatFragment != null && chatFragment.getMessageList() != null) {
            ContactRecord record = ContactDbManager.getInstance().find(event.userId);
            EaseUser easeUser = ChatManager.getInstance().getContactManager().getCurrentUser();
            if(record != null && easeUser != null) {
                // Copies the head wear and bubble id from the stored contact record onto the
                // current contact before the list refreshes, so the messages show the updated
                // look.
                easeUser.setHeadWear(record.getHeadWear()).setBubbleId(record.getBubbleId()).avatar = easeUser.avatar;
            }
            chatFragment.getMessageList().refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelationEvent(RelationEvent event) {
        if(event.userId != null && event.userId.equals(targetUserId)) {
            // Relation values 0, 1 and 2 keep the chat open. Any other value for this partner
            // deletes the conversation (the second argument is true) and closes the screen.
            if(event.relation != 1 && event.relation != 2 && event.relation != 0) {
                ChatManager.getInstance().getConversationManager().remove(ChatUserUtil.toEaseId(event.userId), true);
                finish();
            }
        }
    }


    @Override
    public void onGiftMessageClick(Message message) {
        showGiftPanel(true);
    }

    @Override
    public void onAvatarClick(Message message, EaseUser easeUser, View v) {
        if(easeUser != null) {
            // Another user's avatar opens the chat partner's profile. The user's own avatar opens
            // a profile built from that avatar's data, with false as the extra argument.
            if(!easeUser.userId.equals(UserSession.getInstance().getUserId())) {
                ProfileRouter.open(ChatActivity.this, chatOne);
            } else {
                ProfileRouter.open(context, ChatOne.create(easeUser.avatar, easeUser.nickname, easeUser.userId), false);
            }
        }
    }

    @Override
    public void onMessageSent(int code, Message message) {
        // 发送回调
        if(chatFragment != null) {
            // Marks the message as sent, then hands its content to the fragment.
            message.setSentStatus(Message.SentStatus.SENT);
            chatFragment.sendContent(message.getContent());
        }
    }

    @Override
    public void onMessageLongClick(Message message, EaseUser easeUser) {

    }

    @Override
    public void onUserRemark(EaseUser easeUser, String remark, int callType) {

    }

    @Override
    public void onInviteClick(MessageExtras channelExtra) {
        // A room invite is refused while the user is already in a room.
        if (RoomManager.getInstance().isInRoom()) {
            ToastUtil.showShortToast("你已经在房间内，请先退出");
        } else {
            int action = channelExtra.getInt("message_sub_type", 0);
            // Only sub types 2, 3 and 4 enter a room. Other values, including the default 0 when
            // the key is absent, do nothing.
            if (action == 2
                    || action == 3
                    || action == 4) {
                // A missing room number becomes "0".
                String roomNo = channelExtra.getString("roomNo", "0");
                GameJumper.enterRoom(Defined.GameType.LIVE, roomNo);
            }
        }
    }

    @Override
    public boolean onUserEnter(Home.SUserEnter e) {
        return false;
    }

    @Override
    public boolean onGiftReceive(Item.SGiftReceive e) {
        return false;
    }

    @Override
    public void onLinkClick(String content) {
        presenter.handleLink(content);
    }

    @Override
    public void onShareClick(int i, String actType, String uid) {
        // The no-op transition is set on whatever activity is on top of the stack, not necessarily
        // this one. The share's action type is then used as the room number.
        ActivityStack.getInstance().getTopBaseActivity().overridePendingTransition(ResourceHelper.getAnimId("anim_none"), ResourceHelper.getAnimId("anim_none"));
        GameJumper.enterRoom(Defined.GameType.OAO, actType);
        Logger.debug("oaoSHare", "跳转id========" + actType);

    }

    @Override public void onFamilyClick(int familyId) {
        // The family id is passed on as its decimal string, for example 42 becomes "42".
        FamilyDetailActivity.start(context, familyId + "");
    }

    @Override
    public void onCallRequest(EaseUser easeUser, String s) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessageEvent(ReceiveMessageEvent event) {
        Message message = event.getMessage();
        // Only text messages are considered, because gift notices arrive as text messages with
        // extras.
        if (!(message.getContent() instanceof TextMessage)) {
            return;
        }
        TextMessage textMessage = (TextMessage) message.getContent();
        MessageExtras extras = new MessageExtras(textMessage);
        int action = extras.getInt("message_sub_type", 0);
        // Sub type 1 from this chat's partner is treated as a received gift. A missing amount
        // counts as 1, an unknown gift id gives a null gift that sendGift ignores, and any
        // exception while reading the extras is printed and dropped.
        if(action == 1 && message.getSenderUserId().equals(chatOne.getEaseId())) {
            try {
                String giftId = extras.getString("giftId", null);
                int count = extras.getInt("amount", 1);
                Gift gift = GiftCatalog.findById(giftId);
                sendGift(gift, count, Message.MessageDirection.RECEIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

    }
}
