/*
 * Runnable that passes a response code, together with the response's description text, to
 * RoomErrorHandler.handleError, with null as the third argument.
 */
package app.net;

import com.zenmelin.wolf.common.protocol.Resp;

public final class ErrorDescriptionTask implements Runnable {

    public final Resp.SResponse response;
    public final int responseCode;

    public ErrorDescriptionTask(ConnectionListener connectionListener, int i, Resp.SResponse sResponse) {
        this.responseCode = i;
        this.response = sResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RoomErrorHandler.INSTANCE.handleError(this.responseCode, this.response.getDesc(), null);
    }
}
