/*
 * Handles the two buttons of a dialog on LoversCheckActivity, with the index set at construction
 * picking the presenter call. Index 0 calls showNoticeBanner with the activity's nest id and a
 * null second argument; any other index calls showStoreError with the nest id. Both branches call
 * the presenter before dismissing, skip the call when the presenter is null, and tolerate a null
 * dialog.
 */
package app.relationship;

import android.content.DialogInterface;

import app.couple.LoversPresenter;

import com.zenmelin.oao.module.relationship.ui.LoversCheckActivity;

public final class LoversCheckDialogListener implements DialogInterface.OnClickListener {
    public final int index;
    public final LoversCheckActivity activity;

    public LoversCheckDialogListener(LoversCheckActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0: {
                LoversPresenter presenter = (LoversPresenter) this.activity.getPresenter();
                if (presenter != null) {
                    // The second argument is always null here.
                    presenter.showNoticeBanner(this.activity.getNestId(), null);
                }
                // A null dialog is allowed, unlike in most sibling listeners, which dismiss
                // without a check.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                break;
            }
            default: {
                LoversPresenter presenter = (LoversPresenter) this.activity.getPresenter();
                if (presenter != null) {
                    // Every index other than 0 reaches this call, not only 1.
                    presenter.showStoreError(this.activity.getNestId());
                }
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                break;
            }
        }
    }
}
