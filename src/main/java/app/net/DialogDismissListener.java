/*
 * Handles dialog button clicks keyed by a single integer with no captured object, so the id alone
 * decides the action. Every branch dismisses the clicked dialog first. The few extra actions then
 * work through shared singletons (RoomErrorHandler, SocketConnector, SessionManager,
 * ActivityStack, TrueWordOps) or start a screen from the dialog's own context.
 */
package app.net;

import android.content.DialogInterface;

import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.manager.SessionManager;
import com.zenmelin.oao.module.chat.CustomEmojiFragment;
import com.zenmelin.oao.module.game.live.ui.voice.AuthenticationActivity;
import com.zenmelin.oao.module.game.live.ui.voice.LantaRenListActivity;
import com.zenmelin.oao.module.game.story.IntegralRoomModeSelector;
import com.zenmelin.oao.util.SocketConnector;
import com.zenmelin.wolf.common.communication.netty.NettyFacade;
import com.zenmelin.wolf.common.protocol.Room;

import app.account.AccountState;
import app.config.SpyRoomPresenter;
import app.common.res.ResourceHelper;
import app.mirario.TrueWordOps;

/**
 * Click listener for dialog buttons. Most ids only dismiss; ids 1, 2 and 17 also reconnect or send
 * a room op, id 20 also opens certification.
 */
public final class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

    /**
     * Values outside 0 to 28 take the default branch, which only dismisses.
     */
    public final int buttonId;

    public DialogDismissListener(int i) {
        this.buttonId = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialogInterface, int i) {
        switch (this.buttonId) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                // Clears the dialog stored in RoomErrorHandler before reconnecting, so the handler
                // no longer holds the dismissed dialog.
                RoomErrorHandler.INSTANCE.setCurrentDialog(null);
                // Reconnects to the server named by the connector's homeMode flag: the home server
                // when true, otherwise the game server.
                if (SocketConnector.Holder.INSTANCE.homeMode) {
                    SocketConnector.connectHomeServer(ResourceHelper.context);
                    return;
                } else {
                    SocketConnector.connectGameServer(ResourceHelper.context);
                    return;
                }
            case 2:
                dialogInterface.dismiss();
                RoomErrorHandler.INSTANCE.setCurrentDialog(null);
                // When the session is active, all activities except home and island are closed
                // before reconnecting. The reconnect happens either way and always targets the
                // home server.
                if (SessionManager.INSTANCE.isActive()) {
                    ActivityStack.getInstance().finishAllExceptHomeAndIsland();
                }
                SocketConnector.connectHomeServer(ResourceHelper.context);
                return;
            case 3:
                dialogInterface.dismiss();
                return;
            case 4:
                CustomEmojiFragment.Factory factory = CustomEmojiFragment.Factory;
                dialogInterface.dismiss();
                return;
            case 5: {
                AccountState accountState = AccountState.INSTANCE;
                dialogInterface.dismiss();
                return;
            }
            case 6: {
                AccountState accountState = AccountState.INSTANCE;
                dialogInterface.dismiss();
                return;
            }
            case 7: {
                AccountState accountState = AccountState.INSTANCE;
                dialogInterface.dismiss();
                return;
            }
            case 8:
                dialogInterface.dismiss();
                return;
            case 9:
                dialogInterface.dismiss();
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
                TrueWordOps.INSTANCE.getClass();
                // Sends a CLOSE true-word op for the room number and game type that TrueWordOps
                // reports at click time, without waiting for a reply.
                NettyFacade.sendWithoutResult(Room.CTrueWordOp.newBuilder().setRoomNo(TrueWordOps.INSTANCE.currentRoomNo()).setGameType(TrueWordOps.INSTANCE.currentGameType()).setOpType(Room.TrueWordOpType.CLOSE).build());
                return;
            case 18:
                dialogInterface.dismiss();
                return;
            case 19:
                dialogInterface.dismiss();
                return;
            case 20: {
                int defaultIndex = LantaRenListActivity.DEFAULT_TYPE;
                dialogInterface.dismiss();
                // 确定 of the uncertified create alert: certification, which goes on to the create form.
                AuthenticationActivity.Launcher.start(((android.app.Dialog) dialogInterface).getContext());
                return;
            }
            case 21: {
                int defaultIndex = LantaRenListActivity.DEFAULT_TYPE;
                dialogInterface.dismiss();
                return;
            }
            case 22:
                dialogInterface.dismiss();
                return;
            case 23: {
                SpyRoomPresenter.Companion spyRoomCompanion = SpyRoomPresenter.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 24: {
                SpyRoomPresenter.Companion spyRoomCompanion = SpyRoomPresenter.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 25: {
                SpyRoomPresenter.Companion spyRoomCompanion = SpyRoomPresenter.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 26:
                dialogInterface.dismiss();
                return;
            case 27:
                dialogInterface.dismiss();
                return;
            case 28:
                IntegralRoomModeSelector.Companion selectorCompanion = IntegralRoomModeSelector.Companion;
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
