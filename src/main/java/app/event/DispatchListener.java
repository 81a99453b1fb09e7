/*
 * One object serves as a callback for many unrelated screens: the constructor stores a target and
 * an integer type, and each listener method casts target to the class its callback belongs to. The
 * methods that switch on type (onResult, the layout-taking onRefresh, onLoadMoreRequested and run)
 * pick a branch per type, and their default branch takes any type not listed. The other methods
 * cast to one fixed class whatever the type is. Many branches reject a null target, then forward
 * to the target's presenter, view or helper and do nothing when that presenter or helper is null.
 * No state is kept beyond the two final fields, so calls may arrive in any order.
 */
package app.event;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.SpecialEffectsController;
import androidx.core.os.CancellationSignal;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.base.BaseListFragment;
import app.base.FragmentListPagerAdapter;
import callback.CallbackListener;
import app.callback.BlacklistCallback;
import app.chat.presenter.CustomEmojiPresenter;
import app.family.FamilyMemberListView;
import app.chat.callback.FamilyListView;
import app.adapter.HomeFragment;
import app.island3.IslandPresenterView;
import app.ui.banner.BannerImageLoader;
import app.live.DialogClickListener;
import app.live.room.BaseLiveRoomPresenter;
import app.live.room.CoupleRoomPanel;
import app.live.room.LiveRoomManager;
import app.live.room.VoiceLiveRoomView;
import app.mvvm.ext.RefreshHelper;
import app.chat.room.PrivateChatInputController;
import app.rank.view.RankListView;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.reward3.RechargeRewardView;
import app.story.RoomListFragment;
import app.room.manage.RoomManageView;
import app.live.seat.FlightAnimator;
import app.story.view.StoryPresenter;
import app.util2.LogUtils;
import app.util2.ToastUtil;
import app.common.function.Function2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.zenmelin.oao.manager.TrackingReporter;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.family.GroupMemberListActivity;
import com.zenmelin.oao.module.game.live.ui.WeddingRoleSettingsActivity;
import com.zenmelin.oao.module.game.live.ui.voice.AdministratorListFragment;
import com.zenmelin.oao.module.game.live.ui.voice.LantaRenListFragment;
import com.zenmelin.oao.module.game.story.ScriptDetailActivity;
import com.zenmelin.oao.module.game.story.island.IslandSearchActivity;
import com.zenmelin.oao.module.home.FriendHomeFragment;
import com.zenmelin.oao.module.home.question.QuestionFragment;
import com.zenmelin.oao.module.payment.ConsumeRewardActivity;
import com.zenmelin.oao.module.payment.PaymentRewardActivity;
import com.zenmelin.oao.module.rank.ui.RichOrCharmRankingListFragment;
import com.zenmelin.oao.module.rank.ui.StoryRankFragment;
import com.zenmelin.oao.module.rank.ui.TopRankingListFragment;
import com.zenmelin.wolf.common.communication.netty.NettyFacade;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Room;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.functions.Action;
import io.rong.imlib.model.Message;

/**
 * Shared listener whose callbacks are routed by {@link #type} to the captured {@link #target}.
 */
public final class DispatchListener implements AccessibilityViewCommand, CancellationSignal.OnCancelListener, BaseQuickAdapter.RequestLoadMoreListener, CallbackListener, OnRefreshListener, BlacklistCallback, FlightAnimator.Listener, BaseQuickAdapter.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener, Action, OnViewTapListener {
    /**
     * Selects the branch in each switching callback; it is ignored by the callbacks that have no
     * switch.
     */
    public final int type;
    /**
     * Receiver of every callback. Its runtime class must match the branch that type selects,
     * because each branch casts it without a check.
     */
    public final Object target;

    /**
     * The type must match the class of target for every callback this instance will receive, because
     * each branch casts target without checking; a mismatch fails with ClassCastException only
     * when the callback fires. Types not listed in a switch fall into its default branch, so an
     * unknown type is treated as that branch's target class.
     */
    public DispatchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        // Types 11 and 14 handle a chat-block flag and a public room message; every other type
        // takes the script-detail report path.
        switch (this.type) {
            case 11:
                PrivateChatInputController privateChatInputController = (PrivateChatInputController) this.target;
                Boolean value = (Boolean) result;
                Intrinsics.checkNotNullParameter(privateChatInputController, "this$0");
                // Throws if the result is null, so type 11 expects a non-null Boolean.
                Intrinsics.checkNotNullExpressionValue(value, "it");
                privateChatInputController.setBlocked(value);
                return;
            case 14:
                VoiceLiveRoomView voiceLiveRoomView = (VoiceLiveRoomView) this.target;
                String text = (String) result;
                Intrinsics.checkNotNullParameter(voiceLiveRoomView, "this$0");
                boolean canUseRoomFeature = BaseLiveRoomPresenter.canUseRoomFeature();
                // The message is sent when the room feature check passes or the room is not a
                // wedding. For example, a wedding room whose feature check fails gets the toast
                // and no message, while an ordinary room sends the message even when the check
                // fails.
                if (canUseRoomFeature || !LiveRoomManager.isWedding()) {
                    LiveRoomManager.isLive();
                    // Builds a plain-type room message from the singleton's room number, the typed
                    // text and the current game type, and sends it without waiting for a reply.
                    NettyFacade.sendWithoutResult((Room.CRoomMessage) Room.CRoomMessage.newBuilder().setRoomNo(LiveRoomManager.INSTANCE.getRoomNo()).setText(text).setGameType(LiveRoomManager.gameType).setType(Room.RoomMessageType.PLAIN).build());
                } else {
                    // Shows a fixed notice toast instead of sending, and only when the screen is
                    // ready for toasts.
                    ToastUtil.showToastIfReady("公屏聊天已关闭");
                }
                return;
            default:
                ScriptDetailActivity scriptDetailActivity = (ScriptDetailActivity) this.target;
                Intrinsics.checkNotNullParameter(scriptDetailActivity, "this$0");
                StoryPresenter storyPresenter = (StoryPresenter) scriptDetailActivity.getPresenter();
                // Without a presenter the report is dropped silently.
                if (storyPresenter != null) {
                    storyPresenter.onSoupReported(scriptDetailActivity.getStoryId());
                    return;
                }
                return;
        }
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        // Type 23: a tap on the zoomable banner image goes to the loader's callback, if it has one.
        BannerImageLoader.BannerImageCallback callback = ((BannerImageLoader) this.target).getCallback();
        if (callback != null) {
            callback.onViewTap();
        }
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // Routes the accessibility command to a normal click on the drag handle. The return value
        // is what performClick reports, which is true when a click listener ran.
        return ((BottomSheetDragHandleView) this.target).performClick();
    }

    @Override
    public final void callback(Boolean success, Object item, String message) {
        CoupleRoomPanel coupleRoomPanel = (CoupleRoomPanel) this.target;
        Message imMessage = (Message) item;
        Intrinsics.checkNotNullParameter(coupleRoomPanel, "this$0");
        // The result's text is shown as a toast on the activity's UI thread; the boolean and the
        // IM message argument (item) are not used here.
        coupleRoomPanel.activity.runOnUiThread(() -> coupleRoomPanel.activity.showToast(message));
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout smartRefreshLayout) {
        // Fallback page index for type 22 when its pager is null; the other branches do not use
        // it.
        int defaultIndex = 0;
        switch (this.type) {
            case 10:
                GroupMemberListActivity groupMemberListActivity = (GroupMemberListActivity) this.target;
                Intrinsics.checkNotNullParameter(groupMemberListActivity, "this$0");
                Intrinsics.checkNotNullParameter(smartRefreshLayout, "it");
                String familyId = groupMemberListActivity.getFamilyId();
                // With no family id, nothing is refreshed at all, not even the member list.
                if (familyId != null) {
                    FamilyMemberListView familyMemberListView = (FamilyMemberListView) groupMemberListActivity.getPresenter();
                    if (familyMemberListView != null) {
                        familyMemberListView.getFamilyMemberList(familyId);
                    }
                    // Only members allowed to operate also reload the group summary, keyed by
                    // family id and the signed-in user's id.
                    if (groupMemberListActivity.canOperate) {
                        String userId = UserSession.getInstance().getUserId();
                        Intrinsics.checkNotNullExpressionValue(userId, "get().userId");
                        groupMemberListActivity.groupPresenter.loadGroupBrief(familyId, userId);
                        return;
                    }
                    return;
                }
                return;
            case 21:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Intrinsics.checkNotNullParameter(smartRefreshLayout, "it");
                ViewPager viewPager = homeFragment.viewPager;
                // A missing pager or adapter ends the refresh without reloading any page.
                if (viewPager == null) {
                    return;
                }
                FragmentListPagerAdapter fragmentListPagerAdapter = homeFragment.pagerAdapter;
                if (fragmentListPagerAdapter != null) {
                    Fragment currentFragment = fragmentListPagerAdapter.getItem(viewPager.getCurrentItem());
                    if (currentFragment != null) {
                        // Only the two known page classes reload. Any other page in the pager
                        // ignores the pull, so the layout's refresh state is not touched here.
                        if (currentFragment instanceof RoomListFragment) {
                            ((RoomListFragment) currentFragment).reload();
                            return;
                        } else {
                            if (currentFragment instanceof QuestionFragment) {
                                ((QuestionFragment) currentFragment).refreshCurrentFragment(true, false);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
            case 22:
                FriendHomeFragment friendHomeFragment = (FriendHomeFragment) this.target;
                Intrinsics.checkNotNullParameter(friendHomeFragment, "this$0");
                Intrinsics.checkNotNullParameter(smartRefreshLayout, "it");
                FragmentListPagerAdapter fragmentListPagerAdapter2 = friendHomeFragment.pagerAdapter;
                Fragment currentFragment2;
                if (fragmentListPagerAdapter2 != null) {
                    ViewPager viewPager2 = friendHomeFragment.viewPager;
                    // If the pager is null the adapter's page 0 is used, so a pull still reloads
                    // the first tab.
                    currentFragment2 = fragmentListPagerAdapter2.getItem(viewPager2 != null ? viewPager2.getCurrentItem() : defaultIndex);
                } else {
                    currentFragment2 = null;
                }
                if (currentFragment2 instanceof BaseListFragment) {
                    BaseListFragment baseListFragment = (BaseListFragment) currentFragment2;
                    // Clearing the cursor before loadPage means the reload starts with no cursor
                    // from earlier pages.
                    baseListFragment.nextCursor = null;
                    baseListFragment.loadPage();
                    return;
                }
                return;
            case 24:
                ConsumeRewardActivity consumeRewardActivity = (ConsumeRewardActivity) this.target;
                Intrinsics.checkNotNullParameter(consumeRewardActivity, "this$0");
                Intrinsics.checkNotNullParameter(smartRefreshLayout, "it");
                RechargeRewardView rechargeRewardView = (RechargeRewardView) consumeRewardActivity.getPresenter();
                if (rechargeRewardView != null) {
                    // Consume rewards (type 24) and recharge rewards (type 25) share the presenter
                    // class but call different fetches.
                    rechargeRewardView.fetchConsumeRewardList();
                    return;
                }
                return;
            case 25:
                PaymentRewardActivity paymentRewardActivity = (PaymentRewardActivity) this.target;
                Intrinsics.checkNotNullParameter(paymentRewardActivity, "this$0");
                Intrinsics.checkNotNullParameter(smartRefreshLayout, "it");
                RechargeRewardView rechargeRewardView2 = (RechargeRewardView) paymentRewardActivity.getPresenter();
                if (rechargeRewardView2 != null) {
                    rechargeRewardView2.fetchRechargeRewardList();
                    return;
                }
                return;
            case 27:
                StoryRankFragment storyRankFragment = (StoryRankFragment) this.target;
                Intrinsics.checkNotNullParameter(storyRankFragment, "this$0");
                Intrinsics.checkNotNullParameter(smartRefreshLayout, "it");
                storyRankFragment.loadRankList();
                return;
            case 28:
                RichOrCharmRankingListFragment richOrCharmRankingListFragment = (RichOrCharmRankingListFragment) this.target;
                Intrinsics.checkNotNullParameter(richOrCharmRankingListFragment, "this$0");
                Intrinsics.checkNotNullParameter(smartRefreshLayout, "it");
                RankListView rankListView = (RankListView) richOrCharmRankingListFragment.presenter;
                if (rankListView != null) {
                    // Reloads rank history for this fragment's rank type and current sub-type.
                    rankListView.showRankHistory(richOrCharmRankingListFragment.rankType, richOrCharmRankingListFragment.getRankSubType());
                    return;
                }
                return;
            default:
                TopRankingListFragment topRankingListFragment = (TopRankingListFragment) this.target;
                Intrinsics.checkNotNullParameter(topRankingListFragment, "this$0");
                Intrinsics.checkNotNullParameter(smartRefreshLayout, "it");
                ((RankListView) topRankingListFragment.presenter).showRankUser(topRankingListFragment.getRankType());
                return;
        }
    }

    @Override
    public final void onCancel() {
        SpecialEffectsController.Operation cancelable = (SpecialEffectsController.Operation) this.target;
        Intrinsics.checkNotNullParameter(cancelable, "this$0");
        // The operation is cancelled against the parent of the fragment's view. requireView throws
        // if the fragment has no view, and the parent must be a ViewGroup for the cast to succeed.
        cancelable.cancel((ViewGroup) cancelable.getFragment().requireView().getParent());
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        AdministratorListFragment administratorListFragment = (AdministratorListFragment) this.target;
        Intrinsics.checkNotNullParameter(administratorListFragment, "this$0");
        FragmentActivity activity = administratorListFragment.getActivity();
        // The click listener gets the adapter and the pressed position, so the chosen row can be
        // acted on after the dialog closes. The 0 is passed through as given.
        DialogClickListener dialogClickListener = new DialogClickListener(adapter, position, 0, administratorListFragment);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // One fixed menu entry; its index 0 is what the dialog click listener receives.
        String[] items = {"删除管理员"};
        builder.setItems(items, dialogClickListener);
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A failure to show the dialog is printed and swallowed. Both paths return true, so the
        // long press is always consumed and no click follows it.
        try {
            dialog.show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public final void onLoadMoreRequested() {
        // Type 5 delegates to a configurable helper, type 15 to the wedding role screen, and every
        // other type to island search.
        switch (this.type) {
            case 5:
                RefreshHelper refreshHelper = (RefreshHelper) this.target;
                Intrinsics.checkNotNullParameter(refreshHelper, "this$0");
                RefreshHelper.Builder builder = refreshHelper.getBuilder();
                if (builder != null) {
                    kotlin.jvm.functions.Function2 onLoadMore = builder.getOnLoadMore();
                    if (onLoadMore != null) {
                        // Passes the helper's next page number and page size to the builder's
                        // load-more callback. A missing builder or callback makes the request a
                        // no-op.
                        onLoadMore.invoke(refreshHelper.nextPage, refreshHelper.getPageSize());
                        return;
                    }
                    return;
                }
                return;
            case 15:
                WeddingRoleSettingsActivity weddingRoleSettingsActivity = (WeddingRoleSettingsActivity) this.target;
                Intrinsics.checkNotNullParameter(weddingRoleSettingsActivity, "this$0");
                RoomManageView roomManageView = (RoomManageView) weddingRoleSettingsActivity.getPresenter();
                if (roomManageView != null) {
                    // Requests friends with the CP-excluding list type at the activity's current
                    // page index, with a fixed page size of 10.
                    roomManageView.requestUserList(Live.ListType.TYPE_FRIENDS_EXCLUDE_CP, weddingRoleSettingsActivity.pageIndex, 10);
                    return;
                }
                return;
            default:
                IslandSearchActivity islandSearchActivity = (IslandSearchActivity) this.target;
                Intrinsics.checkNotNullParameter(islandSearchActivity, "this$0");
                IslandPresenterView islandPresenterView = (IslandPresenterView) islandSearchActivity.getPresenter();
                if (islandPresenterView != null) {
                    String keyword = islandSearchActivity.getKeyword();
                    // Page, page size and current keyword all come from the activity, so paging
                    // and the search term stay in sync with what it shows.
                    islandPresenterView.onReported(islandSearchActivity.getPage(), islandSearchActivity.getPageSize(), keyword);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onRefresh() {
        LantaRenListFragment lantaRenListFragment = (LantaRenListFragment) this.target;
        Intrinsics.checkNotNullParameter(lantaRenListFragment, "this$0");
        // Rooms are requested before banners; both loads are started by the same pull.
        lantaRenListFragment.loadRooms();
        lantaRenListFragment.loadBanners();
    }

    @Override
    public final void run() {
        ClipboardManager clipboardManager;
        // Runs as an RxJava Action: type 6 clears the clipboard, type 7 logs parameters, and any
        // other type reports a load error.
        switch (this.type) {
            case 6:
                Context context = (Context) this.target;
                TrackingReporter trackingReporter = TrackingReporter.INSTANCE;
                Intrinsics.checkNotNullParameter(context, "$context");
                Object systemService = context.getApplicationContext().getSystemService("clipboard");
                // The instanceof test turns a missing or unexpected service into null, so no cast
                // can fail.
                if (systemService instanceof ClipboardManager) {
                    clipboardManager = (ClipboardManager) systemService;
                } else {
                    clipboardManager = null;
                }
                if (clipboardManager != null) {
                    try {
                        // clearPrimaryClip exists only from API 28. Older versions overwrite the
                        // clip with an empty plain-text entry, which leaves the clipboard with no
                        // useful content on every version.
                        if (Build.VERSION.SDK_INT >= 28) {
                            clipboardManager.clearPrimaryClip();
                        } else {
                            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 7:
                Ref.ObjectRef params = (Ref.ObjectRef) this.target;
                TrackingReporter trackingReporter2 = TrackingReporter.INSTANCE;
                Intrinsics.checkNotNullParameter(params, "$params");
                // Logs the string form of the object held by the shared reference at the moment
                // the action runs, not when the listener was created.
                LogUtils.debugFormat("DeviceUploader", params.element.toString());
                return;
            default:
                CustomEmojiPresenter customEmojiPresenter = (CustomEmojiPresenter) this.target;
                Intrinsics.checkNotNullParameter(customEmojiPresenter, "this$0");
                FamilyListView familyListView = (FamilyListView) customEmojiPresenter.getView();
                if (familyListView != null) {
                    // A fresh Throwable with no message stands for the failure. The true flag is
                    // passed through to the view's error handler as given.
                    familyListView.onLoadError(new Throwable(), true);
                    return;
                }
                return;
        }
    }
}
