/*
 * Writes a prepared auth frame on the client's socket channel as a one-shot Flowable source,
 * blocking until the write finishes. It keeps the device awake during the write and flags auth as
 * in progress. Success emits TRUE and then completes. A missing or shut-down channel, or an
 * unsuccessful write, ends in NettyErrors.AUTH_ERROR.
 */
package com.zenmelin.wolf.common.communication.netty;

import app.util2.LogUtils;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelFuture;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

public final class AuthWriteTask implements FlowableOnSubscribe<Boolean> {

    public final NettyClient client;
    public final ByteBuf buffer;

    public AuthWriteTask(NettyClient client, ByteBuf buffer) {
        this.client = client;
        this.buffer = buffer;
    }

    @Override
    public final void subscribe(FlowableEmitter emitter) throws Exception {
        NettyClient client = this.client;
        client.acquireWakeLock();
        // Left set here; setAuthenticated, suspend and the exit and stop paths are what clear it.
        client.authInProgress.set(true);
        if (null != client.channel && !client.channel.isShutdown()) {
            // sync() blocks the subscribing thread and rethrows a write failure, which
            // Flowable.create turns into onError.
            ChannelFuture future = client.channel.writeAndFlush(buffer).sync();
            if (future.isDone() && future.isSuccess()) {
                LogUtils.debugWithTag("auth write success!!!", "d");
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                return;
            }
        }
        emitter.onError(NettyErrors.AUTH_ERROR);
    }
}
