/*
 * Dialog button listener whose action is picked by the integer type passed at construction; the
 * button index it receives is ignored. Every type dismisses the dialog. Types 7, 8, 9 and 17 do
 * more: 7 then calls IslandGameRoom.onDialogConfirmed, 8 and 9 set SystemMonitorHelper.monitoring
 * to true, and 17 tears down open screens and room state and reconnects. Any type not listed,
 * including negative values, reaches the default branch, which only dismisses. One class serves
 * many dialogs, so the number chosen by the caller is the only thing that decides the behaviour.
 */
package app.story;

import android.content.DialogInterface;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.util.SocketConnector;

import app.game.story3.IslandGameRoom;
import app.game.story3.SystemMonitorHelper;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the switch branch in onClick and is fixed for the life of the listener.
     */
    public final int type;

    public DismissDialogListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                dialogInterface.dismiss();
                return;
            case 4:
                dialogInterface.dismiss();
                return;
            case 5:
                dialogInterface.dismiss();
                return;
            case 6:
                dialogInterface.dismiss();
                return;
            case 7:
                dialogInterface.dismiss();
                // Dismissal comes first here, so the room callback runs with the dialog already
                // closed.
                IslandGameRoom.onDialogConfirmed();
                return;
            case 8:
                // Case 8 sets the flag before dismissing while case 9 sets it after; both leave
                // monitoring true once onClick returns.
                SystemMonitorHelper.monitoring = true;
                dialogInterface.dismiss();
                return;
            case 9:
                dialogInterface.dismiss();
                SystemMonitorHelper.monitoring = true;
                return;
            case 10:
                dialogInterface.dismiss();
                return;
            case 11:
                dialogInterface.dismiss();
                return;
            case 12:
                dialogInterface.dismiss();
                return;
            case 13:
                dialogInterface.dismiss();
                return;
            case 14:
                dialogInterface.dismiss();
                return;
            case 15:
                dialogInterface.dismiss();
                return;
            case 16:
                dialogInterface.dismiss();
                return;
            case 17:
                dialogInterface.dismiss();
                // Steps run in this order: close every activity except the main and purchase ones,
                // clear RoomManager state, then connect to the home server with the context from
                // AppController.
                ActivityStack.getInstance().finishAllExceptMainAndPurchase();
                RoomManager.reset();
                SocketConnector.connectHomeServer(AppController.getContext());
                return;
            case 18:
                dialogInterface.dismiss();
                return;
            case 19:
                dialogInterface.dismiss();
                return;
            case 20:
                dialogInterface.dismiss();
                return;
            case 21:
                dialogInterface.dismiss();
                return;
            case 22:
                dialogInterface.dismiss();
                return;
            case 23:
                dialogInterface.dismiss();
                return;
            case 24:
                dialogInterface.dismiss();
                return;
            case 25:
                dialogInterface.dismiss();
                return;
            case 26:
                dialogInterface.dismiss();
                return;
            case 27:
                dialogInterface.dismiss();
                return;
            case 28:
                dialogInterface.dismiss();
                return;
            // Catches any type above 28 or below 0 with the same plain dismissal as most numbered
            // cases.
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
