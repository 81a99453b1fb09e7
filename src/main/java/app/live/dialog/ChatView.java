package app.live.dialog;

import android.view.View;

/**
 * Clicks on WeddingVowDialog's buttons: kind 0 is the secondary button shown while the confession
 * runs, kind 1 the confirm button once it is finished. Both close the dialog; its dismissal sends
 * the stage's action with the typed text.
 */
public final class ChatView implements View.OnClickListener {

    public final WeddingVowDialog dialog;

    public final int kind;

    public ChatView(WeddingVowDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
            case 1:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
