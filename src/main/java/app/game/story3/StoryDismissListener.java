/*
 * Shared dismiss listener in which kind decides how the two untyped constructor objects are cast
 * and used. Kind 0 treats them as an island game room and an upload config, then shows the
 * host-missing dialog or leaves the room. Kinds 1 to 4 and any other value pass extra, cast to a
 * dialog type, to a Function1 held in target. Each kind must be paired with matching object types,
 * or the casts throw ClassCastException.
 */
package app.game.story3;

import android.content.DialogInterface;

import com.zenmelin.oao.module.game.story.island.data.UploadConfig;

import app.dialog5.AppNoticeDialog;
import app.dialog5.AppUpdateDialog;
import app.guide2.NewUserGuideDialog;
import kotlin.jvm.functions.Function1;
import app.welvomex.WelvoMexDialog;
import app.ui2.BaseDialog;

public final class StoryDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public StoryDismissListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                IslandGameRoom islandGameRoom = (IslandGameRoom) target;
                UploadConfig config = (UploadConfig) extra;
                BaseDialog baseDialog = islandGameRoom.endDialog;
                if (baseDialog != null) {
                    // The end dialog's dismissAction is cleared before the flow routes onward.
                    baseDialog.dismissAction = null;
                }
                // A config with an answer leads to the host-missing dialog; without one, the room
                // is exited.
                if (config.getHasAnswer()) {
                    IslandGameRoom.showHostMissingDialog(islandGameRoom);
                    return;
                } else {
                    IslandGameRoom.exitRoom();
                    return;
                }
            // Kinds 1 to 4 and the default differ only in the dialog type extra is cast to. The
            // dialog passed on comes from extra, not from dialogInterface.
            case 1:
                Function1 guideAction = (Function1) target;
                NewUserGuideDialog newUserGuideDialog = (NewUserGuideDialog) extra;
                guideAction.invoke(newUserGuideDialog);
                return;
            case 2:
                Function1 welvoMexAction = (Function1) target;
                WelvoMexDialog welvoMexDialog = (WelvoMexDialog) extra;
                welvoMexAction.invoke(welvoMexDialog);
                return;
            case 3:
                Function1 noticeAction = (Function1) target;
                AppNoticeDialog appNoticeDialog = (AppNoticeDialog) extra;
                noticeAction.invoke(appNoticeDialog);
                return;
            case 4:
                Function1 updateAction = (Function1) target;
                AppUpdateDialog appUpdateDialog = (AppUpdateDialog) extra;
                updateAction.invoke(appUpdateDialog);
                return;
            default:
                Function1 dialogAction = (Function1) target;
                BaseDialog baseDialog2 = (BaseDialog) extra;
                dialogAction.invoke(baseDialog2);
                return;
        }
    }
}
