/*
 * Reacts to a yes/no result by either sending a pending script action or issuing a room request.
 * When the result is true and ScriptPurchaseHelper reports a purchase, its pending action, if
 * present, is sent through NettyFacade without waiting for a reply. Otherwise the stored
 * RoomRequestData goes to RoomRequestManager.
 */
package app.net;

import app.game.story3.ScriptPurchaseHelper;

import com.zenmelin.oao.manager.roomrequest.RoomRequestData;
import com.zenmelin.oao.manager.roomrequest.RoomRequestManager;
import com.zenmelin.wolf.common.communication.netty.NettyFacade;
import com.zenmelin.wolf.common.protocol.Oao;

import app.callback.BlacklistCallback;

public final class RoomRequestCallback implements BlacklistCallback {

    public final int mode;
    public final RoomRequestData request;

    public RoomRequestCallback(RoomRequestData data,int tag) {

        this.mode = tag;
        this.request = data;
    }

    @Override
    public final void onResult(Object rst) {
        RoomRequestData data = this.request;
        switch (this.mode) {
            case 0:
                // The result must be a Boolean: a null result throws NullPointerException on
                // unboxing and any other type throws ClassCastException. A false result does
                // nothing.
                boolean rstboolean = (Boolean) rst;
                if (rstboolean) {
                    if (ScriptPurchaseHelper.INSTANCE.getPurchased()) {
                        Oao.COaoAction action = ScriptPurchaseHelper.INSTANCE.getPendingAction();
                        if (action != null) {
                            NettyFacade.sendWithoutResult(action);
                        }
                    } else if (data != null) {
                        RoomRequestManager.requestRoom(data);
                    }
                }
                break;
            default:

                rstboolean = (Boolean) rst;
                if (rstboolean) {
                    if (ScriptPurchaseHelper.INSTANCE.getPurchased()) {
                        Oao.COaoAction action = ScriptPurchaseHelper.INSTANCE.getPendingAction();
                        if (action != null) {
                            NettyFacade.sendWithoutResult(action);
                        }
                    } else if (data != null) {
                        RoomRequestManager.requestRoom(data);
                    }
                }
                break;
        }
    }
}
