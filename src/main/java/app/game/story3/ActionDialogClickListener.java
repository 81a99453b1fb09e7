/*
 * Dialog button handler whose action code picks between a quick forced exit from the room and a
 * full teardown of the room session, with the dialog dismissed first in both cases.
 */
package app.game.story3;

import android.content.DialogInterface;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.util.SocketConnector;

import app.story.view.GameRoomPresenter;
import app.story.RoomManager;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final RoomPresenter host;

    public ActionDialogClickListener(RoomPresenter roomPresenter, int action) {
        this.action = action;
        this.host = roomPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        RoomPresenter roomPresenter = this.host;
        // Action 0 only calls forceExit on the presenter; every other value runs the teardown
        // below.
        switch (action) {
            case 0:
                dialogInterface.dismiss();
                roomPresenter.forceExit();
                return;
            default:
                dialogInterface.dismiss();
                GameRoomPresenter callback = roomPresenter.callback;
                if (callback != null) {
                    RoomManager.INSTANCE.getClass();
                    // The game type number and script id are read here, before RoomManager.reset
                    // runs further down.
                    callback.onError(RoomManager.gameType.getNumber(), String.valueOf(RoomManager.getScriptId()));
                }
                // The order matters: show the result, close activities except main and purchase,
                // reset room state, then connect to the home server.
                roomPresenter.openGameResult(null, false);
                ActivityStack.getInstance().finishAllExceptMainAndPurchase();
                RoomManager.reset();
                SocketConnector.connectHomeServer(AppController.getContext());
                return;
        }
    }
}
