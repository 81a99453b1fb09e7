/*
 * Dialog button handler for CreateWeddingInviteCardActivity, where mode chooses the action. Mode 0
 * hands the dialog to the activity's static onInviteDialogDismiss. Any other mode closes the
 * dialog, shows a cancelable loading dialog, and asks the PropShopView presenter to create the
 * wedding invitation. The request uses the activity's wedding id, song id, chosen prop name and
 * content text.
 */
package app.wedding2;

import android.content.DialogInterface;

import app.room.view.PropShopView;

import com.zenmelin.oao.module.store.data.PropInfo;
import com.zenmelin.oao.module.wedding.ui.CreateWeddingInviteCardActivity;

public final class CreateInviteCardClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final CreateWeddingInviteCardActivity activity;

    public CreateInviteCardClickListener(CreateWeddingInviteCardActivity createWeddingInviteCardActivity, int i) {
        this.mode = i;
        this.activity = createWeddingInviteCardActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        CreateWeddingInviteCardActivity createWeddingInviteCardActivity = this.activity;
        switch (mode) {
            case 0:
                CreateWeddingInviteCardActivity.onInviteDialogDismiss(createWeddingInviteCardActivity, dialogInterface);
                return;
            default:
                dialogInterface.dismiss();
                // Nothing in this listener closes the loading dialog once the request is sent.
                createWeddingInviteCardActivity.showLoadingDialog("正在创建...", true);
                PropShopView propShopView = (PropShopView) createWeddingInviteCardActivity.getPresenter();
                // With a null presenter, the loading dialog is still shown but no request is made.
                if (propShopView != null) {
                    String weddingId = createWeddingInviteCardActivity.weddingId;
                    String contentText = createWeddingInviteCardActivity.contentText;
                    String propName = null;
                    // A null propInfo sends a null prop name instead of stopping the request.
                    PropInfo propInfo = createWeddingInviteCardActivity.propInfo;
                    if (propInfo != null) {
                        propName = propInfo.name;
                    }
                    propShopView.createWeddingInvitation(weddingId, createWeddingInviteCardActivity.songId, propName, contentText);
                    return;
                }
                return;
        }
    }
}
