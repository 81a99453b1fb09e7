/*
 * Carries one of several deferred UI updates for a ChatInputFragment, chosen by the action code
 * given at construction. Action 0 hooks a SheetStateCallback onto the bottom sheet behavior of the
 * fragment view's parent. Action 1 opens the soft keyboard on the input view. Action 2 and any
 * other value switch between the custom emoji panel and the other-action panel. Each branch
 * null-checks the views it touches, so running it after those views are gone leaves them alone.
 */
package app.dialog5;

import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;

import app.util2.KeyboardUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenmelin.oao.ktx.ViewKtKt;

import java.util.ArrayList;

public final class ViewUpdateRunnable implements Runnable {
    public final int action;
    public final ChatInputFragment fragment;

    public ViewUpdateRunnable(ChatInputFragment chatInputFragment, int action) {
        this.action = action;
        this.fragment = chatInputFragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        ChatInputFragment chatInputFragment = this.fragment;
        switch (action) {
            case 0:
                ViewParent parent = chatInputFragment.getView() == null ? null : chatInputFragment.getView().getParent();
                View parentView;
                if (parent instanceof View) {
                    parentView = (View) parent;
                } else {
                    parentView = null;
                }
                if (parentView != null) {
                    BottomSheetBehavior behavior = null;
                    try {
                        // BottomSheetBehavior.from throws when the view's layout params are not
                        // CoordinatorLayout params or carry no BottomSheetBehavior; the exception
                        // is logged and no callback is set.
                        behavior = BottomSheetBehavior.from(parentView);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    if (behavior != null) {
                        SheetStateCallback callback = new SheetStateCallback(behavior);
                        behavior.setBottomSheetCallback(callback);
                    }
                }
                return;
            case 1:
                FragmentActivity activity = chatInputFragment.getActivity();
                if (!(activity == null || chatInputFragment.getInputView() == null)) {
                    // Both the activity and the input view are required; if either is missing, the
                    // keyboard stays as it is.
                    KeyboardUtils.showKeyboard(activity, chatInputFragment.getInputView());
                }
                return;
            case 2:
                if (chatInputFragment.getCustomEmojiLayout() != null) {
                    ViewKtKt.setVisibleIf(chatInputFragment.getCustomEmojiLayout(), false);
                }
                if (chatInputFragment.getOtherActionLayout() != null) {
                    // 8 is View.GONE, so the panel gets true when it is currently gone and false
                    // otherwise, toggling it while the emoji panel is passed false.
                    ViewKtKt.setVisibleIf(chatInputFragment.getOtherActionLayout(), chatInputFragment.getOtherActionLayout().getVisibility() == 8);
                }
                return;
            default:
                if (chatInputFragment.getOtherActionLayout() != null) {
                    ViewKtKt.setVisibleIf(chatInputFragment.getOtherActionLayout(), false);
                }
                if (chatInputFragment.getCustomEmojiLayout() != null) {
                    // Reads the other-action panel after the call above, so the emoji panel's flag
                    // depends on the state setVisibleIf left there; the emoji button then gets
                    // false and the keyboard button true.
                    ViewKtKt.setVisibleIf(chatInputFragment.getCustomEmojiLayout(), chatInputFragment.getOtherActionLayout() != null && chatInputFragment.getOtherActionLayout().getVisibility() == 8);
                }
                if (chatInputFragment.getEmojiButton() != null) {
                    ViewKtKt.setVisibleIf(chatInputFragment.getEmojiButton(), false);
                }
                if (chatInputFragment.getKeyboardButton() != null) {
                    ViewKtKt.setVisibleIf(chatInputFragment.getKeyboardButton(), true);
                }
                return;
        }
    }
}
