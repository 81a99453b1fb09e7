/*
 * A dialog click listener that ignores which button was pressed. It dismisses the dialog and hands
 * the stored message item and position to the room behind listener. The type chosen at
 * construction decides how listener is cast and which object receives the item. For type 0, the
 * SpyRoomPresenter's view gets showSeatStatus. Otherwise an IslandGameRoom or a RoomPresenter
 * passes the item to its GameRoomPresenter's onPlayerLeft.
 */
package app.config;

import android.content.DialogInterface;

import app.game.story3.RoomPresenter;
import app.game.story3.IslandGameRoom;
import app.game.story3.TextRoomFragment;
import app.model4.ChatMessageItem;
import app.story.ScriptTextMessageFragment;
import app.story.view.GameRoomPresenter;

public final class RoomInviteDialogListener implements DialogInterface.OnClickListener {

    public final int type;

    /**
     * Cast in onClick to the class that type names; the constructor does not check it.
     */
    public final ScriptTextMessageFragment.MessageActionListener listener;

    public final ChatMessageItem item;

    public final int position;

    // the second int argument is not used
    public RoomInviteDialogListener(ScriptTextMessageFragment.MessageActionListener messageActionListener, int extra, ChatMessageItem chatMessageItem, int position, int type) {
        this.type = type;
        this.listener = messageActionListener;
        this.item = chatMessageItem;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        int position = this.position;
        ChatMessageItem chatMessageItem = this.item;
        ScriptTextMessageFragment.MessageActionListener messageActionListener = this.listener;
        // The type fixes which class the listener must be: 0 a SpyRoomPresenter, 1 an
        // IslandGameRoom, anything else a RoomPresenter (a text or audio room). A mismatch throws
        // ClassCastException before the dialog is dismissed.
        switch (type) {
            case 0:
                SpyRoomPresenter spyRoomPresenter = (SpyRoomPresenter) messageActionListener;
                dialogInterface.dismiss();
                SpyRoomView spyRoomView = spyRoomPresenter.getListener();
                // With no view attached, the click only dismisses the dialog.
                if (spyRoomView != null) {
                    spyRoomView.showSeatStatus(chatMessageItem, position);
                    break;
                }
                break;
            case 1:
                // IslandGameRoom is held as a RoomPresenter, so it reads the same presenter field
                // as the default branch; only the cast differs.
                RoomPresenter islandGameRoom = (IslandGameRoom) messageActionListener;
                dialogInterface.dismiss();
                GameRoomPresenter gameRoomPresenter = islandGameRoom.presenter;
                if (gameRoomPresenter != null) {
                    gameRoomPresenter.onPlayerLeft(chatMessageItem, position);
                    break;
                }
                break;
            default:
                RoomPresenter roomPresenter = (RoomPresenter) messageActionListener;
                dialogInterface.dismiss();
                GameRoomPresenter gameRoomPresenter2 = roomPresenter.presenter;
                // With no GameRoomPresenter, the click only dismisses the dialog.
                if (gameRoomPresenter2 != null) {
                    gameRoomPresenter2.onPlayerLeft(chatMessageItem, position);
                    break;
                }
                break;
        }
    }
}
