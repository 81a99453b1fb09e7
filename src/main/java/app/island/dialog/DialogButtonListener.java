/*
 * Reacts to a button on a dialog tied to the island vote dialog, with kind choosing the reaction.
 * For kind 0, the vote dialog closes only when its callback presenter exists and the name check
 * accepts; otherwise nothing changes. Any other kind closes the clicked dialog and shows the vote
 * dialog again, so the user goes back to voting.
 */
package app.island.dialog;

import android.content.DialogInterface;

import app.story.view.GameRoomPresenter;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    // 0 handles the confirm button, anything else dismisses and shows the vote dialog again.
    public final int kind;

    public final IslandVoteDialog voteDialog;

    public DialogButtonListener(final IslandVoteDialog islandVoteDialog, final int kind) {
        this.kind = kind;
        this.voteDialog = islandVoteDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialog, final int which) {
        IslandVoteDialog self;
        boolean accepted;
        switch (this.kind) {
            case 0:
                self = this.voteDialog;
                GameRoomPresenter gameRoomPresenter = self.getCallback();
                if (gameRoomPresenter != null) {
                    // Without a presenter the check counts as rejected, and the vote dialog stays
                    // open.
                    accepted = gameRoomPresenter.checkName("");
                } else {
                    accepted = false;
                }
                if (accepted) {
                    self.dismiss();
                    return;
                }
                return;
            default:
                self = this.voteDialog;
                dialog.dismiss();
                self.showDialog();
                return;
        }
    }
}
