/*
 * Result consumer for a scheduled write that logs the emitted flag for messages other than
 * heartbeats; heartbeats are not logged. The flag is TRUE after a successful write, or FALSE when
 * writeMessage found no open channel.
 */
package com.zenmelin.wolf.common.communication.netty;

import app.util2.LogUtils;
import com.google.protobuf.MessageLite;
import com.zenmelin.wolf.common.protocol.Resp;
import io.reactivex.rxjava3.functions.Consumer;

public final class WriteSuccessCallback implements Consumer {

    public final NettyClient client;
    public final MessageLite message;

    public WriteSuccessCallback(NettyClient client, MessageLite message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public final void accept(Object o) throws Throwable {
        Boolean aBoolean = (Boolean) o;
        if (!(message instanceof Resp.CHeartbeat)) {
            LogUtils.debugWithTag("the write content callback send " + aBoolean, "d");
        }
    }
}
