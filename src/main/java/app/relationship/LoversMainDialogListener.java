/*
 * Handles buttons on dialogs of LoversMainActivity. Index 0 answers a confession dialog: it checks
 * the dialog's expiry and the activity's express data, then opens a confirmation alert whose
 * confirm button passes the decision to ActivityDialogListener, which calls the presenter. Any
 * other index sends the user to the store's ring section. The confession decision is never sent
 * here; it waits for that second confirmation.
 */
package app.relationship;

import android.content.DialogInterface;

import app.format.FriendManager;
import app.quiz.MultiDismissClickListener;
import app.lovers.LoversExpressDialog;

import com.zenmelin.oao.http.result.LoversResp;
import com.zenmelin.oao.module.relationship.ui.LoversMainActivity;
import com.zenmelin.oao.module.store.StoreActivity;
import com.zenmelin.oao.util.DialogUtils;
import com.blankj.utilcode.util.SpanUtils;

public final class LoversMainDialogListener implements DialogInterface.OnClickListener {
    public final int index;
    public final LoversMainActivity activity;

    public LoversMainDialogListener(LoversMainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0: {
                // Item 1 accepts the confession, any other item refuses it
                boolean accept = i == 1;
                // With index 0 the dialog must be a LoversExpressDialog, or this cast throws.
                LoversExpressDialog status = (LoversExpressDialog) dialogInterface;
                // An expired confession only shows a toast; the dialog is not dismissed in this
                // branch.
                if (status.getExpired()) {
                    this.activity.showToast("\u62b1\u6b49\uff0c\u4f60\u6765\u665a\u4e86");
                } else if (this.activity.getExpressId() != null && LoversMainActivity.Launcher.getSelectedUser() != null) {
                    SpanUtils utils = SpanUtils.with(null);
                    utils.append("\u786e\u5b9a".concat(accept ? "\u63a5\u53d7" : "\u62d2\u7edd"));
                    LoversResp.MarryUser user = LoversMainActivity.Launcher.getSelectedUser();
                    String name;
                    // The name falls back to an empty string when the user is null or
                    // resolveRemark returns null, so the message is built even without a name.
                    if (user == null || (name = FriendManager.INSTANCE.resolveRemark(user.id, user.nickname)) == null) {
                        name = "";
                    }
                    utils.append(name);
                    // The closing text differs by choice, so accept and refuse prompts read
                    // differently.
                    utils.append(accept ? "\u7684\u544a\u767d\uff0c\u548cTA\u5728\u6d77\u9f9f\u6c64\u4e2d\u7ec4\u6210CP\u5417"
                            : "\u7684\u544a\u767d\u5417");
                    CharSequence message = utils.create();
                    // The alert is built with false as its second argument; confirm runs index 0
                    // of ActivityDialogListener with this accept value, and cancel uses
                    // MultiDismissClickListener with 13.
                    DialogUtils.createAlertDialog(this.activity, false, "\u63d0\u793a", message, "\u786e\u8ba4",
                            "\u53d6\u6d88", new ActivityDialogListener(this.activity, accept, 0),
                            new MultiDismissClickListener(13));
                } else {
                    this.activity.showToast("\u8868\u767d\u4fe1\u606f\u7f3a\u5931");
                }
                break;
            }
            default:
                dialogInterface.dismiss();
                // Index 0 never reaches here; every other index dismisses, then opens the store
                // with the "ring" key.
                StoreActivity.Companion.start(this.activity, "ring");
                break;
        }
    }
}
