/*
 * Handles clicks on dialog buttons raised from a prop-selection dialog, with behaviour chosen by a
 * fixed action type. Type 0 asks the dialog's presenter to update the nest status for the target
 * user and the selected prop. Type 1 closes the clicked dialog and the prop-selection dialog. Any
 * other value sends an express-keepsake request through the shop API with the target, closeness
 * and selected prop. The presenter receives the result or the error.
 */
package app.relationship2;

import android.content.DialogInterface;

import app.couple.LoversPresenter;
import app.couple.PropErrorConsumer;
import app.couple.PropResultConsumer;
import app.prop.RelationType;
import app.net.ApiClient;

import com.zenmelin.oao.data.SimpleUser;
import com.zenmelin.oao.module.relationship.data.ExpressKeepsakeInfoBody;
import com.zenmelin.oao.module.store.data.PropItemsSimple;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RelationDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 updates nest status, 1 closes both dialogs, and any other value requests the keepsake.
     */
    public final int actionType;

    public final PropSelectDialog dialog;

    public RelationDialogClickListener(PropSelectDialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionType) {
            case 0:
                PropSelectDialog.Companion companion = PropSelectDialog.companion;

                PropSelectDialog owner2 = this.dialog;
                // The clicked dialog is dismissed before the presenter call; with no presenter,
                // dismissal is the only effect.
                dialogInterface.dismiss();
                LoversPresenter presenter = owner2.presenter;
                if (presenter != null) {
                    SimpleUser user = owner2.targetUser;
                    // Stays null when no prop is selected, and userId is null when there is no
                    // target user; both are passed on as null.
                    String metaId = null;
                    String userId;
                    if (user != null) {
                        userId = user.getId();
                    } else {
                        userId = null;
                    }

                    PropItemsSimple prop = owner2.selectedProp;
                    if (prop != null) {
                        metaId = prop.getMetaId();
                    }

                    presenter.updateNestStatus(userId, metaId, true);
                }
                break;
            case 1:
                PropSelectDialog.Companion companion1 = PropSelectDialog.companion;
                PropSelectDialog owner1 = this.dialog;
                dialogInterface.dismiss();
                // Also closes the prop-selection dialog itself, not just the dialog that was
                // clicked.
                owner1.dismiss();
                break;
            // Unlike case 0, this path dismisses the clicked dialog only after the request has
            // been queued, and still dismisses it when the presenter is null.
            default:
                PropSelectDialog.Companion companion2 = PropSelectDialog.companion;
                PropSelectDialog owner = this.dialog;
                LoversPresenter presenter1 = owner.presenter;
                if (presenter1 != null) {
                    SimpleUser targetUser = owner.targetUser;
                    String targetId;
                    if (targetUser != null) {
                        targetId = targetUser.getId();
                    } else {
                        targetId = null;
                    }

                    // Must be non-null here because its value field is read below without a check.
                    RelationType closeness = owner.closeness;
                    PropItemsSimple selectedProp = owner.selectedProp;
                    // Subscribes on Schedulers.io() and delivers results on the main thread. The
                    // presenter holds the disposable.
                    presenter1.addDisposable(ApiClient.getShopApi()
                            .getExpressKeepsake(new ExpressKeepsakeInfoBody(targetId, closeness.value,
                                    selectedProp != null ? selectedProp.getMetaId() : null, "", null, null, null,
                                    null, 240, null))
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PropResultConsumer(presenter1, selectedProp),
                                    new PropErrorConsumer(presenter1, selectedProp)));
                }

                dialogInterface.dismiss();
                break;
        }
    }
}
