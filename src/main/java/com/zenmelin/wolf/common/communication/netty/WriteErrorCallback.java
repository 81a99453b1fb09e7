/*
 * Error consumer for a scheduled write: it prints the stack trace and, for anything but a
 * heartbeat, logs the error message. It changes no client state, so a failed write does not by
 * itself trigger a reconnect.
 */
package com.zenmelin.wolf.common.communication.netty;

import app.util2.LogUtils;
import com.google.protobuf.MessageLite;
import com.zenmelin.wolf.common.protocol.Resp;
import io.reactivex.rxjava3.functions.Consumer;

public final class WriteErrorCallback implements Consumer {

    public final NettyClient client;
    public final MessageLite message;

    public WriteErrorCallback(NettyClient client, MessageLite message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public final void accept(Object o) throws Throwable {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
        if (!(message instanceof Resp.CHeartbeat)) {
            LogUtils.debugWithTag("the write content callback send false with error:" + throwable.getMessage(), "d");
        }
    }
}
