/*
 * Builds each new socket channel's pipeline with three handlers in order: idle detection, frame
 * decoding, then the handler that owns connection state. That handler writes shared fields of
 * NettyClient (channel, connection, lastActiveTime, and authenticated through setAuthenticated)
 * and broadcasts lifecycle and message events to every registered NettyEventListener. Login is
 * sent only when a session id is present, and the server's validate-login reply sets the
 * authenticated flag, which in turn gates heartbeats. On close the handler clears the connection
 * and calls client.resume().
 */
package com.zenmelin.wolf.common.communication.netty;

import android.text.TextUtils;

import app.request.RespUtils;
import app.request.SignUtils;
import app.util2.LogUtils;

import com.google.protobuf.MessageLite;
import com.zenmelin.wolf.common.protocol.Auth;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Resp;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The client's pipeline: frames of {@code int32 bodyLen | int32 protoNum | body} decoded into
 * messages, the login validation (Auth.CValidateLogin, 1003) sent once the channel is active, a
 * heartbeat (Resp.CHeartbeat, 9003) when nothing was written for a while, and every
 * Resp.SResponse handed to the NettyEventListeners.
 */
public final class LRSRemoteClient extends ChannelInitializer<SocketChannel> {

    /** Seconds without a write before a heartbeat is sent. */
    public static final int HEARTBEAT_SECONDS = 10;
    /** Seconds without a read before the listeners hear of the silence. */
    public static final int READ_TIMEOUT_SECONDS = 30;

    public final NettyClient client;

    public LRSRemoteClient(NettyClient client) {
        this.client = client;
    }

    @Override
    protected void initChannel(SocketChannel ch) {
        // Records the channel on the client as soon as the pipeline is built, ahead of
        // channelActive.
        client.channel = ch;
        // Order matters: the idle handler sees raw traffic first, the decoder turns bytes into
        // messages, and Handler receives only decoded MessageLite objects plus the idle events
        // passed along the pipeline.
        ch.pipeline()
                .addLast(new IdleStateHandler(READ_TIMEOUT_SECONDS, HEARTBEAT_SECONDS, 0, TimeUnit.SECONDS))
                .addLast(new PacketDecoder())
                .addLast(new Handler(client));
    }

    /**
     * Cuts the stream into frames and parses each body by its proto number (ParseMap). A frame
     * stays in the buffer until all of it has arrived; a negative length is refused.
     */
    public static final class PacketDecoder extends ByteToMessageDecoder {

        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
            // Both header ints (8 bytes) must be present before anything is read; otherwise it
            // waits for more data.
            if (in.readableBytes() < 8) {
                return;
            }
            // Marks the start of the header so that an incomplete body can rewind and the whole
            // frame can be decoded again once more bytes arrive.
            in.markReaderIndex();
            int bodyLen = in.readInt();
            int protoNum = in.readInt();
            if (bodyLen < 0) {
                // Throwing here reaches exceptionCaught in Handler, which closes the channel.
                throw new CorruptedFrameException("negative body length " + bodyLen);
            }
            // If the header announces 100 body bytes but only 60 follow, the reader rewinds 8
            // bytes and returns, and ByteToMessageDecoder calls decode again when more data
            // arrives.
            if (in.readableBytes() < bodyLen) {
                in.resetReaderIndex();
                return;
            }
            byte[] body = new byte[bodyLen];
            in.readBytes(body);
            // A body that fails to parse throws and so closes the channel; an unknown number is
            // only logged and its frame is dropped.
            MessageLite message = ParseMap.getMessage(protoNum, body);
            if (message != null) {
                out.add(message);
            } else {
                LogUtils.debugWithTag("unknown proto number " + protoNum, "LRSRemoteClient");
            }
        }
    }

    public static final class Handler extends SimpleChannelInboundHandler<MessageLite> {

        public final NettyClient client;

        public Handler(NettyClient client) {
            this.client = client;
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            super.channelActive(ctx);
            // A new handle for each activation; channelInactive clears it only while it still
            // points at this channel.
            client.connection = new ConnectionHandle(ctx.channel());
            client.lastActiveTime = System.currentTimeMillis();
            // Listeners hear onReconnected on every activation, including the first connect.
            for (NettyEventListener listener : NettyEventListener.listeners) {
                listener.onReconnected();
            }
            // sessionId holds the access token and authToken the secret key (see SocketConnector).
            if (TextUtils.isEmpty(client.sessionId)) {
                // Without a session id no login is sent; listeners get onConnecting and the
                // channel stays open, with nothing here to set authenticated.
                for (NettyEventListener listener : NettyEventListener.listeners) {
                    listener.onConnecting();
                }
                return;
            }
            // The same timestamp value is both sent and signed, together with the secret key,
            // which is an empty string when authToken is null.
            long timestamp = System.currentTimeMillis();
            Auth.CValidateLogin login = Auth.CValidateLogin.newBuilder()
                    .setAccessToken(client.sessionId)
                    .setTimestamp(timestamp)
                    .setSign(SignUtils.signParams(client.authToken == null ? "" : client.authToken, null, String.valueOf(timestamp)))
                    .build();
            // AuthWriteTask waits for the write, which must not happen on the event loop.
            Flowable.create(new AuthWriteTask(client, PacketEncoder.encode(login)), BackpressureStrategy.DROP)
                    .subscribeOn(Schedulers.io())
                    .subscribe(ok -> { }, error -> {
                        LogUtils.debugWithTag("auth write failed: " + error.getMessage(), "LRSRemoteClient");
                        // A failed login write closes the channel, which leads through
                        // channelInactive to client.resume().
                        ctx.close();
                    });
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, MessageLite msg) {
            // Any decoded message, not only responses, counts as activity.
            client.lastActiveTime = System.currentTimeMillis();
            if (!(msg instanceof Resp.SResponse)) {
                return;
            }
            Resp.SResponse response = (Resp.SResponse) msg;
            if (response.getProtoNum() == ParseRegistryMap.SVALIDATE_LOGIN) {
                // The result of the validate-login reply decides client.authenticated, which
                // heartbeats depend on.
                client.setAuthenticated(RespUtils.isSuccess(response));
            } else if (response.getProtoNum() == ParseRegistryMap.SHEARTBEAT && client.lastWriteTime > 0) {
                // Latency is now minus client.lastWriteTime; the > 0 guard skips it while no write
                // time has been recorded.
                long latency = System.currentTimeMillis() - client.lastWriteTime;
                for (NettyEventListener listener : NettyEventListener.listeners) {
                    listener.onLatencyUpdate(latency);
                }
            }
            // Every response, including login and heartbeat replies, still reaches onMessage.
            for (NettyEventListener listener : NettyEventListener.listeners) {
                listener.onMessage(response);
            }
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (evt instanceof IdleStateEvent) {
                IdleState state = ((IdleStateEvent) evt).state();
                // With the 10-second writer idle time, an authenticated client sends a heartbeat
                // after 10 s without writes; before authentication, writer-idle events are
                // ignored.
                if (state == IdleState.WRITER_IDLE && client.authenticated) {
                    client.sendHeartbeat();
                } else if (state == IdleState.READER_IDLE) {
                    // 30 s without any read only notifies listeners; the channel is not closed
                    // here.
                    for (NettyEventListener listener : NettyEventListener.listeners) {
                        listener.onStateChanged();
                    }
                }
                // Idle events stop here; every other user event continues along the pipeline.
                return;
            }
            super.userEventTriggered(ctx, evt);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
            // Keeps a late close of an older channel from clearing a newer connection's handle.
            if (client.connection != null && client.connection.channel == ctx.channel()) {
                client.connection = null;
            }
            client.markDisconnected();
            for (NettyEventListener listener : NettyEventListener.listeners) {
                listener.onDisconnected();
            }
            // Reconnects unless the client was suspended or stopped.
            client.resume();
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            LogUtils.debugWithTag("channel error: " + cause.getMessage(), "LRSRemoteClient");
            ctx.close();
        }
    }
}
