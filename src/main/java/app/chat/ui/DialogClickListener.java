package app.chat.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.data.SimpleUser;
import com.zenmelin.oao.http.result.LoversResp;
import com.zenmelin.oao.http.result.SoupSearch;
import com.zenmelin.oao.http.result.StoryListResponse;
import com.zenmelin.oao.ktx.ViewKtKt;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.manager.SoupStore;
import com.zenmelin.oao.manager.UserCellCache;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.chat.ConversationFragment;
import com.zenmelin.oao.module.chat.bean.ChatAuthorityResult;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.game.story.SettingsActivity;
import com.zenmelin.oao.module.game.story.UserSelfSoupHistoryListActivity;
import com.zenmelin.oao.module.game.story.island.IslandCreateActivity;
import com.zenmelin.oao.module.game.story.island.IslandQuestionDetailActivity;
import com.zenmelin.oao.module.game.story.island.IslandSearchActivity;
import com.zenmelin.oao.module.game.story.island.data.QuestionDetailRequest;
import com.zenmelin.oao.module.game.story.island.helper.TagChipList;
import com.zenmelin.oao.module.game.story.upload.IslandUploadFragment;
import com.zenmelin.oao.module.gifts.body.ChatAuthorityGiftBody;
import com.zenmelin.oao.module.gifts.data.ShowGiftScene;
import com.zenmelin.oao.module.home.DiscoverListFragment;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.puzzle.PuzzleContentFragment;
import com.zenmelin.oao.module.relationship.ui.LoversCheckActivity;
import com.zenmelin.oao.module.relationship.ui.LoversMainActivity;
import com.zenmelin.oao.module.usercenter.search.AuthorSoupSearchActivity;
import com.zenmelin.oao.module.usercenter.search.SoupSearchActivity;
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2;
import com.zenmelin.oao.module.wedding.data.BookingTimeInfo;
import com.zenmelin.oao.module.wedding.ui.WeddingBookingActivity;
import com.zenmelin.wolf.common.communication.netty.NettyFacade;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Oao;

import app.api.GiftApi;

import app.bag.UserBagManager;

import app.payment.recharge.ChargeBottomSheet;

import ui.dialogs.ChatAuthorityHelper;
import ui.dialogs.DismissOnGiftResult;


import app.base.BaseBottomSheetDialogFragment;

import app.game.story3.RoomPresenter;
import app.game.story3.ScriptPurchaseHelper;

import app.story.view.GameRoomPresenter;

import app.gift.BonusResultHandler;
import app.gift.GiftSendFlow;
import app.gift.GiftSendHandler;
import app.gift.GiftSender;
import app.gift.GiftSender2;
import app.gift.SendGiftErrorHandler;

import app.guide2.GuideManager;

import app.net.ApiClient;

import io.reactivex.rxjava3.core.Observable;

import app.chat.im.ChatMessageSender;
import app.chat.im.ImManager;
import app.chat.im.SetConversationTopAction;
import chatlist.ChatSession;

import io.rong.imlib.model.Conversation;

import app.island3.IslandPresenterView;

import app.island.IslandRoomData;
import app.island.QuestionCreateData;
import app.island.QuestionData;
import app.island.SimpleQuestion;

import app.chat.callback2.SimpleLifecycleView;

import app.live.room.BaseLiveRoomPresenter;
import app.live.room.BlindDateController;
import app.live.room.LiveRoomListener;
import app.live.room.LiveRoomManager;
import app.live.room.LiveRoomPresenter;

import app.room.view.PropShopView;

import app.adapter.RoomNavigator;

import app.util2.NetworkUtils;

import app.story.RoomManager;

import app.permission.PermissionTask;

import app.puzzle.ExchangeCoroutine;
import app.puzzle.PuzzleViewModel;

import search.SearchPresenter;

import app.config.SpyRoomPresenter;
import app.config.SpyRoomView;

import app.mvvm.ext.BaseViewModel;

import app.wedding.view.LoversPropView;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.jvm.internal.Ref;

/**
 * Dialog button handler shared by several screens; {@code action} selects which screen's behaviour runs.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects which branch of onClick runs. Values 0 to 19 each have their own case, and every
     * other value, negative ones included, falls to the default wedding-booking branch. The value
     * also fixes what target and payload must hold.
     */
    public final int action;
    /**
     * The type of this object depends on action: a Conversation for 0, a Live.STestIncrTime for 2
     * or a Context for 12, for example. onClick casts it without a check, so a mismatched type
     * throws ClassCastException when the button is pressed, not at construction.
     */
    public final Object target;
    /**
     * The second argument for the chosen branch, cast the same way as target. For the default
     * branch it must be a Ref.ObjectRef whose element, if set, is a BookingTimeInfo. For case 1 it
     * must be a non-null ChatAuthorityResult.
     */
    public final Object payload;
    /**
     * Stores the three values as given, with no checks. Nothing is validated until onClick runs,
     * so a wrong pairing of action and objects only shows up then.
     */
    public DialogClickListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }
    /**
     * Runs the branch chosen by action. Most branches dismiss the dialog before acting. Cases 0
     * and 1 do not dismiss it here, and cases 16 and 17 dismiss it only after their work. Only
     * case 0 reads the which argument.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                Conversation conversation = (Conversation) this.target;
                // In this branch the payload is the fragment that owns the conversation list. The
                // null checks below throw before any work starts if either object is null.
                ConversationFragment conversationFragment = (ConversationFragment) this.payload;
                ConversationFragment.Companion companion = ConversationFragment.Companion;
                Intrinsics.checkNotNullParameter(conversation, "$item");
                Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
                // The target id and conversation type are read once here and reused by both the
                // toggle request and the unpin request below.
                String targetId = conversation.getTargetId();
                Conversation.ConversationType type = conversation.getConversationType();
                // which is the index of the chosen item: 0 toggles pinning, 1 removes the
                // conversation, and any other index does nothing.
                if (which == 0) {
                    // toggle pinning of the conversation
                    SimpleLifecycleView simpleLifecycleView = (SimpleLifecycleView) conversationFragment.presenter;
                    // If the fragment has no presenter, the toggle is skipped silently. The
                    // request is built only when there is a lifecycle view to hold its Disposable.
                    if (simpleLifecycleView != null) {
                        ChatMessageSender messageHelper = ImManager.InstanceHolder.instance.messageHelper;
                        // The new state is the inverse of the current flag. A pinned conversation
                        // (isTop true) sends false, and an unpinned one sends true.
                        boolean pinned = !conversation.isTop();
                        // getClass() here acts only as a null check: it throws
                        // NullPointerException if the IM manager has no message helper, before the
                        // Observable is created.
                        messageHelper.getClass();
                        // The pin change runs on the io scheduler. Its result is delivered on the
                        // main thread to ChatRefreshConsumer, or to OperationErrorConsumer on
                        // error. The subscription is handed to the presenter through
                        // addDisposable.
                        simpleLifecycleView.addDisposable(Observable.create(new SetConversationTopAction(messageHelper, type, targetId, pinned))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatRefreshConsumer(conversationFragment), new OperationErrorConsumer(conversationFragment)));
                    }
                } else if (which == 1) {
                    // remove the conversation: drop cached cell, mark it, unpin if pinned and refresh the list
                    UserCellCache userCellCache = UserCellCache.getInstance();
                    // The cache key is derived from the target id. When EnvKeys returns null, no
                    // cache entry is removed and only the getClass() null check on the cache runs.
                    String cellKey = EnvKeys.environmentKey(targetId);
                    if (cellKey == null) {
                        userCellCache.getClass();
                    } else {
                        userCellCache.userCells.remove(cellKey);
                    }
                    // Group conversations call clearUnread with false, and every other
                    // conversation type calls it with true. What each flag does is decided inside
                    // ChatMessageSender.
                    if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                        ImManager.InstanceHolder.instance.messageHelper.clearUnread(targetId, false);
                    } else {
                        ImManager.InstanceHolder.instance.messageHelper.clearUnread(targetId, true);
                    }
                    // An unpin request is sent only for a conversation that is currently pinned,
                    // so removing an unpinned one makes no pin request at all.
                    if (conversation.isTop()) {
                        SimpleLifecycleView unpinLifecycleView = (SimpleLifecycleView) conversationFragment.presenter;
                        if (unpinLifecycleView != null) {
                            ChatMessageSender unpinMessageHelper = ImManager.InstanceHolder.instance.messageHelper;
                            unpinMessageHelper.getClass();
                            // Same scheduling as the toggle above, but the pin value is fixed to
                            // false. Errors go to IgnoreErrorConsumer.INSTANCE instead of
                            // OperationErrorConsumer.
                            unpinLifecycleView.addDisposable(Observable.create(new SetConversationTopAction(unpinMessageHelper, type, targetId, false))
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatRefreshConsumer(conversationFragment), IgnoreErrorConsumer.INSTANCE));
                        }
                    }
                    // The refresh runs at once on the calling thread and does not wait for the
                    // asynchronous unpin above to finish. When the fragment has no list, nothing
                    // is refreshed.
                    ChatSession conversationList = conversationFragment.getConversationList();
                    if (conversationList != null) {
                        conversationList.refresh();
                    }
                }
                break;
            case 1:
                // chatOne may be null; in that case the whole branch does nothing and the dialog
                // stays open. data must be non-null, or the check below throws.
                ChatOne chatOne = (ChatOne) this.target;
                ChatAuthorityResult data = (ChatAuthorityResult) this.payload;
                ChatAuthorityHelper chatAuthorityHelper = ChatAuthorityHelper.INSTANCE;
                Intrinsics.checkNotNullParameter(data, "$data");
                if (chatOne != null) {
                    GiftSender2.Companion companion2 = GiftSender2.Companion;
                    // The gift is free when at least one free use remains: a getFreeRemaining() of
                    // 1 gives true, and 0 or a negative count gives false.
                    boolean free = data.getFreeRemaining() > 0;
                    String chatOneId = chatOne.getId();
                    Intrinsics.checkNotNullExpressionValue(chatOneId, "id");
                    String nickname = chatOne.nickname;
                    String avatar = chatOne.getAvatar();
                    SimpleUser user = new SimpleUser(chatOneId, nickname, avatar, 2);
                    // The dialog is not dismissed here. It is wrapped in DismissOnGiftResult,
                    // which becomes the send-result callback of the gift session.
                    DismissOnGiftResult listener = new DismissOnGiftResult(dialog);
                    companion2.getClass();
                    // The session is created for the chat scene, set to also send a message, and
                    // given the result listener before newSession() builds the sender that the
                    // handlers below report to.
                    GiftSendFlow giftSendFlow = GiftSender2.Companion.createSession(ShowGiftScene.CHAT);
                    giftSendFlow.getPostConfig().setSendMsg(true);
                    giftSendFlow.setOnSendResult(listener);
                    GiftSender2 giftSender2 = giftSendFlow.newSession();
                    GiftSender.INSTANCE.getClass();
                    GiftApi walletApi = ApiClient.getWalletApi();
                    BonusResultHandler bonusResultHandler = BonusResultHandler.INSTANCE;
                    // The request body carries the free flag and the user id. It runs on the
                    // GiftSender executor, switches to the main thread, and passes each result
                    // through BonusResultHandler before the subscriber sees it.
                    Observable giftRequest = walletApi.sendChatAuthorityGift(new ChatAuthorityGiftBody(free, user.getId(), null)).subscribeOn(Schedulers.from(GiftSender.INSTANCE.getExecutor())).observeOn(AndroidSchedulers.mainThread()).doOnNext(bonusResultHandler);
                    Intrinsics.checkNotNullExpressionValue(giftRequest, "gift().sendChatAuthority…ult(it)\n                }");
                    // Success goes to GiftSendHandler with the sender and the user; failure goes
                    // to SendGiftErrorHandler with the sender.
                    Disposable giftSubscription = giftRequest.subscribe(new GiftSendHandler(giftSender2, user), new SendGiftErrorHandler(giftSender2));
                    // The sender's CompositeDisposable is created on first use and stored back on
                    // the sender, so later subscriptions for this sender share the same container.
                    CompositeDisposable compositeDisposable = giftSender2.getDisposables();
                    if (compositeDisposable == null) {
                        compositeDisposable = new CompositeDisposable();
                        giftSender2.setDisposables(compositeDisposable);
                    }
                    compositeDisposable.add(giftSubscription);
                }
                break;
            case 2:
                Live.STestIncrTime msg = (Live.STestIncrTime) this.target;
                BlindDateController blindDateController = (BlindDateController) this.payload;
                Intrinsics.checkNotNullParameter(msg, "$msg");
                Intrinsics.checkNotNullParameter(blindDateController, "this$0");
                // The dialog closes before the balance check, so it is gone whatever the outcome.
                dialog.dismiss();
                UserSession.getInstance().getClass();
                UserBagManager userBagManager = UserBagManager.INSTANCE;
                int amount = msg.getAmount();
                userBagManager.getClass();
                // Compares the current coins with the cost carried in the message. With 50 coins
                // and an amount of 50, the result is 0 and the check passes. With 40 coins and an
                // amount of 50, the result is -10 and the recharge sheet opens instead.
                if (UserBagManager.INSTANCE.getBagData().getCoin() - amount >= 0) {
                    LiveRoomListener liveRoomListener = blindDateController.getPresenter();
                    if (liveRoomListener != null) {
                        // The op is sent with the controller's pending status. If the presenter is
                        // null, nothing is sent and no toast appears either.
                        liveRoomListener.sendBlindDateOp(blindDateController.getPendingStatus(), Live.BlindDateOp.BLIND_DATE_OP_INCR_TIME, null);
                    }
                } else {
                    LiveMainActivity liveMainActivity = blindDateController.getActivity();
                    // When coins are short, a toast is shown, then a new ChargeBottomSheet opens
                    // on the activity's support FragmentManager under the tag "recharge".
                    liveMainActivity.showToast("余额不足，请充值");
                    ChargeBottomSheet.Companion.getClass();
                    ChargeBottomSheet chargeBottomSheet = new ChargeBottomSheet();
                    FragmentManager supportFragmentManager = liveMainActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
                    chargeBottomSheet.show(supportFragmentManager, "recharge");
                }
                break;
            case 3:
                BaseLiveRoomPresenter liveRoomPresenter = (BaseLiveRoomPresenter) this.target;
                // The payload must be a non-null String user id, or the check below throws.
                String userId = (String) this.payload;
                Intrinsics.checkNotNullParameter(liveRoomPresenter, "this$0");
                Intrinsics.checkNotNullParameter(userId, "$userId");
                dialog.dismiss();
                // The presenter is only tested for null and is not used further; the request goes
                // straight through NettyFacade.
                if (((LiveRoomPresenter) liveRoomPresenter.activity.getPresenter()) != null) {
                    // Builds an ADD operation with user type BLACK for the given user in the
                    // current live room. The room number comes from LiveRoomManager and the game
                    // type from its static field.
                    Live.CUserManage blacklistRequest = Live.CUserManage.newBuilder().setRoomNo(LiveRoomManager.INSTANCE.getRoomNo()).setOp(Live.UserManageOp.ADD).setUserType(Live.UserType.BLACK).setGameType(LiveRoomManager.gameType).setTargetUserId(userId).build();
                    // No reply or error from this send is observed.
                    NettyFacade.sendWithoutResult(blacklistRequest);
                }
                break;
            case 4:
                SpyRoomPresenter spyRoomPresenter = (SpyRoomPresenter) this.target;
                SimpleUser targetUser = (SimpleUser) this.payload;
                Intrinsics.checkNotNullParameter(spyRoomPresenter, "this$0");
                dialog.dismiss();
                // The seat check is skipped when there is no listener. The toast, closing the user
                // info sheet and dismissing the guide below still run.
                SpyRoomView spyRoomView = spyRoomPresenter.getListener();
                if (spyRoomView != null) {
                    spyRoomView.checkSeatAvailable(targetUser.getId(), 0, true, true);
                }
                // This toast is shown whether or not the seat check above ran.
                spyRoomPresenter.getActivity().showToast("转移请求已发送，请耐心等待反馈");
                BaseBottomSheetDialogFragment baseBottomSheetDialogFragment = spyRoomPresenter.getUserInfoDialog();
                // The sheet is closed only while it reports itself as showing.
                // dismissAllowingStateLoss lets this work even after the activity has saved its
                // state, where a plain dismiss would throw IllegalStateException.
                if (baseBottomSheetDialogFragment != null && baseBottomSheetDialogFragment.isDialogShowing()) {
                    BaseBottomSheetDialogFragment baseBottomSheetDialogFragment2 = spyRoomPresenter.getUserInfoDialog();
                    if (baseBottomSheetDialogFragment2 != null) {
                        baseBottomSheetDialogFragment2.dismissAllowingStateLoss();
                    }
                }
                GuideManager.INSTANCE.getClass();
                // Closes whatever guide step GuideManager is currently showing, as the last step
                // of the transfer.
                GuideManager.dismissCurrent();
                break;
            case 5:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                // The payload is the EditText whose current text is compared below.
                EditText view = (EditText) this.payload;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                dialog.dismiss();
                // the typed code unlocks the debug options
                boolean demoEnabled = Intrinsics.areEqual(view.getText().toString(), "1573");
                // The flag is stored on the activity first, then the debug view's visibility
                // follows it. If the activity has no debug view, only the flag changes.
                settingsActivity.setDemoEnabled(demoEnabled);
                View debugView = settingsActivity.getDebugView();
                if (debugView != null) {
                    ViewKtKt.setVisibleIf(debugView, demoEnabled);
                }
                break;
            case 6:
                UserSelfSoupHistoryListActivity historyActivity = (UserSelfSoupHistoryListActivity) this.target;
                // The payload is the chosen StoryListResponse; its id becomes the script id of the
                // action below.
                StoryListResponse item = (StoryListResponse) this.payload;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                dialog.dismiss();
                Intrinsics.checkNotNullExpressionValue(item, "item");
                UserSelfSoupHistoryListActivity.Companion companion4 = UserSelfSoupHistoryListActivity.Companion;
                // Without a network nothing is sent, the purchase state is not touched and the
                // private store is not cleared.
                if (NetworkUtils.isNetworkAvailable(AppController.getContext())) {
                    // Builds a change-script action for the current room number taken from
                    // RoomManager.
                    Oao.COaoAction.Builder builder = Oao.COaoAction.newBuilder().setRoomNo(RoomManager.INSTANCE.getRoomNo()).setActionType(Oao.OaoActionType.OAO_ACTION_CHANGE_SCRIPT);
                    String scriptId = item.id;
                    Intrinsics.checkNotNullExpressionValue(scriptId, "item.id");
                    // The script id is parsed as a decimal long, so "1024" gives 1024. A
                    // non-numeric id throws NumberFormatException here, before any purchase state
                    // below is set.
                    Oao.COaoAction changeScriptAction = builder.setScriptId(Long.parseLong(scriptId)).setOaoType(Defined.OaoType.OAO_PRIVATE).build();
                    ScriptPurchaseHelper.INSTANCE.getClass();
                    // The purchase flag, pending story id and pending action are all set before
                    // the request is sent, so they stay set whatever the request's outcome.
                    ScriptPurchaseHelper.INSTANCE.setPurchased(true);
                    ScriptPurchaseHelper.INSTANCE.setPendingStoryId(item.id);
                    ScriptPurchaseHelper.INSTANCE.setPendingAction(changeScriptAction);
                    // The result is subscribed with no handlers, and the private draft store is
                    // cleared without waiting for it.
                    NettyFacade.sendForResult(changeScriptAction).subscribeOn(Schedulers.io()).subscribe();
                    SoupStore.INSTANCE.getClass();
                    // The activity is passed as the argument to clear.
                    SoupStore.INSTANCE.getPrivateStore().clear(historyActivity);
                    // This break leaves the switch on the network path; the else branch reaches
                    // the break after it.
                    break;
                } else {
                    // Runs when no network is available.
                    historyActivity.showNoNetworkToast();
                }
                break;
            case 7:
                RoomPresenter roomPresenter = (RoomPresenter) this.target;
                SimpleUser targetUser2 = (SimpleUser) this.payload;
                Intrinsics.checkNotNullParameter(roomPresenter, "this$0");
                dialog.dismiss();
                // Same flow as the spy-room transfer in case 4, but through RoomPresenter's
                // callback and its userDetailFragment field.
                GameRoomPresenter gameRoomPresenter = roomPresenter.callback;
                if (gameRoomPresenter != null) {
                    gameRoomPresenter.checkCondition(targetUser2.getId(), 0, true, true);
                }
                roomPresenter.activity.showToast("转移请求已发送，请耐心等待反馈");
                // The field is read again after the showing check, and each read is null-checked
                // on its own.
                BaseBottomSheetDialogFragment baseBottomSheetDialogFragment3 = roomPresenter.userDetailFragment;
                if (baseBottomSheetDialogFragment3 != null && baseBottomSheetDialogFragment3.isDialogShowing()) {
                    BaseBottomSheetDialogFragment baseBottomSheetDialogFragment4 = roomPresenter.userDetailFragment;
                    if (baseBottomSheetDialogFragment4 != null) {
                        baseBottomSheetDialogFragment4.dismissAllowingStateLoss();
                    }
                }
                GuideManager.INSTANCE.getClass();
                GuideManager.dismissCurrent();
                break;
            case 8:
                IslandCreateActivity islandCreateActivity = (IslandCreateActivity) this.target;
                QuestionCreateData questionCreateData = (QuestionCreateData) this.payload;
                Intrinsics.checkNotNullParameter(islandCreateActivity, "this$0");
                dialog.dismiss();
                // If the activity has no presenter, the selected question is dropped after the
                // dialog has closed.
                IslandPresenterView islandPresenterView = (IslandPresenterView) islandCreateActivity.getPresenter();
                if (islandPresenterView != null) {
                    islandPresenterView.onQuestionSelected(questionCreateData);
                }
                break;
            case 9:
                IslandQuestionDetailActivity questionDetailActivity = (IslandQuestionDetailActivity) this.target;
                QuestionData questionData = (QuestionData) this.payload;
                Intrinsics.checkNotNullParameter(questionDetailActivity, "this$0");
                Intrinsics.checkNotNullParameter(questionData, "$data");
                dialog.dismiss();
                IslandPresenterView islandPresenterView2 = (IslandPresenterView) questionDetailActivity.getPresenter();
                if (islandPresenterView2 != null) {
                    QuestionDetailRequest questionDetailRequest = questionDetailActivity.getRequest();
                    // The selected index falls back to -1 when the activity has no request. The
                    // question id comes from the question held in the payload.
                    islandPresenterView2.onLikeChanged(questionDetailRequest != null ? questionDetailRequest.getSelectedIndex() : -1, questionData.getQuestion().getId());
                }
                break;
            case 10:
                IslandSearchActivity islandSearchActivity = (IslandSearchActivity) this.target;
                SimpleQuestion simpleQuestion = (SimpleQuestion) this.payload;
                Intrinsics.checkNotNullParameter(islandSearchActivity, "this$0");
                dialog.dismiss();
                IslandPresenterView islandPresenterView3 = (IslandPresenterView) islandSearchActivity.getPresenter();
                if (islandPresenterView3 != null) {
                    // The whole SimpleQuestion payload is passed to onTagPicked.
                    islandPresenterView3.onTagPicked(simpleQuestion);
                }
                break;
            case 11:
                IslandUploadFragment uploadFragment = (IslandUploadFragment) this.target;
                String lid = (String) this.payload;
                IslandUploadFragment.Companion companion5 = IslandUploadFragment.Companion;
                Intrinsics.checkNotNullParameter(uploadFragment, "this$0");
                Intrinsics.checkNotNullParameter(lid, "$lid");
                dialog.dismiss();
                TagChipList tagHelper = uploadFragment.getTagHelper();
                if (tagHelper != null) {
                    // The tag with this id is passed to selectTag with false. Nothing happens when
                    // the fragment has no tag helper.
                    tagHelper.selectTag(lid, false);
                }
                break;
            case 12:
                Context context = (Context) this.target;
                DiscoverListFragment discoverListFragment = (DiscoverListFragment) this.payload;
                DiscoverListFragment.Companion companion6 = DiscoverListFragment.Companion;
                Intrinsics.checkNotNullParameter(context, "$mContext");
                Intrinsics.checkNotNullParameter(discoverListFragment, "this$0");
                dialog.dismiss();
                // Opens the system location source settings screen. The intent starts only if some
                // activity can handle it; otherwise the click only closes the dialog.
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    // Started from the fragment with request code 111, so the result comes back to
                    // the fragment's onActivityResult with that code.
                    discoverListFragment.startActivityForResult(intent, 111);
                }
                break;
            case 13:
                PermissionTask permissionTask = (PermissionTask) this.target;
                DiscoverListFragment discoverFragment = (DiscoverListFragment) this.payload;
                Intrinsics.checkNotNullParameter(permissionTask, "$request");
                Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
                dialog.dismiss();
                // The pending permission request is cancelled first, then the list is refreshed
                // with whatever permission state exists at that moment.
                permissionTask.cancel();
                DiscoverListFragment.Companion companion7 = DiscoverListFragment.Companion;
                discoverFragment.refreshList();
                break;
            case 14:
                Defined.GameType gameType = (Defined.GameType) this.target;
                // Only the room data is null-checked; the game type from target is passed on as
                // given.
                IslandRoomData roomData = (IslandRoomData) this.payload;
                Intrinsics.checkNotNullParameter(roomData, "$item");
                dialog.dismiss();
                // Joins the room whose number is in the payload, using the game type from target
                // and fixed values for the remaining arguments.
                RoomNavigator.INSTANCE.joinRoomWithDefaults(gameType, roomData.getRoomNo(), 1, "");
                break;
            case 15:
                PuzzleContentFragment puzzleFragment = (PuzzleContentFragment) this.target;
                String exchangeId = (String) this.payload;
                Intrinsics.checkNotNullParameter(puzzleFragment, "this$0");
                Intrinsics.checkNotNullParameter(exchangeId, "$it");
                dialog.dismiss();
                PuzzleContentFragment.Companion companion8 = PuzzleContentFragment.Companion;
                PuzzleViewModel puzzleViewModel = puzzleFragment.getPuzzleViewModel();
                // The activity id comes from the fragment's current tab item and the exchange id
                // from the payload. Both go into ExchangeCoroutine, which is launched through
                // launchScoped on the fragment's PuzzleViewModel.
                String actId = puzzleFragment.getTabItem().getId();
                Intrinsics.checkNotNullParameter(actId, "actId");
                BaseViewModel.Companion.launchScoped(puzzleViewModel, new ExchangeCoroutine(puzzleViewModel, actId, exchangeId));
                break;
            case 16:
                LoversCheckActivity loversCheckActivity = (LoversCheckActivity) this.target;
                // The payload is the notice text shown in the banner below.
                String noticeMessage = (String) this.payload;
                LoversCheckActivity.Companion companion9 = LoversCheckActivity.Companion;
                Intrinsics.checkNotNullParameter(loversCheckActivity, "this$0");
                PropShopView propShopView = (PropShopView) loversCheckActivity.getPresenter();
                if (propShopView != null) {
                    // The banner is shown with the nest id and the payload message before the
                    // dialog is dismissed. The null check on dialog lets this branch run without
                    // one.
                    propShopView.showNoticeBanner(loversCheckActivity.getNestId(), noticeMessage);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 17:
                LoversMainActivity loversMainActivity = (LoversMainActivity) this.target;
                LoversResp.MarryUser marryUser = (LoversResp.MarryUser) this.payload;
                LoversMainActivity.Launcher launcher = LoversMainActivity.Launcher;
                Intrinsics.checkNotNullParameter(loversMainActivity, "this$0");
                Intrinsics.checkNotNullParameter(marryUser, "$item");
                UserDetailActivityV2.Launcher userDetailLauncher = UserDetailActivityV2.Launcher;
                // A ChatOne is built from the chosen partner's avatar, nickname and id. The user
                // detail screen is started from the lovers activity before the dialog is
                // dismissed.
                ChatOne chatOne2 = new ChatOne(marryUser.avatar, marryUser.nickname, marryUser.id);
                userDetailLauncher.getClass();
                UserDetailActivityV2.Launcher.start(loversMainActivity, chatOne2);
                dialog.dismiss();
                break;
            case 18:
                AuthorSoupSearchActivity authorSoupSearchActivity = (AuthorSoupSearchActivity) this.target;
                SoupSearch authorSearchSoup = (SoupSearch) this.payload;
                Intrinsics.checkNotNullParameter(authorSoupSearchActivity, "this$0");
                dialog.dismiss();
                // Cases 18 and 19 behave the same way: close the dialog and pass the chosen
                // SoupSearch to their own presenter's selectSoup, or do nothing when there is no
                // presenter.
                SearchPresenter searchPresenter = (SearchPresenter) authorSoupSearchActivity.getPresenter();
                if (searchPresenter != null) {
                    searchPresenter.selectSoup(authorSearchSoup);
                }
                break;
            case 19:
                SoupSearchActivity soupSearchActivity = (SoupSearchActivity) this.target;
                SoupSearch selectedSoup = (SoupSearch) this.payload;
                Intrinsics.checkNotNullParameter(soupSearchActivity, "this$0");
                dialog.dismiss();
                SearchPresenter searchPresenter2 = (SearchPresenter) soupSearchActivity.getPresenter();
                if (searchPresenter2 != null) {
                    searchPresenter2.selectSoup(selectedSoup);
                }
                break;
            default:
                // Reached for action 20 and for every other value outside 0 to 19.
                WeddingBookingActivity bookingActivity = (WeddingBookingActivity) this.target;
                Ref.ObjectRef bookingTimeInfoRef = (Ref.ObjectRef) this.payload;
                Intrinsics.checkNotNullParameter(bookingActivity, "this$0");
                Intrinsics.checkNotNullParameter(bookingTimeInfoRef, "$bookingTimeInfo");
                dialog.dismiss();
                // The loading indicator is shown before the presenter check. When the activity has
                // no presenter, the indicator stays shown and no detail request is made.
                bookingActivity.showLoading();
                LoversPropView loversPropView = (LoversPropView) bookingActivity.getPresenter();
                if (loversPropView != null) {
                    String selectedDate = bookingActivity.getSelectedDate();
                    BookingTimeInfo bookingTimeInfo = (BookingTimeInfo) bookingTimeInfoRef.element;
                    // Passes the selected date and the start time from the referenced
                    // BookingTimeInfo. When the reference holds no info, null is passed as the
                    // start time.
                    loversPropView.showDetail(selectedDate, bookingTimeInfo != null ? bookingTimeInfo.startTime : null);
                    break;
                }
                break;
        }
    }
}
