/*
 * Routes a click to one of many handlers, chosen by the kind fixed at construction. The target is
 * cast to whatever type that branch expects, so a kind paired with the wrong target throws
 * ClassCastException on the first click. Several branches only dismiss, toggle or open a screen.
 * The game-room branches 9, 11 and 12 use the user's seat, microphone and game state to decide
 * whether to open a text input dialog; they store that dialog on the room object and then show it.
 * Network branches subscribe on the io scheduler, deliver results on the main thread and pass the
 * disposable to an owner.
 */
package app.listeners2;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.net.ApiClient;

import app.textextra.TextExtraBean;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.zenmelin.app.chat.model.GroupApplyMessage;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.R;
import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.LoversResp;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.manager.config.OfficialContact;
import com.zenmelin.oao.module.basic.SimpleWebActivity;
import com.zenmelin.oao.module.game.spy.widgets.SpyRoomSeatLayout;
import com.zenmelin.oao.module.game.story.SettingsActivity;
import com.zenmelin.oao.module.game.story.upload.UserSelfStoryUploadActivity;
import com.zenmelin.oao.module.game.story.widgets.IslandRoomSeatLayout;
import com.zenmelin.oao.module.game.story.widgets.TextRoomSeatLayout;
import com.zenmelin.oao.module.gifts.view.PresentDescView;
import com.zenmelin.oao.module.home.DiscoverListFragment;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.home.question.QuestionFragment;
import com.zenmelin.oao.module.home.question.WantUseListFragment;
import com.zenmelin.oao.module.home.subscribe.SubscribeMessageActivity;
import com.zenmelin.oao.module.lucky.data.LuckyDrawItem;
import com.zenmelin.oao.module.lucky.view.LuckyTurntableView;
import com.zenmelin.oao.module.relationship.adapter.LoversFriendAdapter;
import com.zenmelin.oao.module.relationship.ui.LoversMainActivity;
import com.zenmelin.oao.module.relationship.view.LimitRelationEffectLayer;
import com.zenmelin.oao.module.splash.UserInfoEditActivity;
import com.zenmelin.oao.module.store.data.PropPreviewInfo;
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2;
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity;
import com.zenmelin.oao.util.AppHelper;
import com.zenmelin.oao.util.DialogUtils;
import com.zenmelin.oao.widget.banner.AppNoticeLayout;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.Spy;
import com.umeng.analytics.MobclickAgent;

import app.common.res.ResourceHelper;

import app.ui2.BaseDialog;
import app.dialog5.VillageBanDialog;

import app.gift.GiftSendPanel;

import app.family.dialog.GroupMessageDialog;

import app.game.ui.QuickAnswerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseListFragment;

import app.account2.LoginPresenter;

import app.lovers.LoversLinkedEnjoyDialog;



import app.store.purchase.LuckyPropDetailsDialog;
import app.store.purchase.PropInfoLoader;

import question.QuestionCardConsumer;
import app.game.story2.QuestionCardDialog;
import app.game.story2.StackTraceLogger;

import app.liveroom.rank.LiveRoomOldRankFragment;

import app.relationship2.LimitRelationErrorConsumer;
import app.relationship2.LimitRelationSuccessConsumer;

import app.game.story3.IslandGameRoom;
import app.game.story3.ScriptTextUpdater;
import app.game.story3.SetDescTextLambda;
import app.game.story3.SubmitQuestionAction;
import app.game.story3.SubmitTextLambda;
import app.game.story3.TextRoomFragment;
import app.game.story3.UseGameItemLambda;

import app.model3.GameUser;

import app.share.ShareBoardDialog;

import sheet.SheetDialog;

import app.config.ChatInputSubmitter;
import app.config.DescriptionBinder;
import app.config.SpyGameState;
import app.config.SpyRoomPresenter;

import square.SquareDynamicFragment;

import app.story.RoomManager;

import app.util2.ToastUtil;

import app.quiz.MultiDismissClickListener;
import app.quiz.SelfStoryUploadDialogListener;

import app.loadmore.WantUseDialog;

import app.home.presenter.WantUsePresenter2;
import app.home.presenter.CancelErrorConsumer;
import app.home.presenter.ResultConsumer;

import app.wedding.WeddingBookingType;

import app.common.function.Function0;
import kotlin.jvm.functions.Function2;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.text.StringsKt;
import kotlin.Triple;
import kotlin.Unit;

/** Shared click listener; {@link #kind} selects which handler runs on {@link #target}. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick. Values 0 to 28 have their own branch; any other value,
     * negatives included, dismisses a ShareBoardDialog.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. Its runtime type must match the branch for kind, since
     * each branch casts it without checking.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        // A scratch flag that starts true and that several branches reuse with their own meaning:
        // new checked state, field currently masked, typing notification enabled, or lovers list
        // empty.
        boolean flag = true;
        Object target = this.target;
        switch (kind) {
            case 0:
                DecorFragment decorFragment = (DecorFragment) target;
                ArrayList<View> views = decorFragment.views;
                // This is -1 when the clicked view is not in the list, which makes proceed false
                // below, so nothing changes.
                int indexOf = views.indexOf(view);
                ChannelInfo channelInfo = decorFragment.channelInfo;
                // A checked view is only unchecked when no minimum selection is required.
                if (channelInfo.minChecked < 1 && DecorFragment.isChecked(view)) {
                    flag = false;
                }
                // The interceptor gets the view, its index, the requested state and true, and
                // returns true to veto the change. Example: minChecked is 0 and the view at index
                // 2 is already checked, so flag is false; if the interceptor returns false,
                // updateChecked(false, ...) unchecks index 2.
                boolean proceed = (indexOf >= 0 && indexOf < views.size()) ? !((Boolean) ((kotlin.jvm.functions.Function4) channelInfo.checkInterceptor).invoke(views.get(indexOf), Integer.valueOf(indexOf), Boolean.valueOf(flag), Boolean.TRUE)).booleanValue() : false;
                if (proceed) {
                    decorFragment.updateChecked(flag, true, true, false, views.indexOf(view));
                    return;
                }
                return;
            case 1:
                SheetDialog sheetDialog = (SheetDialog) target;
                // Outside clicks cancel the dialog only if it is cancelable and currently showing.
                if (sheetDialog.cancelable && sheetDialog.isShowing()) {
                    // The theme attribute is read once and then cached; closeOnTouchOutsideSet
                    // records that closeOnTouchOutside now holds the theme's value.
                    if (!sheetDialog.closeOnTouchOutsideSet) {
                        TypedArray attributes = sheetDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        // Falls back to true when the theme does not define the attribute.
                        sheetDialog.closeOnTouchOutside = attributes.getBoolean(0, true);
                        // A TypedArray must be recycled once read and not used afterwards.
                        attributes.recycle();
                        sheetDialog.closeOnTouchOutsideSet = true;
                    }
                    // When the theme turns off close-on-outside-touch, the click is ignored.
                    if (sheetDialog.closeOnTouchOutside) {
                        sheetDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                TextInputLayout clearTextLayout = (TextInputLayout) target;
                EditText editText = clearTextLayout.getEditText();
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // Clears the text in place, so the same Editable stays attached; a null
                        // text leaves nothing to clear.
                        text.clear();
                    }
                    // Redraws the end icon so it matches the now empty field. This is skipped
                    // entirely when the layout has no EditText.
                    clearTextLayout.refreshEndIconDrawableState();
                    return;
                }
                return;
            case 3:
                android.widget.AutoCompleteTextView dropdown = (android.widget.AutoCompleteTextView) target;
                // A click while the suggestion list is open closes it; otherwise the click opens
                // it.
                if (dropdown.isPopupShowing()) dropdown.dismissDropDown(); else dropdown.showDropDown();
                return;
            case 4:
                TextInputLayout passwordLayout = (TextInputLayout) target;
                TextView textView = passwordLayout.getEditText();
                if (textView != null) {
                    // The cursor position is saved first, because swapping the transformation
                    // method can move the selection.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordLayout.getEditText();
                    // flag stays true only when the field is currently masked by a
                    // PasswordTransformationMethod. In that case the mask is removed; otherwise it
                    // is applied, so each click flips visibility.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        flag = false;
                    }
                    if (flag) {
                        passwordLayout.getEditText().setTransformationMethod(null);
                    } else {
                        passwordLayout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // selectionEnd is -1 when the field has no selection; the cursor is then left
                    // wherever the new method puts it.
                    if (selectionEnd >= 0) {
                        passwordLayout.getEditText().setSelection(selectionEnd);
                    }
                    passwordLayout.refreshEndIconDrawableState();
                    return;
                }
                return;
            case 5:
                Function0 action = (Function0) target;
                // Runs a stored no-argument action. Unlike branch 15, the clicked view is not
                // passed.
                action.invoke();
                return;
            case 6:
                OfficialContact officialContact = (OfficialContact) target;
                // Copies the account as a string, then shows a short toast confirming the copy,
                // passing duration 0 as given.
                AppHelper.copyToClipboard(ResourceHelper.context, String.valueOf(officialContact.getAccount()));
                ToastUtil.showToastWithDuration(0, "复制成功");
                return;
            case 7:
                SimpleWebActivity simpleWebActivity = (SimpleWebActivity) target;
                // Skips the reload while a page is still loading, so repeated clicks do not
                // restart it.
                if (!simpleWebActivity.getLoading()) {
                    // The waiting message is shown even when the WebView turns out to be null and
                    // no reload happens.
                    simpleWebActivity.showEmptyState("正在重新加载，请稍候", true);
                    WebView webView = simpleWebActivity.getWebView();
                    if (webView != null) {
                        webView.reload();
                        return;
                    }
                    return;
                }
                return;
            case 8:
                GroupMessageDialog groupMessageDialog = (GroupMessageDialog) target;
                UserDetailActivityV2.Launcher launcher2 = UserDetailActivityV2.Launcher;
                // Treats the dialog content as a group application and uses its nickname and user
                // id to open that user's detail screen. The first ChatOne field is left empty.
                GroupApplyMessage groupApplyMessage = (GroupApplyMessage) groupMessageDialog.getContent();
                ChatOne chatOne = new ChatOne("", groupApplyMessage.getNickName(), groupApplyMessage.getUserId());
                UserDetailActivityV2.Launcher.start(groupMessageDialog.getContext(), chatOne);
                return;
            case 9:
                SpyRoomPresenter spyRoomPresenter = (SpyRoomPresenter) target;
                SpyRoomSeatLayout spyRoomSeatLayout = spyRoomPresenter.getSeatLayout();
                if (spyRoomSeatLayout != null) {
                    // The input dialog is offered only when the current user is seated in this
                    // room with the microphone closed, and the room is not in the
                    // SPY_STATUS_DESC_WORD phase.
                    String userId = UserSession.getInstance().getUserId();
                    GameUser selfUser = spyRoomSeatLayout.findUser(userId);
                    if (selfUser != null && !selfUser.getMicrophoneOpen() && spyRoomPresenter.getSpyStatus() != Spy.SpyStatus.SPY_STATUS_DESC_WORD) {
                        QuickAnswerDialog quickAnswerDialog = new QuickAnswerDialog();
                        Bundle bundle = new Bundle();
                        bundle.putInt("layoutId", R.layout.dialog_live_inputview);
                        quickAnswerDialog.setArguments(bundle);
                        SpyGameState game = SpyGameState.INSTANCE;
                        boolean isGameInProgress = game.isGameInProgress();
                        // Each option re-reads the arguments, creates a Bundle if none is
                        // attached, writes one key and reattaches the Bundle, so earlier keys such
                        // as layoutId are kept.
                        Bundle arguments = quickAnswerDialog.getArguments();
                        if (arguments == null) {
                            arguments = new Bundle();
                        }
                        arguments.putBoolean("quickMessageEnable", isGameInProgress);
                        quickAnswerDialog.setArguments(arguments);
                        // InputStatusNotify stays true while a game is running; otherwise it
                        // follows whether the app runs in the local environment.
                        if (!game.isGameInProgress()) {
                            Boolean isLocalEnv = AppController.get().isLocalEnv();
                            if (!isLocalEnv) {
                                flag = false;
                            }
                        }
                        Bundle arguments2 = quickAnswerDialog.getArguments();
                        if (arguments2 == null) {
                            arguments2 = new Bundle();
                        }
                        arguments2.putBoolean("InputStatusNotify", flag);
                        quickAnswerDialog.setArguments(arguments2);
                        Bundle arguments3 = quickAnswerDialog.getArguments();
                        if (arguments3 == null) {
                            arguments3 = new Bundle();
                        }
                        arguments3.putInt("InputStatusNotifyType", 5);
                        quickAnswerDialog.setArguments(arguments3);
                        // Input is capped at 20 characters during a game; otherwise -1022 is
                        // passed unchanged.
                        quickAnswerDialog.setMaxLength(game.isGameInProgress() ? 20 : -1022);
                        quickAnswerDialog.setHint("请输入文字");
                        quickAnswerDialog.setContent(spyRoomPresenter.getPendingText());
                        // Both the confirm callback and the validator hold the presenter, so they
                        // can act on the submitted text.
                        quickAnswerDialog.setOnConfirm(new DescriptionBinder(spyRoomPresenter));
                        quickAnswerDialog.setValidator(new ChatInputSubmitter(spyRoomPresenter));
                        // Stored on the presenter before show, so the presenter can reach the open
                        // dialog later.
                        spyRoomPresenter.setInputDialog(quickAnswerDialog);
                        quickAnswerDialog.show(spyRoomPresenter.getFragmentManager(), "word_room_input");
                        return;
                    }
                    return;
                }
                return;
            case 10:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                // Each click adds one to the tap counter; this branch does not act on the count
                // itself.
                settingsActivity.setTapCount(settingsActivity.getTapCount() + 1);
                return;
            case 11:
                IslandGameRoom islandRoomFragment = (IslandGameRoom) target;
                // The room owner may not type during a game unless the upload config allows host
                // input; in that case the owner gets a toast and no dialog.
                if (islandRoomFragment.getStatus() == Oao.OaoStatus.OAO_STATUS_GAMING && RoomManager.INSTANCE.isSelfOwner() && !RoomManager.uploadConfig.isHostInputAllowed()) {
                    islandRoomFragment.activity.showToast("游戏进行中，请主持人专心答题~");
                    return;
                }
                IslandRoomSeatLayout islandRoomSeatLayout = islandRoomFragment.seatLayout;
                if (islandRoomSeatLayout != null) {
                    String userId2 = UserSession.getInstance().getUserId();
                    // This is null when the current user holds no seat. A seated user with an open
                    // microphone also gets no text dialog.
                    GameUser selfUser = islandRoomSeatLayout.findPositionByUid(userId2);
                    if (selfUser != null) {
                        if (!selfUser.getMicrophoneOpen()) {
                            RoomManager roomManager = RoomManager.INSTANCE;
                            // Question mode is read once here and baked into the validator, so a
                            // later config change does not affect this dialog.
                            boolean questionMode = RoomManager.uploadConfig.isQuestionMode();
                            app.game.story2.QuickAnswerDialog quickAnswerDialog = app.game.story2.QuickAnswerDialog.Companion.newInstance();
                            quickAnswerDialog.setQuickMessageEnabled(roomManager.isGaming());
                            boolean inputStatusNotify;
                            if (!roomManager.isGaming()) {
                                Boolean isLocalEnv2 = AppController.get().isLocalEnv();
                                // Outside a game, typing notifications are enabled only in the
                                // local environment; during a game they are always enabled.
                                inputStatusNotify = isLocalEnv2.booleanValue();
                            } else {
                                inputStatusNotify = true;
                            }
                            quickAnswerDialog.setInputStatusNotify(inputStatusNotify);
                            Bundle arguments4 = quickAnswerDialog.getArguments();
                            if (arguments4 == null) {
                                arguments4 = new Bundle();
                            }
                            arguments4.putInt("InputStatusNotifyType", 5);
                            quickAnswerDialog.setArguments(arguments4);
                            quickAnswerDialog.setMaxLength(roomManager.isGaming() ? 20 : -1022);
                            quickAnswerDialog.setHint("请输入文字");
                            quickAnswerDialog.setContent(islandRoomFragment.pendingText);
                            quickAnswerDialog.setOnConfirm(new ScriptTextUpdater(islandRoomFragment));
                            quickAnswerDialog.setValidator(new SubmitQuestionAction(islandRoomFragment, questionMode));
                            // Kept on the fragment before show, so later code on the fragment can
                            // reach the open dialog.
                            islandRoomFragment.inputDialog = quickAnswerDialog;
                            quickAnswerDialog.show(islandRoomFragment.fragmentManager, "word_room_input");
                            View editTipsView = islandRoomFragment.editTipsView;
                            // The seat hint is cleared only while it is shown.
                            if (editTipsView != null && editTipsView.getVisibility() == View.VISIBLE) {
                                islandRoomFragment.clearSeatHint();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 12:
                TextRoomFragment textRoomFragment = (TextRoomFragment) target;
                Oao.OaoStatus status = textRoomFragment.getStatus();
                BaseActivity activity = textRoomFragment.activity;
                // Unlike the island room, this room blocks the owner during a game whatever the
                // upload config says.
                if (status == Oao.OaoStatus.OAO_STATUS_GAMING && RoomManager.INSTANCE.isSelfOwner()) {
                    activity.showToast("游戏进行中，请主持人专心答题~");
                    return;
                }
                TextRoomSeatLayout textRoomSeatLayout = textRoomFragment.seatLayout;
                // Returns only when a seat layout exists and the user is not seated; with no seat
                // layout, the flow continues to the dialog.
                if ((textRoomSeatLayout == null || textRoomSeatLayout.isSelfSeated()) ? false : true) {
                    return;
                }
                if (RoomManager.isMatchMode()) {
                    RoomManager roomManager2 = RoomManager.INSTANCE;
                    // In match mode, a player who is not the owner and has no questions left
                    // (remainTimes of 0 or less) is offered question cards instead of the text
                    // dialog.
                    if (roomManager2.isGaming() && !roomManager2.isSelfOwner() && textRoomFragment.remainTimes <= 0) {
                        QuestionCardDialog.Companion companion2 = QuestionCardDialog.Companion;
                        UseGameItemLambda useGameItemLambda = new UseGameItemLambda(textRoomFragment);
                        // No questions left: load the question cards before offering one.
                        Observable.zip(PropInfoLoader.INSTANCE.loadPropInfo("19003"), PropInfoLoader.INSTANCE.loadPropInfo("19001"), new com.google.android.material.internal.ClueLoadCallback(2), false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QuestionCardConsumer(activity, useGameItemLambda), StackTraceLogger.INSTANCE);
                        return;
                    }
                }
                // This point is reached when match mode is off, no game is running, the user is
                // the owner, or questions remain.
                app.game.story2.QuickAnswerDialog textInputDialog = app.game.story2.QuickAnswerDialog.Companion.newInstance();
                RoomManager roomManager3 = RoomManager.INSTANCE;
                // Quick messages are enabled only during a game and outside match mode.
                textInputDialog.setQuickMessageEnabled(roomManager3.isGaming() && !RoomManager.isMatchMode());
                int remainTimes = textRoomFragment.remainTimes;
                Bundle arguments5 = textInputDialog.getArguments();
                if (arguments5 == null) {
                    arguments5 = new Bundle();
                }
                arguments5.putInt("ques_remain_times", remainTimes);
                textInputDialog.setArguments(arguments5);
                boolean inputStatusNotify2;
                if (!roomManager3.isGaming()) {
                    Boolean isLocalEnv3 = AppController.get().isLocalEnv();
                    inputStatusNotify2 = isLocalEnv3.booleanValue();
                } else {
                    inputStatusNotify2 = true;
                }
                textInputDialog.setInputStatusNotify(inputStatusNotify2);
                textInputDialog.setMaxLength(roomManager3.isGaming() ? 20 : -1022);
                // The hint asks for a question during a game and for plain text otherwise. The
                // length cap follows the other rooms: 20 during a game, -1022 otherwise.
                textInputDialog.setHint(roomManager3.isGaming() ? "输入你的问题" : "输入文字内容");
                textInputDialog.setContent(textRoomFragment.pendingInput);
                textInputDialog.setOnConfirm(new SetDescTextLambda(textRoomFragment));
                textInputDialog.setValidator(new SubmitTextLambda(textRoomFragment));
                textRoomFragment.wordInputDialog = textInputDialog;
                textInputDialog.show(textRoomFragment.fragmentManager, "word_room_input");
                View editTipsView = textRoomFragment.editTipsView;
                // In match mode, the seat hint stays visible after the dialog opens.
                if (editTipsView != null && editTipsView.getVisibility() == View.VISIBLE && !RoomManager.isMatchMode()) {
                    textRoomFragment.clearSeatHint();
                    return;
                }
                return;
            case 13:
                UserSelfStoryUploadActivity userSelfStoryUploadActivity = (UserSelfStoryUploadActivity) target;
                // When exchange is set, uploading waits for a yes/no confirmation. The listeners
                // built with 3 and 0 handle the two buttons.
                if (userSelfStoryUploadActivity.getExchange()) {
                    DialogUtils.createAlertDialog(userSelfStoryUploadActivity.currentActivity, false, "", "是否确认切换新汤？", "是", "否", new SelfStoryUploadDialogListener(userSelfStoryUploadActivity, 3), new MultiDismissClickListener(0));
                    return;
                } else {
                    userSelfStoryUploadActivity.uploadStory();
                    return;
                }
            case 14:
                GiftSendPanel giftSendPanel = (GiftSendPanel) target;
                // Dismisses the panel's layer rather than calling dismiss on the panel itself.
                giftSendPanel.getLayer().dismiss();
                return;
            case 15:
                Function1 callback = (Function1) target;
                // Passes the clicked view to the callback and discards the result.
                callback.invoke(view);
                return;
            case 16:
                DiscoverListFragment discoverListFragment = (DiscoverListFragment) target;
                Context context = discoverListFragment.getMContext();
                // Passes the fragment's own context to the location check.
                discoverListFragment.ensureLocationService(context);
                return;
            case 17:
                WantUseDialog wantUseDialog = (WantUseDialog) target;
                String soupId = wantUseDialog.scriptId;
                WantUsePresenter2 wantUsePresenter2 = wantUseDialog.roomPresenter;
                if (wantUsePresenter2 != null) {
                    // Sends the toggle for this script id with 0. The presenter keeps the
                    // disposable, and both the result consumer and the error consumer receive the
                    // id. Nothing is sent when no presenter is set.
                    Observable<Result<Integer>> observable = ApiClient.getApiService().toggleWantedUse(soupId, 0);
                    wantUsePresenter2.addDisposable(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer<>(wantUsePresenter2, soupId), new CancelErrorConsumer<>(wantUsePresenter2, soupId)));
                    return;
                }
                return;
            case 18:
                Fragment wantUseListFragment = (WantUseListFragment) target;
                Fragment parentFragment = wantUseListFragment.getParentFragment();
                // Works only inside a QuestionFragment, whose pager it moves back to the first
                // page.
                if (parentFragment instanceof QuestionFragment) {
                    ViewPager viewPager = ((QuestionFragment) parentFragment).getViewPager();
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                        return;
                    }
                    return;
                }
                return;
            case 19:
                SubscribeMessageActivity subscribeMessageActivity = (SubscribeMessageActivity) target;
                // The page must be set before showCurrentPage, which shows whatever page is
                // current at that moment.
                subscribeMessageActivity.setPage(1);
                subscribeMessageActivity.showCurrentPage();
                return;
            case 20:
                LuckyTurntableView luckyTurntableView = (LuckyTurntableView) target;
                ArrayList prizeItems = luckyTurntableView.getPrizeItems();
                // The view tag must be a decimal index into prizeItems. getOrNull gives null for
                // an index out of range, and a non-numeric tag makes parseInt throw
                // NumberFormatException. Example: tag "3" with 8 prizes picks the fourth item.
                LuckyDrawItem luckyDrawItem = prizeItems != null ? (LuckyDrawItem) CollectionsKt.getOrNull(prizeItems, Integer.parseInt(view.getTag().toString())) : null;
                // A missing item gives a null preview info, which is still passed to the dialog.
                PropPreviewInfo propPreviewInfo = luckyDrawItem != null ? new PropPreviewInfo(luckyDrawItem.getItemId(), luckyDrawItem.getType(), luckyDrawItem.getNum()) : null;
                Context context2 = luckyTurntableView.getContext();
                new LuckyPropDetailsDialog(context2).bindPreviewInfo(propPreviewInfo);
                return;
            case 21:
                TextExtraBean textExtraBean = (TextExtraBean) target;
                LimitRelationEffectLayer.Launcher launcher3 = LimitRelationEffectLayer.Launcher;
                Integer num = textExtraBean.getId();
                // The effect layer is attached to the top activity; when the stack has no top
                // activity, nothing is requested.
                BaseActivity topBaseActivity = ActivityStack.getInstance().getTopBaseActivity();
                if (topBaseActivity != null) {
                    LimitRelationEffectLayer limitRelationEffectLayer = new LimitRelationEffectLayer(topBaseActivity);
                    limitRelationEffectLayer.attachTo(topBaseActivity);
                    Disposable disposable = ApiClient.getShopApi().getLimitRelationDetail(num).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LimitRelationSuccessConsumer(limitRelationEffectLayer), new LimitRelationErrorConsumer(limitRelationEffectLayer));
                    // The request's disposable is handed to the layer's animation helper, so the
                    // layer holds it.
                    limitRelationEffectLayer.getAnimationHelper().add(disposable);
                    return;
                }
                return;
            case 22:
                LiveRoomOldRankFragment baseDialog = (LiveRoomOldRankFragment) target;
                baseDialog.dismiss();
                return;
            case 23:
                LoversMainActivity loversMainActivity = (LoversMainActivity) target;
                BaseListFragment baseListFragment = loversMainActivity.getListFragment();
                if (baseListFragment != null) {
                    // The list fragment's adapter is treated as a LoversFriendAdapter.
                    List<LoversResp.MarryUser> data = ((LoversFriendAdapter) baseListFragment.adapter).getData();
                    if (data.size() != 0) {
                        flag = false;
                    }
                } else {
                    flag = false;
                }
                // flag is true only when the list fragment exists and its list is empty. Then the
                // toast says users must become friends first; otherwise it prompts the user to
                // pick someone.
                if (!flag) {
                    loversMainActivity.showToast("快选择心仪的对象，向他表白吧~");
                    return;
                } else {
                    loversMainActivity.showToast("互相成为好友后才能成为CP哦！");
                    return;
                }
            case 24:
                LoversLinkedEnjoyDialog loversLinkedEnjoyDialog = (LoversLinkedEnjoyDialog) target;
                loversLinkedEnjoyDialog.dismiss();
                // Dismisses the dialog and finishes whichever activity is on top. When enjoy is
                // set, it then opens UserXiaoWoActivity with type CP for the current user, still
                // using the dialog's context.
                BaseActivity topBaseActivity2 = ActivityStack.getInstance().getTopBaseActivity();
                if (topBaseActivity2 != null) {
                    topBaseActivity2.finish();
                }
                if (loversLinkedEnjoyDialog.isEnjoy()) {
                    UserXiaoWoActivity.Companion companion8 = UserXiaoWoActivity.Companion;
                    WeddingBookingType weddingBookingType = WeddingBookingType.CP;
                    String userId3 = UserSession.getInstance().getUserId();
                    UserXiaoWoActivity.Companion.start(loversLinkedEnjoyDialog.getContext(), weddingBookingType, userId3);
                    return;
                }
                return;
            case 25:
                UserInfoEditActivity userInfoEditActivity = (UserInfoEditActivity) target;
                // The analytics event is logged on every click, even when no presenter exists and
                // no update is sent.
                MobclickAgent.onEvent(AppController.getContext(), "complete_user_info_btn_event");
                LoginPresenter loginPresenter = (LoginPresenter) userInfoEditActivity.getPresenter();
                if (loginPresenter != null) {
                    File file = userInfoEditActivity.getAvatarFile();
                    EditText editText2 = userInfoEditActivity.getNicknameInput();
                    // The nickname is trimmed before sending; the avatar file and pending gender
                    // are passed as the activity holds them.
                    loginPresenter.updateProfile(file, StringsKt.trim(String.valueOf(editText2 != null ? editText2.getText() : null)).toString(), userInfoEditActivity.getPendingGender());
                    return;
                }
                return;
            case 26:
                SquareDynamicFragment squareDynamicFragment = (SquareDynamicFragment) target;
                SquareDynamicFragment.LabelAdapter labelAdapter = squareDynamicFragment.getLabelAdapter();
                // Resets the selection to position 0 and redraws only the rows whose state
                // changed; -1 means nothing was selected, so only row 0 is redrawn. Example:
                // previous 3 redraws rows 3 and 0, and previous 0 redraws none.
                int previousPosition = labelAdapter.getSelectedPosition();
                labelAdapter.setSelectedPosition(0);
                if (previousPosition != 0) {
                    if (previousPosition != -1) {
                        labelAdapter.notifyItemChanged(previousPosition);
                    }
                    labelAdapter.notifyItemChanged(0);
                }
                // If the label list has a first entry, it is then passed to selectLabel.
                ArrayList labels = squareDynamicFragment.getLabels();
                if (labels != null) {
                    Triple firstLabel = (Triple) CollectionsKt.getOrNull(labels, 0);
                    if (firstLabel != null) {
                        squareDynamicFragment.selectLabel(firstLabel);
                        return;
                    }
                    return;
                }
                return;
            case 27:
                AppNoticeLayout appNoticeLayout = (AppNoticeLayout) target;
                // The close callback runs before the notice is dismissed.
                kotlin.jvm.functions.Function0<Unit> onCloseAction = appNoticeLayout.onCloseAction;
                if (onCloseAction != null) {
                    onCloseAction.invoke();
                }
                appNoticeLayout.dismiss();
                return;
            case 28:
                VillageBanDialog commonDialog = (VillageBanDialog) target;
                commonDialog.dismiss();
                return;
            default:
                // The target is cast to ShareBoardDialog and dismissed through its
                // BottomSheetDialogFragment type.
                BottomSheetDialogFragment bottomSheetDialogFragment = (ShareBoardDialog) target;
                bottomSheetDialogFragment.dismiss();
                return;
        }
    }
}
