/*
 * Tears down the current session as a Flowable source for NettyFacade.reconnect. It clears
 * credentials and heartbeats, resets the state flags, cancels pending connects, closes the
 * handle's channel and force-closes the socket channel, then emits TRUE. It emits onNext without
 * onComplete, which is enough for the success consumer to restart the client. Setting stopped
 * blocks resume and the retry chain until start clears it again.
 */
package com.zenmelin.wolf.common.communication.netty;

import app.util2.LogUtils;
import io.netty.channel.Channel;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public final class ExitRemoteTask implements FlowableOnSubscribe<Boolean> {

    public final NettyClient client;

    public ExitRemoteTask(NettyClient impl) {
        this.client = impl;
    }

    @Override
    public final void subscribe(FlowableEmitter emitter) throws Exception {
        LogUtils.debugWithTag("start exit remote server", "d");
        NettyClient client = this.client;
        client.authToken = null;
        client.sessionId = null;
        if (null != client.heartbeatDisposable) {
            client.heartbeatDisposable.clear();
        }

        client.connected = false;
        client.setAuthenticated(false);
        // suspend below sets closed back to true, so the client ends up closed.
        client.closed = false;
        client.connecting.set(false);
        client.authInProgress.set(false);
        client.started.set(false);
        client.lastActiveTime = 0;
        client.suspend();
        client.markDisconnected();

        if (null != client.connection && null != client.connection.channel) {
            client.connection.channel.close();
        }

        client.stopped = true;

        Channel channel = client.channel;
        if (null != channel) {
            channel.unsafe().closeForcibly();
            LogUtils.debugWithTag("exit remote server end", "d");
            emitter.onNext(Boolean.TRUE);
            return;
        }
        LogUtils.debugWithTag("exit remote server end", "d");
        emitter.onNext(Boolean.TRUE);
    }
}
