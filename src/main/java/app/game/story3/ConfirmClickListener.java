/*
 * Dialog button handler for an island game room. Mode 0 reacts to the stored upload config. Any
 * other mode reports an error, opens the result page and leaves the room. Each presenter call is
 * skipped when the callback is null.
 */
package app.game.story3;

import android.content.DialogInterface;

import com.zenmelin.oao.module.game.story.island.data.UploadConfig;

import app.story.view.GameRoomPresenter;
import app.story.RoomManager;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final IslandGameRoom host;

    public ConfirmClickListener(IslandGameRoom islandGameRoom, int mode) {
        this.mode = mode;
        this.host = islandGameRoom;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        RoomPresenter roomPresenter = this.host;
        switch (mode) {
            case 0:
                RoomManager.INSTANCE.getClass();
                // uploadConfig is used without a null check, so it must already be set when mode 0
                // fires.
                UploadConfig uploadConfig = RoomManager.uploadConfig;
                dialogInterface.dismiss();
                // A completable story leads to hideLoading4; otherwise the callback's state is
                // cleared.
                if (uploadConfig.getCanCompleteStory()) {
                    GameRoomPresenter callback = roomPresenter.callback;
                    if (callback != null) {
                        callback.hideLoading4();
                        return;
                    }
                    return;
                }
                GameRoomPresenter callback2 = roomPresenter.callback;
                if (callback2 != null) {
                    callback2.clearState();
                    return;
                }
                return;
            default:
                dialogInterface.dismiss();
                GameRoomPresenter callback3 = roomPresenter.callback;
                if (callback3 != null) {
                    RoomManager.INSTANCE.getClass();
                    // Reports the game type number and the script id as text while the room state
                    // is still in place.
                    callback3.onError(RoomManager.gameType.getNumber(), String.valueOf(RoomManager.getScriptId()));
                }
                // The result page opens with null data and false before the static exitRoom leaves
                // the room.
                roomPresenter.openGameResult(null, false);
                IslandGameRoom.exitRoom();
                return;
        }
    }
}
