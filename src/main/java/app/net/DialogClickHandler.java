/*
 * Maps a dialog button click to one action chosen by an integer id, using one captured object per
 * listener. A caller builds a DialogClickHandler with the object the action needs and the id of
 * the case, then hands it to a dialog as its OnClickListener. When the click arrives, onClick
 * casts target to the type that case expects. Actions range from joining rooms and opening screens
 * to sending socket messages through NettyFacade and starting Rx HTTP calls. The pairing of id and
 * target type is checked only at click time, not at construction.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.http.result.StoryListResponse;
import com.zenmelin.oao.http.service.ApiService;
import com.zenmelin.oao.manager.SessionManager;
import com.zenmelin.oao.manager.TrackingReporter;
import com.zenmelin.oao.manager.PrivilegeManager;
import com.zenmelin.oao.manager.roomrequest.RoomRequestManager;
import com.zenmelin.oao.module.acts.turtle.TurtleIslandsFragment;
import com.zenmelin.oao.module.chat.ChatActivity;
import com.zenmelin.oao.module.chat.CustomEmojiFragment;
import com.zenmelin.oao.module.chat.adapter.CustomEmojiAdapter;
import com.zenmelin.oao.module.family.GroupCreateActivity;
import com.zenmelin.oao.module.family.GroupSettingsEditActivity;
import com.zenmelin.oao.module.game.live.widget.VoiceAvatarView;
import com.zenmelin.oao.module.game.story.DeleteAccountActivity;
import com.zenmelin.oao.module.game.story.DeleteAccountSuccessActivity;
import com.zenmelin.oao.module.game.story.ScriptDetailActivity;
import com.zenmelin.oao.module.game.story.SettingsActivity;
import com.zenmelin.oao.module.game.story.StorySimilarActivity;
import com.zenmelin.oao.module.game.story.UserPrivateStoryDetailActivity;
import com.zenmelin.oao.module.game.story.upload.ScriptUploadSpecificFragment;
import com.zenmelin.oao.module.game.story.upload.UserPrivateStoryEditActivity;
import com.zenmelin.oao.module.home.DiscoverListFragment;
import com.zenmelin.oao.module.member.MemberActivity;
import com.zenmelin.oao.module.splash.LauncherActivity;
import com.zenmelin.oao.module.usercenter.UserDetailEditActivity;
import com.zenmelin.oao.util.AppHelper;
import com.zenmelin.wolf.common.communication.netty.NettyFacade;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.Room;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.adapter.RoomNavigator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.live.auction.ViewActionTask;
import ui.dialogs.ChatAuthorityHelper;
import app.ui.banner.RoomItem;
import app.base.BasePresenter;
import app.clue.ClueListFragment;
import app.config.SpyRoomPresenter;
import app.island.dialog.IslandCardDisplayDialog;
import app.chat.presenter.CustomEmojiPresenter;
import app.home.events.AlertDialogHolder;
import app.home.events.HomeEventHandler;
import app.live.room.BlindDateController;
import app.live.room.CoupleRoomPanel;
import app.live.room.LiveRoomListener;
import app.live.room.LiveRoomManager;
import app.live.room.MicArrangeBinder;
import app.chat.mapper.SimpleRoom;
import app.chat.message.LiveServiceManager;
import app.callback.UserScriptCallback;
import app.store.purchase.LuckyDrawSuccessListDialog;
import app.chat.room.PrivateChatInputController;
import app.model3.GamePosition;
import app.model3.GameSeatController;
import app.story.RoomManager;
import app.story.StoryDeleteErrorHandler;
import app.story.StoryDeleteSuccessHandler;
import app.util2.NetworkUtils;
import app.util2.ToastUtil;
import app.story.view.StoryPresenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/* Shared click listener for many dialogs: actionId selects the handler, target is the captured object. */
public final class DialogClickHandler implements android.content.DialogInterface.OnClickListener {

    /**
     * The cast applied to target depends on actionId. An object of the wrong type for the chosen
     * id fails with ClassCastException only when the button is clicked.
     */
    public final Object target;

    /**
     * Ids 0 to 28 pick a specific case. Every other value, negative ones included, falls to the
     * default branch, which treats target as a LuckyDrawSuccessListDialog.
     */
    public final int actionId;

    /**
     * Stores both values without checks, so nulls and type mismatches surface only when onClick
     * runs.
     */
    public DialogClickHandler(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Each case casts target to its own type, and most pass it to
        // Intrinsics.checkNotNullParameter, which throws if it is null. Cases differ in whether
        // the dialog is dismissed before the action, after it, or not at all.
        switch (this.actionId) {
            case 0:
                SimpleRoom simpleRoom = (SimpleRoom) this.target;
                dialogInterface.dismiss();
                // Joins the room given by the SimpleRoom's number and by its game type, mapped
                // through Defined.GameType.forNumber. The last two arguments are fixed at 1 and an
                // empty string.
                RoomNavigator.INSTANCE.joinRoomWithDefaults(Defined.GameType.forNumber(simpleRoom.getGameType()), simpleRoom.getRoomNo(), 1, "");
                return;
            case 1:
                Context context = (Context) this.target;
                PrivilegeManager privilegeManager = PrivilegeManager.INSTANCE;
                Intrinsics.checkNotNullParameter(context, "$context");
                dialogInterface.dismiss();
                UserDetailEditActivity.Companion.getClass();
                // Starts UserDetailEditActivity from the captured context once the dialog is gone.
                context.startActivity(new Intent(context, UserDetailEditActivity.class));
                return;
            case 2:
                // Here target is a Ref.ObjectRef holder, so the dialog it points to is read at
                // click time. If the holder's element is still null, nothing is dismissed and the
                // click does nothing.
                Ref.ObjectRef dialog = (Ref.ObjectRef) this.target;
                TurtleIslandsFragment.Companion turtleCompanion = TurtleIslandsFragment.Companion;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                AppCompatDialog appCompatDialog = (AppCompatDialog) dialog.element;
                if (appCompatDialog != null) {
                    appCompatDialog.dismiss();
                    return;
                }
                return;
            case 3:
                ChatActivity chatActivity = (ChatActivity) this.target;
                ChatActivity.Companion chatCompanion = ChatActivity.Companion;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                // Finishes the ChatActivity without dismissing the dialog itself.
                chatActivity.finish();
                return;
            case 4:
                CustomEmojiFragment emojiFragment = (CustomEmojiFragment) this.target;
                CustomEmojiFragment.Factory factory = CustomEmojiFragment.Factory;
                Intrinsics.checkNotNullParameter(emojiFragment, "this$0");
                dialogInterface.dismiss();
                // Copies the adapter's selected emojis into a new ArrayList and hands that copy to
                // the fragment's presenter through onListLoaded. When there is no adapter, nothing
                // is passed on.
                CustomEmojiAdapter customEmojiAdapter = emojiFragment.getAdapter();
                if (customEmojiAdapter != null) {
                    ArrayList selectedItems = new ArrayList(customEmojiAdapter.getSelectedEmojis());
                    if (selectedItems != null) {
                        ((CustomEmojiPresenter) emojiFragment.presenter).onListLoaded(selectedItems);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // Forwards the click to the wrapped listener with the same dialog and which value,
                // so that listener decides about dismissal and anything else.
                DialogInterface.OnClickListener cancelListen = (DialogInterface.OnClickListener) this.target;
                ChatAuthorityHelper authorityHelper = ChatAuthorityHelper.INSTANCE;
                Intrinsics.checkNotNullParameter(cancelListen, "$cancelListen");
                cancelListen.onClick(dialogInterface, which);
                return;
            case 6:
                GroupCreateActivity groupCreateActivity = (GroupCreateActivity) this.target;
                GroupCreateActivity.Companion groupCreateCompanion = GroupCreateActivity.Companion;
                Intrinsics.checkNotNullParameter(groupCreateActivity, "this$0");
                dialogInterface.dismiss();
                // Opens the system location settings screen for a result only if some activity
                // resolves the intent. The result returns to groupCreateActivity's
                // onActivityResult tagged with request code 102. If nothing resolves, the click
                // only dismisses.
                Intent locationIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                if (locationIntent.resolveActivity(groupCreateActivity.getPackageManager()) != null) {
                    groupCreateActivity.startActivityForResult(locationIntent, 102);
                    return;
                }
                return;
            case 7:
                GroupSettingsEditActivity groupSettingsActivity = (GroupSettingsEditActivity) this.target;
                Intrinsics.checkNotNullParameter(groupSettingsActivity, "this$0");
                dialogInterface.dismiss();
                GroupSettingsEditActivity.Companion groupSettingsCompanion = GroupSettingsEditActivity.Companion;
                // Resets the changed flag first, so onBackPressed runs with the content seen as
                // unchanged.
                groupSettingsActivity.setContentChanged(false);
                groupSettingsActivity.onBackPressed();
                return;
            case 8:
                String uid = (String) this.target;
                GameSeatController seatController = GameSeatController.INSTANCE;
                Intrinsics.checkNotNullParameter(uid, "$uid");
                dialogInterface.dismiss();
                // Sends a room kick for uid, using the game type and room number that
                // GameSeatController holds at click time. sendWithoutResult waits for no reply
                // here.
                NettyFacade.sendWithoutResult(Room.CRoomKick.newBuilder().setGameType(GameSeatController.INSTANCE.getGameType()).setRoomNo(GameSeatController.INSTANCE.getRoomNo()).setTargetUid(uid).build());
                return;
            case 9:
                PrivateChatInputController inputController = (PrivateChatInputController) this.target;
                Intrinsics.checkNotNullParameter(inputController, "this$0");
                // Runs the controller's onReady callback, if one is set, and dismisses only
                // afterwards.
                Function0<Unit> confirmAction = inputController.getOnReady();
                if (confirmAction != null) {
                    confirmAction.invoke();
                }
                dialogInterface.dismiss();
                return;
            case 10:
                BlindDateController blindDateController = (BlindDateController) this.target;
                Intrinsics.checkNotNullParameter(blindDateController, "this$0");
                dialogInterface.dismiss();
                LiveRoomListener liveRoomListener = blindDateController.getPresenter();
                if (liveRoomListener != null) {
                    // Asks the presenter to end the blind-date game, passing the controller's
                    // pending status. Without a presenter the dialog still closes, but nothing is
                    // sent.
                    liveRoomListener.sendBlindDateOp(blindDateController.getPendingStatus(), Live.BlindDateOp.BLIND_DATE_OP_END_GAME, null);
                    return;
                }
                return;
            case 11:
                CoupleRoomPanel coupleRoomPanel = (CoupleRoomPanel) this.target;
                Intrinsics.checkNotNullParameter(coupleRoomPanel, "this$0");
                LiveRoomManager.INSTANCE.getClass();
                // Turns off the static LiveRoomManager.canSwitch flag before the force-exit dialog
                // appears. Every reader of LiveRoomManager sees this change.
                LiveRoomManager.canSwitch = false;
                dialogInterface.dismiss();
                coupleRoomPanel.showForceExitDialog();
                return;
            case 12:
                MicArrangeBinder micArrangeBinder = (MicArrangeBinder) this.target;
                Intrinsics.checkNotNullParameter(micArrangeBinder, "this$0");
                dialogInterface.dismiss();
                LiveRoomManager.INSTANCE.getClass();
                // Mic-order mode starts only when the room has seats and at least one seat view is
                // open. For example, three seats that are all closed leave hasOpenSeat false, and
                // the toast is shown. A seatsCount of zero skips the scan and also ends at the
                // toast.
                if (LiveRoomManager.seatsCount > 0) {
                    List seats = micArrangeBinder.voiceLayout.getSeatsOf(Defined.PositionType.POSITION_SEAT);
                    // An empty seat list skips the scan. Otherwise the loop stops at the first
                    // open seat.
                    boolean isCollection = seats instanceof Collection;
                    boolean hasOpenSeat = false;
                    if (!isCollection || !seats.isEmpty()) {
                        Iterator it = seats.iterator();
                        while (it.hasNext()) {
                            GamePosition gamePosition = ((VoiceAvatarView) it.next()).getPosition();
                            // a seat without position data counts as open
                            if (gamePosition == null || gamePosition.getOpen()) {
                                hasOpenSeat = true;
                                break;
                            }
                        }
                    }
                    if (hasOpenSeat) {
                        LiveRoomListener roomListener = micArrangeBinder.roomView.getRoomCallback();
                        if (roomListener != null) {
                            // If a seat is open but the room has no callback, the method returns
                            // with neither a toast nor a start.
                            roomListener.onLiveStart();
                            return;
                        }
                        return;
                    }
                }
                // Reached when no seat is open or seatsCount is not positive.
                micArrangeBinder.activity.showToast("至少开启一个座位才可以开启麦序\n模式");
                return;
            case 13:
                SpyRoomPresenter spyRoomPresenter = (SpyRoomPresenter) this.target;
                SpyRoomPresenter.Companion spyRoomCompanion = SpyRoomPresenter.Companion;
                Intrinsics.checkNotNullParameter(spyRoomPresenter, "this$0");
                dialogInterface.dismiss();
                // Dismisses, then asks the presenter to show its exit tip.
                spyRoomPresenter.showExitTip();
                return;
            case 14:
                DeleteAccountActivity deleteAccountActivity = (DeleteAccountActivity) this.target;
                DeleteAccountActivity.Companion deleteAccountCompanion = DeleteAccountActivity.Companion;
                Intrinsics.checkNotNullParameter(deleteAccountActivity, "this$0");
                dialogInterface.dismiss();
                // isLocalEnv decides the path. In the local environment the account is treated as
                // cancelled at once: a toast, a logout, and DeleteAccountSuccessActivity started
                // with overDay fixed at 15. No presenter call is made on that path.
                Boolean isLocal = AppController.get().isLocalEnv();
                Intrinsics.checkNotNullExpressionValue(isLocal, "get().isLocalEnv");
                if (isLocal.booleanValue()) {
                    ToastUtil.showToastWithDuration(0, "注销成功!");
                    AppHelper.logout(deleteAccountActivity);
                    DeleteAccountSuccessActivity.Companion.getClass();
                    Intent successIntent = new Intent(deleteAccountActivity, DeleteAccountSuccessActivity.class);
                    successIntent.putExtra("overDay", 15);
                    deleteAccountActivity.startActivity(successIntent);
                    return;
                }
                // Otherwise shows a loading dialog and calls the presenter's onScriptCleared.
                // Nothing in this branch hides the loading dialog, and with no presenter it simply
                // stays up.
                deleteAccountActivity.showLoadingDialog("正在注销...", true);
                UserScriptCallback presentPresenter = (UserScriptCallback) deleteAccountActivity.getPresenter();
                if (presentPresenter != null) {
                    presentPresenter.onScriptCleared();
                    return;
                }
                return;
            case 15:
                RoomItem lLantaRen = (RoomItem) this.target;
                Intrinsics.checkNotNullParameter(lLantaRen, "$lLantaRen");
                dialogInterface.dismiss();
                // Same join as case 0, but the game type comes from the RoomItem's itemType field.
                RoomNavigator.INSTANCE.joinRoomWithDefaults(Defined.GameType.forNumber(lLantaRen.itemType), lLantaRen.getRoomNo(), 1, "");
                return;
            case 16:
                ScriptDetailActivity scriptDetailActivity = (ScriptDetailActivity) this.target;
                Intrinsics.checkNotNullParameter(scriptDetailActivity, "this$0");
                dialogInterface.dismiss();
                StoryPresenter storyPresenter = (StoryPresenter) scriptDetailActivity.getPresenter();
                if (storyPresenter != null) {
                    StoryListResponse story = scriptDetailActivity.getStory();
                    // Passes the story id to onStoryShared, or null when the activity holds no
                    // story.
                    storyPresenter.onStoryShared(story != null ? story.id : null);
                    return;
                }
                return;
            case 17:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                dialogInterface.dismiss();
                settingsActivity.showLoadingDialog("正在退出...", true);
                // Creates the Handler lazily on first use. Removing any pending hideRunnable
                // before posting a new one means repeated clicks leave a single run, 1500 ms after
                // the last click.
                if (settingsActivity.getHandler() == null) {
                    settingsActivity.setHandler(new Handler());
                }
                Handler handler = settingsActivity.getHandler();
                ViewActionTask hideRunnable = settingsActivity.getHideRunnable();
                if (handler != null) {
                    handler.removeCallbacks(hideRunnable);
                }
                Handler postHandler = settingsActivity.getHandler();
                if (postHandler != null) {
                    postHandler.postDelayed(hideRunnable, 1500L);
                    return;
                }
                return;
            case 18:
                StorySimilarActivity storySimilarActivity = (StorySimilarActivity) this.target;
                Intrinsics.checkNotNullParameter(storySimilarActivity, "this$0");
                dialogInterface.dismiss();
                StorySimilarActivity.Companion storySimilarCompanion = StorySimilarActivity.Companion;
                // Shows a loading dialog, then asks the presenter to mark the story by its id.
                // Nothing here hides the dialog if there is no presenter.
                storySimilarActivity.showLoadingDialog("处理中...", true);
                StoryPresenter similarPresenter = (StoryPresenter) storySimilarActivity.getPresenter();
                if (similarPresenter != null) {
                    similarPresenter.onScriptMarked(storySimilarActivity.getStoryId());
                    return;
                }
                return;
            case 19:
                UserPrivateStoryDetailActivity storyDetailActivity = (UserPrivateStoryDetailActivity) this.target;
                Intrinsics.checkNotNullParameter(storyDetailActivity, "this$0");
                dialogInterface.dismiss();
                UserPrivateStoryDetailActivity.Companion storyDetailCompanion = UserPrivateStoryDetailActivity.Companion;
                ApiService apiService = ApiClient.getApiService();
                StoryListResponse privateStory = storyDetailActivity.getStoryItem();
                String privateStoryId = privateStory != null ? privateStory.id : null;
                // Deletes the private story over HTTP. The request runs on the IO scheduler, and
                // the result comes back on the main thread to StoryDeleteSuccessHandler or
                // StoryDeleteErrorHandler. A missing story item sends a null id.
                Disposable deleteDisposable = apiService.deletePrivateStory(privateStoryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StoryDeleteSuccessHandler(storyDetailActivity), StoryDeleteErrorHandler.instance);
                Intrinsics.checkNotNullExpressionValue(deleteDisposable, "private fun deleteStory(\u2026e?.add(lDisposable)\n    }");
                // Adds the subscription to the activity's CompositeDisposable, so clearing that
                // composite cancels the request. If the composite is null, the subscription is not
                // tracked.
                CompositeDisposable compositeDisposable = storyDetailActivity.compositeDisposable;
                if (compositeDisposable != null) {
                    compositeDisposable.add(deleteDisposable);
                    return;
                }
                return;
            case 20:
                ClueListFragment clueListFragment = (ClueListFragment) this.target;
                Intrinsics.checkNotNullParameter(clueListFragment, "this$0");
                // Reports tracking type 46 first, whether or not the network is available.
                TrackingReporter.INSTANCE.reportType(46);
                BasePresenter basePresenter = clueListFragment.presenter;
                basePresenter.getClass();
                // Without network, the presenter shows its no-network state. Otherwise a buy-clue
                // action goes out with the room number, game id and script id from RoomManager. In
                // both cases the dialog is dismissed afterwards.
                if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
                    basePresenter.showNotNetwork();
                } else {
                    NettyFacade.sendWithoutResult(Oao.COaoAction.newBuilder().setRoomNo(RoomManager.INSTANCE.getRoomNo()).setGameId(RoomManager.gameId).setActionType(Oao.OaoActionType.OAO_ACTION_BUY_HIS_CLUE).setScriptId(RoomManager.getScriptId()).build());
                }
                dialogInterface.dismiss();
                return;
            case 21:
                IslandCardDisplayDialog self = (IslandCardDisplayDialog) this.target;
                Intrinsics.checkNotNullParameter(self, "$self");
                dialogInterface.dismiss();
                // Dismisses the clicked dialog and then shows the captured IslandCardDisplayDialog
                // again.
                self.show();
                return;
            case 22:
                ScriptUploadSpecificFragment uploadFragment = (ScriptUploadSpecificFragment) this.target;
                ScriptUploadSpecificFragment.Companion uploadCompanion = ScriptUploadSpecificFragment.Companion;
                Intrinsics.checkNotNullParameter(uploadFragment, "this$0");
                dialogInterface.dismiss();
                // Finishes the host activity. A fragment that is no longer attached returns null,
                // and then nothing happens.
                Activity activity = uploadFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            case 23:
                ((UserPrivateStoryEditActivity) this.target).onDiscardDialogDismiss(dialogInterface);
                return;
            case 24:
                View view = (View) this.target;
                Intrinsics.checkNotNullParameter(view, "$it");
                MemberActivity.Navigator navigator = MemberActivity.Navigator;
                Context memberContext = view.getContext();
                Intrinsics.checkNotNullExpressionValue(memberContext, "it.context");
                navigator.getClass();
                // Starts MemberActivity from the captured view's context and dismisses only after
                // that.
                MemberActivity.Navigator.start(memberContext);
                dialogInterface.dismiss();
                return;
            case 25:
                DiscoverListFragment discoverListFragment = (DiscoverListFragment) this.target;
                DiscoverListFragment.Companion discoverCompanion = DiscoverListFragment.Companion;
                Intrinsics.checkNotNullParameter(discoverListFragment, "this$0");
                dialogInterface.dismiss();
                // Dismisses and reloads the discover list.
                discoverListFragment.refreshList();
                return;
            case 26:
                AlertDialogHolder alertDialogHolder = (AlertDialogHolder) this.target;
                Intrinsics.checkNotNullParameter(alertDialogHolder, "this$0");
                dialogInterface.dismiss();
                SessionManager.INSTANCE.getClass();
                // Marks the session as not initialized. Then RoomRequestManager's pending request
                // is disposed, but only if it exists and is not already disposed.
                SessionManager.INSTANCE.setInitialized(false);
                RoomRequestManager.INSTANCE.getClass();
                Disposable pendingDisposable = RoomRequestManager.pendingRequest;
                if (pendingDisposable != null) {
                    if (pendingDisposable.isDisposed()) {
                        pendingDisposable = null;
                    }
                    if (pendingDisposable != null) {
                        pendingDisposable.dispose();
                    }
                }
                return;
            case 27:
                HomeEventHandler homeEventHandler = (HomeEventHandler) this.target;
                Intrinsics.checkNotNullParameter(homeEventHandler, "this$0");
                dialogInterface.dismiss();
                LiveServiceManager.Companion.getClass();
                // Stops the live service tied to the handler's activity before the app exits.
                LiveServiceManager.Companion.getInstance2().stopLiveService(homeEventHandler.getActivity());
                AppHelper.exitApp();
                return;
            case 28:
                LauncherActivity launcherActivity = (LauncherActivity) this.target;
                LauncherActivity.Companion launcherCompanion = LauncherActivity.Companion;
                Intrinsics.checkNotNullParameter(launcherActivity, "this$0");
                dialogInterface.dismiss();
                // Dismisses and continues launcher navigation through navigateNext.
                launcherActivity.navigateNext();
                return;
            default:
                // Any id above 28 or below 0 lands here. It dismisses both the clicked dialog and
                // the LuckyDrawSuccessListDialog that holds it.
                LuckyDrawSuccessListDialog luckyDrawDialog = (LuckyDrawSuccessListDialog) this.target;
                Intrinsics.checkNotNullParameter(luckyDrawDialog, "this$0");
                dialogInterface.dismiss();
                luckyDrawDialog.dismiss();
                return;
        }
    }
}
