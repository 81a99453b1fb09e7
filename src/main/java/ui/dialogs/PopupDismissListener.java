/*
 * One dismiss listener whose kind picks what happens when a popup closes. Kind 0 runs a stored
 * callback, kind 1 retires a follow popup in FollowPopupManager, and any other value retires a
 * game-invite popup in NoticeManager. Both manager branches keep the same order: first drop the
 * closed popup's entry from the shown list, then show the next pending item if one exists. Only
 * when nothing is pending and nothing is still shown does the branch cancel the manager's tick.
 * target must be the type kind expects, or the cast throws ClassCastException.
 */
package ui.dialogs;

import android.widget.PopupWindow;

import app.notice.FollowPopup;
import app.notice.FollowPopupManager;
import app.notice.GameInvitePopup;
import app.notice.NoticeManager;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import app.common.function.Function0;

/**
 * Dismiss listener used by popup windows to run callbacks
 * and release popup-specific state when the panel closes.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    /**
     * Values other than 0 and 1 all take the game-invite branch.
     */
    public final int kind;
    /**
     * Holds a callback, a follow popup or a game-invite popup, read back by the cast that matches
     * kind.
     */
    public final Object target;

    public PopupDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0:
                Function0 function = (Function0) target;
                // Throws NullPointerException on a null callback instead of skipping it.
                Intrinsics.checkNotNullParameter(function, "$dismissAction");
                function.invoke();
                break;
            case 1:
                FollowPopup layer = (FollowPopup) target;
                // Popup cleanup also decides whether the next queued follow item should render.
                FollowPopupManager manager = FollowPopupManager.INSTANCE;
                Intrinsics.checkNotNullParameter(layer, "$layer");
                FollowPopupManager.INSTANCE.getClass();
                // Removes only the first active entry whose layer's user id equals the closed
                // popup's. areEqual also counts two null ids as equal.
                Iterator iterator = FollowPopupManager.INSTANCE.getActiveQueue().iterator();
                Intrinsics.checkNotNullExpressionValue(iterator, "current.iterator()");
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(((FollowPopupManager.Current) iterator.next()).getLayer().getUser().getId(), layer.getUser().getId())) {
                        iterator.remove();
                        break;
                    }
                }
                // When an item is pending, the tick is not cancelled, even if the active list has
                // just emptied, because the next item is shown at once.
                if (!FollowPopupManager.INSTANCE.getPendingQueue().isEmpty()) {
                    FollowPopupManager.Item item = (FollowPopupManager.Item) FollowPopupManager.INSTANCE.getPendingQueue().poll();
                    // poll yields null on an empty queue, and the null check skips showing in that
                    // case.
                    if (item != null) {
                        FollowPopupManager.INSTANCE.showItem(item);
                    }
                } else if (FollowPopupManager.INSTANCE.getActiveQueue().isEmpty()) {
                    FollowPopupManager.INSTANCE.cancelTick();
                }
                break;
            default:
                GameInvitePopup popup = (GameInvitePopup) target;
                NoticeManager noticeManager = NoticeManager.INSTANCE;
                Intrinsics.checkNotNullParameter(popup, "$layer");
                NoticeManager.INSTANCE.getClass();
                // Removes only the first shown notice whose data id equals the closed popup's id
                // (compared with ==), then stops scanning.
                Iterator noticeIterator = NoticeManager.INSTANCE.getCurrentItems().iterator();
                Intrinsics.checkNotNullExpressionValue(noticeIterator, "current.iterator()");
                while (noticeIterator.hasNext()) {
                    if (((NoticeManager.Current) noticeIterator.next()).getLayer().getData().getId() == popup.getData().getId()) {
                        noticeIterator.remove();
                        break;
                    }
                }
                // Same hand-off as the follow branch, except that the pending item may fail to
                // show.
                if (!NoticeManager.INSTANCE.getPendingItems().isEmpty()) {
                    NoticeManager.Item noticeItem = (NoticeManager.Item) NoticeManager.INSTANCE.getPendingItems().poll();
                    if (noticeItem != null) {
                        // If tryShow returns false, the polled item is added back to the pending
                        // items, so it is not lost.
                        if (!NoticeManager.INSTANCE.tryShow(noticeItem)) {
                            NoticeManager.INSTANCE.getPendingItems().add(noticeItem);
                        }
                        break;
                    }
                } else if (NoticeManager.INSTANCE.getCurrentItems().isEmpty()) {
                    NoticeManager.INSTANCE.cancelTick();
                }
                break;
        }
    }
}
