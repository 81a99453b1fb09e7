/*
 * Static entry points the app uses on the singleton NettyClient: stop, disconnect, reconnect with
 * new credentials, and send messages. The lazily created facade instance only carries the
 * application context, which NettyClient.start stores and the reconnect callbacks reuse. Sends are
 * gated on authenticated: an unauthenticated send drops the message and starts a reconnect
 * instead.
 */
package com.zenmelin.wolf.common.communication.netty;

import app.util2.LogUtils;
import android.content.Context;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import io.netty.channel.Channel;
import io.netty.channel.ChannelOutboundInvoker;
import io.netty.util.concurrent.EventExecutorGroup;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

public final class NettyFacade {

    /**
     * Holder class so that INSTANCE is created on first use, with class loading making that
     * creation thread-safe.
     */
    public static final class InstanceHolder {

        public static final NettyFacade INSTANCE = new NettyFacade();
    }

    /**
     * When true, send logs each outgoing message and each dropped one.
     */
    public static boolean debugEnabled = false;
    public Context appContext = null;

    public static boolean isConnecting() {
        return NettyClient.getInstance().connecting.get();
    }

    /**
     * Stops the client but keeps sessionId and authToken; stopped blocks reconnects until start
     * runs again. Exceptions are printed and swallowed.
     */
    public static void stopServer() {
        NettyClient client = NettyClient.getInstance();
        LogUtils.debugWithTag("the remote server stopping", "d");
        try {
            client.started.set(false);
            client.connecting.set(false);
            client.authInProgress.set(false);
            client.suspend();
            client.markDisconnected();
            ChannelOutboundInvoker handleChannel = client.connection.channel;
            if (null != handleChannel) {
                handleChannel.close();
            }
            ChannelOutboundInvoker channel = client.channel;
            if (null != channel) {
                channel.close();
                // The worker group is shut down only when a socket channel exists.
                EventExecutorGroup group = client.workerGroup;
                if (null != group) {
                    group.shutdownGracefully();
                }
            }
            client.stopped = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same teardown as stopServer and also clears credentials, heartbeats and
     * lastActiveTime; it matches ExitRemoteTask but closes the channel gracefully rather than
     * forcibly.
     */
    public static void disconnect() {
        NettyClient client = NettyClient.getInstance();
        try {
            client.authToken = null;
            client.sessionId = null;
            CompositeDisposable heartbeatDisposable = client.heartbeatDisposable;
            if (null != heartbeatDisposable) {
                heartbeatDisposable.clear();
            }
            client.connected = false;
            client.setAuthenticated(false);
            // suspend below sets closed back to true.
            client.closed = false;
            client.connecting.set(false);
            client.authInProgress.set(false);
            client.started.set(false);
            client.lastActiveTime = 0L;
            client.suspend();
            client.markDisconnected();
            ConnectionHandle connection = client.connection;
            if (null != connection) {
                ChannelOutboundInvoker handleChannel = connection.channel;
                if (null != handleChannel) {
                    handleChannel.close();
                }
            }
            ChannelOutboundInvoker channel = client.channel;
            if (null != channel) {
                channel.close();
                EventExecutorGroup group = client.workerGroup;
                if (null != group) {
                    group.shutdownGracefully();
                }
            }
            client.stopped = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ExitRemoteTask resets started, so the start call in either callback passes its compareAndSet
     * and also clears stopped.
     */
    public static void reconnect(int port, String sessionId, String token, String host) {
        NettyFacade facade = InstanceHolder.INSTANCE;
        NettyClient client = NettyClient.getInstance();
        // exit the current session on an io thread, then start again on the main thread
        Flowable.create(new ExitRemoteTask(client), BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConnectSuccessCallback(facade, sessionId, token, host, port),
                        new ConnectErrorCallback(facade, sessionId, token, host, port));
    }

    /**
     * Subscribes the cold write on the caller's thread, so the blocking write runs on that thread.
     */
    public static void sendWithoutResult(MessageLite message) {
        send(message, true).subscribe();
    }

    public static Observable sendForResult(GeneratedMessageLite message) {
        return send(message, false);
    }

    public static Observable send(MessageLite message) {
        return send(message, false);
    }

    public static Observable send(MessageLite message, boolean ignore) {
        if (debugEnabled) {
            LogUtils.debugWithTag(message.toString(), "NettyRequest");
        }
        // Example: before auth completes, every send returns FALSE and the message is not written.
        if (!NettyClient.getInstance().authenticated) {
            if (debugEnabled) {
                LogUtils.debugWithTag("user don't authed and ignore this msg", "NettyMsg");
            }
            // Force-closes the channel and reconnects, unless a connect is already under way.
            if (!isConnecting()) {
                NettyClient client = NettyClient.getInstance();
                try {
                    Channel channel = client.channel;
                    if (null != channel) {
                        channel.unsafe().closeForcibly();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NettyClient.getInstance().markDisconnected();
                NettyClient.getInstance().autoConnect();
            }
            return Observable.just(Boolean.FALSE);
        }
        // With ignore set, the cold write is handed back for the caller to subscribe; otherwise
        // the write is started here.
        if (ignore) {
            return NettyClient.getInstance().writeMessage(message);
        }
        final NettyClient client = NettyClient.getInstance();
        client.acquireWakeLock();
        client.writeMessage(message)
                .subscribeOn(Schedulers.io())
                .subscribe(new WriteSuccessCallback(client, message),
                        new WriteErrorCallback(client, message));
        // TRUE only means the write was scheduled on an io thread, not that it succeeded.
        return Observable.just(Boolean.TRUE);
    }
}
