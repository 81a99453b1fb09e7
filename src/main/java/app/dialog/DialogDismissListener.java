/*
 * Routes a dialog's dismissal to one of several owners: kind decides which concrete type target is
 * cast to and what cleanup or follow-up runs. The fuel and stellar cases release the bus
 * registration and subscriptions taken while the dialog was shown. The rank and input cases run or
 * undo their callbacks and detach this listener. The island, writing-paper and reward cases reshow
 * a dialog, finish the activity or open a rewards dialog. Any kind outside 0 to 6 forwards the
 * event to target as a BaseDialog, and a kind that does not match target's runtime type fails with
 * ClassCastException at dismissal.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.enjoy.TalroToCache;
import app.island.dialog.IslandCardDisplayDialog;
import app.mirario.InputDialog;
import app.ui2.BaseDialog;
import app.util2.KeyboardUtils;
import app.talroto.UpgradeRewardsDialog;

import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.module.relationship.ui.WritingPaperActivity;
import com.zenmelin.oao.module.talroto.TalroToRewardFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    // Selects what type target has and how it reacts to the dismissal.
    public final int kind;

    /**
     * Owner that reacts to the dismissal; its runtime type must match the cast used for kind.
     */
    public final Object target;


    public DialogDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                FuelPurchaseDialog fuelPurchaseDialog = (FuelPurchaseDialog) this.target;
                EventBus eventBus = EventBus.getDefault();
                // Unregisters only when registered, matching DialogShowListener kind 0, which
                // registers the same dialog when it is shown.
                if (!eventBus.isRegistered(fuelPurchaseDialog)) {
                    eventBus = null;
                }
                if (eventBus != null) {
                    eventBus.unregister(fuelPurchaseDialog);
                }
                ((CompositeDisposable) fuelPurchaseDialog.disposables.getValue()).clear();
                // Drops the success callback so the closed dialog keeps no reference to it.
                fuelPurchaseDialog.setOnPurchaseSuccess(null);
                return;
            case 1:
                StellarPanel stellarPanel = (StellarPanel) this.target;
                CompositeDisposable compositeDisposable = stellarPanel.getDisposables();
                // A composite that is already disposed is skipped, so only a live one is cleared.
                if (compositeDisposable.isDisposed()) {
                    compositeDisposable = null;
                }
                if (compositeDisposable != null) {
                    compositeDisposable.clear();
                }
                // Only a status subscription that is still live is disposed; a null or already
                // disposed one ends the case with nothing to do.
                Disposable statusDisposable = stellarPanel.getStatusDisposable();
                if (statusDisposable != null) {
                    boolean notDisposed = statusDisposable.isDisposed() ? false : true;
                    Disposable liveDisposable = statusDisposable;
                    if (!notDisposed) {
                        liveDisposable = null;
                    }
                    if (liveDisposable != null) {
                        liveDisposable.dispose();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                StellarRankDialog stellarRankDialog = (StellarRankDialog) this.target;
                // The owner's dismiss callback runs first; then this listener is removed from the
                // dialog, so a later dismissal does not run the callback again.
                Function0<Unit> onDismiss = stellarRankDialog.getOnDismiss();
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                stellarRankDialog.getDialog().setOnDismissListener(null);
                return;
            case 3:
                InputDialog inputDialog = (InputDialog) this.target;
                // The keyboard is hidden through the top activity in the stack rather than the
                // dialog, and only when such an activity exists and is not finishing.
                Activity topBaseActivity = ActivityStack.getInstance().getTopBaseActivity();
                if (topBaseActivity != null && !topBaseActivity.isFinishing()) {
                    KeyboardUtils.hideKeyboard(topBaseActivity);
                }
                inputDialog.getDialog().setOnDismissListener(null);
                return;
            case 4:
                BaseDialog islandCardDialog = (IslandCardDisplayDialog) this.target;
                islandCardDialog.showDialog();
                return;
            case 5:
                BaseActivity writingPaperActivity = (WritingPaperActivity) this.target;
                WritingPaperActivity.Companion companion = WritingPaperActivity.Companion;
                // Closing this dialog also ends the writing-paper activity.
                writingPaperActivity.finish();
                return;
            case 6:
                Fragment talroToRewardFragment = (TalroToRewardFragment) this.target;
                TalroToRewardFragment.Companion companion2 = TalroToRewardFragment.Companion;
                // requireContext throws if the fragment is no longer attached when the dialog
                // closes; the upgrade rewards dialog is built with the level cached in
                // TalroToCache.
                Context requireContext = talroToRewardFragment.requireContext();
                new UpgradeRewardsDialog(requireContext, TalroToCache.INSTANCE.getLevel(), null, -1).showDialog();
                return;
            default:
                BaseDialog baseDialog = (BaseDialog) this.target;
                baseDialog.onDismiss(dialog);
                return;
        }
    }
}
