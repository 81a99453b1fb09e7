package com.zenmelin.wolf.common.communication.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelFuture;

/**
 * Writes a prepared auth frame. A missing or shut-down channel, or a failed write, emits
 * AUTH_ERROR.
 */
public final class AuthWriteTask implements ii.h_2<Boolean> {

    public final NettyClient client;
    public final ByteBuf buffer;

    public AuthWriteTask(NettyClient client, ByteBuf buffer) {
        this.client = client;
        this.buffer = buffer;
    }

    @Override
    public final void b(si.c_2.b_2 emitter) throws Exception {
        NettyClient client = this.client;
        client.acquireWakeLock();
        // Stays set after this returns; only setAuthenticated(), suspend() or a reset elsewhere
        // clears it.
        client.authInProgress.set(true);
        if (null != client.channel && !client.channel.isShutdown()) {
            ChannelFuture future = client.channel.writeAndFlush(buffer).sync();
            if (future.isDone() && future.isSuccess()) {
                ve.f_2.b("auth write success!!!", "d");
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                return;
            }
        }
        emitter.e(NettyErrors.AUTH_ERROR);
    }
}
