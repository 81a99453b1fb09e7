/*
 * Handles the confirm button of a dialog raised from the island card list. It closes that dialog,
 * marks the tapped user as flagged and refreshes only that row. If the owner has a presenter, it
 * is asked to show a notice for the user's uid, and then self is shown again so the card list
 * returns after confirming.
 */
package app.island.dialog;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import app.model3.GameUser;
import app.story.view.GameRoomPresenter;
import app.ui2.BaseDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final GameUser item;

    public final BaseQuickAdapter adapter;

    public final int position;

    public final IslandCardDisplayDialog owner;

    public final IslandCardDisplayDialog self;


    public ConfirmClickListener(final GameUser gameUser, final BaseQuickAdapter baseQuickAdapter, final int position, final IslandCardDisplayDialog owner, final IslandCardDisplayDialog self) {
        this.item = gameUser;
        this.adapter = baseQuickAdapter;
        this.position = position;
        this.owner = owner;
        this.self = self;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        GameUser item = this.item;
        RecyclerView.Adapter adapter = this.adapter;
        IslandCardDisplayDialog owner = this.owner;
        BaseDialog self = this.self;
        dialog.dismiss();
        item.setFlagged(true);
        // position must still be the row of item; if the list changed after the dialog opened, a
        // different row is refreshed.
        adapter.notifyItemChanged(this.position);
        GameRoomPresenter gameRoomPresenter = owner.getSource();
        if (gameRoomPresenter != null) {
            gameRoomPresenter.showNotice(item.getUid());
        }
        self.showDialog();
    }
}
