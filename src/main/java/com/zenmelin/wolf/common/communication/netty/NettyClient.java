/*
 * Singleton TCP client that connects with Netty, keeps the link alive through retries and
 * heartbeats, and writes protobuf frames. start records the address and credentials and calls
 * resume, which calls autoConnect; autoConnect subscribes connect2 on an io thread inside a 3 s
 * retry loop that ends once the client is closed or stopped. State lives in public flags shared
 * with NettyFacade, ExitRemoteTask, AuthWriteTask and the retry predicates: connected and
 * authenticated say whether the link is usable, closed pauses reconnecting, stopped ends it, and
 * started guards start. Writes go through writeMessage, which starts a reconnect instead of
 * writing when the channel is gone.
 */
package com.zenmelin.wolf.common.communication.netty;

import app.util2.LogUtils;
import app.util2.NetworkUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import com.google.protobuf.MessageLite;
import com.zenmelin.wolf.common.monitor.NetworkObserver;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Resp;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;


public final class NettyClient {

    @SuppressLint("StaticFieldLeak")
    public static volatile NettyClient instance = null;

    private NettyClient() {
        try {
            // A registry setup failure is only printed; the client is still created.
            ParseRegistryMap.initRegistry();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static NettyClient getInstance() {
        if (null == instance) {
            synchronized (NettyClient.class) {
                if (null == instance) {
                    instance = new NettyClient();
                }
            }
        }
        return instance;
    }

    /**
     * Application context set by start; while it is null, autoConnect and sendHeartbeat return
     * early and acquireWakeLock does nothing.
     */
    public Context context = null;

    public WakeLockHolder wakeLockHolder;

    public NioEventLoopGroup workerGroup; //work线程组
    public SocketChannel channel; //通讯的channel

    /**
     * Its channel is closed on exit and stop, separately from the socket channel field.
     */
    public ConnectionHandle connection = null;
    /**
     * Set by connect2 from the connect result; resume reconnects unless both this and
     * authenticated are true.
     */
    public boolean connected = false;
    public boolean hasSentData = false;
    public boolean authenticated = false;
    /**
     * Only when this is true does a regained network trigger resume.
     */
    public boolean resumeOnForeground = false;

    /**
     * Pause flag: suspend sets it and resume clears it; while it is true, autoConnect returns
     * early and the retry chain ends.
     */
    public boolean closed = false;
    /**
     * Set by the exit and stop paths and cleared only by start; while it is true, resume,
     * sendHeartbeat and retries do nothing.
     */
    public boolean stopped = false;

    public String host = null;
    public int port = 0;
    public String sessionId = null;
    public String authToken = null;
    public String remoteName = null;
    public long lastActiveTime = 0;
    public long lastWriteTime = 0;
    /**
     * Atomic flags read across io, main and Netty threads; started lets start run only once until
     * an exit or stop path resets it.
     */
    public final AtomicBoolean connecting = new AtomicBoolean(false);
    public final AtomicBoolean authInProgress = new AtomicBoolean(false);
    public final AtomicBoolean started = new AtomicBoolean(false);

    public final NetworkObserver lifecycleListener = new NetworkObserver() {
        @Override
        public final void onNetworkChanged(NetworkObserver.NetworkState networkState) {
            // Network loss pauses reconnecting and drops all link state; a later available event
            // resumes only if resumeOnForeground is set.
            if (networkState.available) {
                if (resumeOnForeground) {
                    resume();
                }
            } else {
                suspend();
                connected = false;
                connecting.set(false);
                authInProgress.set(false);
                setAuthenticated(false);
            }
        }
    };

    public final void acquireWakeLock() {
        // Created lazily, so a call made before start does nothing because context is still null.
        if (null != context && null == wakeLockHolder) {
            wakeLockHolder = new WakeLockHolder(context);
        }
        if (null != wakeLockHolder) {
            final Handler handler = wakeLockHolder.handler;
            final Runnable releaseTask = wakeLockHolder.releaseTask;
            final PowerManager.WakeLock wakeLock = wakeLockHolder.wakeLock;
            // Cancelling the pending release before acquiring moves the release to 200 ms after
            // this call; the lock is not reference counted, so repeated acquires still need only
            // one release.
            handler.removeCallbacks(releaseTask);
            wakeLock.acquire();
            // release the wake lock shortly after the last use
            handler.postDelayed(releaseTask, 200L);
        }
    }

    public final void markDisconnected() {
        connected = false;
        setAuthenticated(false);
    }

    /**
     * Any auth outcome ends the in-progress marker, so a failed auth can be tried again.
     */
    public final void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
        this.authInProgress.set(false);
    }

    /**
     * clear() disposes the held subscriptions but leaves the containers usable for later adds,
     * unlike dispose().
     */
    public final CompositeDisposable heartbeatDisposable = new CompositeDisposable();
    public final CompositeDisposable connectDisposable = new CompositeDisposable();

    public final void start(Context context, int port, String sessionId, String authToken, String remoteName) {
        // Only the first caller after a reset proceeds; later calls return without touching the
        // stored address or credentials.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        this.stopped = false;
        LogUtils.debugWithTag("netty start update.... address:" + remoteName + ":" + port, "d");

        this.port = port;
        this.host = remoteName;
        this.sessionId = sessionId;
        this.authToken = authToken;
        this.context = context.getApplicationContext();
        // Shared with NettyFacade so that the reconnect callbacks can call start again with the
        // same context.
        NettyFacade.InstanceHolder.INSTANCE.appContext = this.context;
        this.wakeLockHolder = new WakeLockHolder(context);
        resume();
        LogUtils.debugWithTag("netty update end....", "d");
    }

    public final void suspend() {
        this.closed = true;
        if (null != connectDisposable) {
            connectDisposable.clear();
        }
        if (null != heartbeatDisposable) {
            heartbeatDisposable.clear();
        }
        connecting.set(false);
        authInProgress.set(false);
    }

    public final void resume() {
        this.closed = false;
        // Example: a client that is connected but not yet authenticated still reconnects, because
        // skipping requires both flags to be true.
        if (!stopped && (!authenticated || !connected) && started.get()) {
            LogUtils.debugWithTag("client is resume to auto connect", "d");
            autoConnect();
        }
    }

    @SuppressLint("CheckResult")
    public final void autoConnect() {
        // Each call builds a new chain; suspend cancels all of them through connectDisposable.
        if (null == context || !NetworkUtils.isNetworkAvailable(context) || closed) {
            return;
        }
        LogUtils.debugWithTag("client is resume real to auto connect", "d");
        final NettyClient client = getInstance();
        Flowable retrying;
        synchronized (client) {
            // The connecting and connected checks in connect2 run here, once; retries resubscribe
            // to the create source without repeating them.
            Flowable source = client.connect2();
            // retry after a delay on each failure
            RetryPolicy policy = new RetryPolicy(3000L, 1000);
            // The policy waits 3000 ms between attempts and gives up after 1000 failures; it is
            // new for each call, so its count starts at zero.
            Flowable retryWhen = source.retryWhen(policy);
            RetryStopPredicate stopPredicate = new RetryStopPredicate(client);
            // takeUntil tests each emitted item and completes the chain once the client has been
            // closed or stopped.
            retrying = retryWhen.takeUntil(stopPredicate);
        }
        // subscribe() has no error handler, so the final error after retries run out goes to the
        // RxJava global error handler.
        connectDisposable.add(retrying.subscribeOn(Schedulers.io()).subscribe());
    }

    public final Flowable<Boolean> connect2() {
        // Another connect is already running, so nothing is emitted and the caller's chain simply
        // completes.
        if (connecting.get()) {
            LogUtils.debugWithTag("the remote server is connecting...", "d");
            return Flowable.empty();
        }
        if (connected) {
            connecting.set(false);
            Boolean value = Boolean.TRUE;
            Objects.requireNonNull(value, "item is null");
            return Flowable.just(value);
        }
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public final void subscribe(FlowableEmitter emitter) throws Exception {
                // Marked before any blocking work so that concurrent connect2 calls see it.
                NettyClient.this.connecting.set(true);
                final String remoteName = NettyClient.this.host;
                final int port = NettyClient.this.port;
                acquireWakeLock();
                // Each attempt shuts down the previous group and creates a new single-thread one.
                if (null != workerGroup) {
                    workerGroup.shutdownGracefully(); //将原来的资源释放掉
                }
                workerGroup = new NioEventLoopGroup(1); //用于网络通讯读写
                Bootstrap bootstrap = new Bootstrap();
                bootstrap.group(workerGroup).channel(NioSocketChannel.class)
                        .option(ChannelOption.SO_KEEPALIVE, Boolean.TRUE)
                        .option(ChannelOption.TCP_NODELAY, Boolean.TRUE)
                        .handler(new LRSRemoteClient(NettyClient.this));
                // sync() blocks this io thread until the connect finishes and rethrows a connect
                // failure, which reaches onError through Flowable.create.
                final ChannelFuture future = bootstrap.connect(remoteName, port).sync();
                connected = future.isDone() && future.isSuccess();
                connecting.set(false);
                if (connected) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else {
                    emitter.tryOnError(NettyErrors.CONNECT_ERROR);
                }
            }
        }, BackpressureStrategy.DROP);
        // A thrown connect failure skips the reset in the source, so connecting is cleared here;
        // otherwise later connect2 calls would keep returning empty until something else resets
        // it.
        Consumer onError = new Consumer() {
            @Override
            public final void accept(Object o) throws Throwable {
                Throwable throwable = (Throwable) o;
                connecting.set(false);
                LogUtils.debugWithTag("the remote server connect throw exception :" + throwable.getMessage(), "d");
            }
        };
        return flowable.doOnError(onError);
    }

    @SuppressLint("CheckResult")
    public final void sendHeartbeat() {
        // Heartbeats stop while there is no network or the client is stopped; closed alone does
        // not stop them.
        if (null == context || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        if (stopped) {
            return;
        }
        Resp.CHeartbeat heartbeat = Resp.CHeartbeat.newBuilder().setText("ping").build();
        final NettyClient client = getInstance();
        client.acquireWakeLock();
        // Both callbacks only log, and they skip logging for heartbeats.
        client.writeMessage(heartbeat)
                .subscribeOn(Schedulers.io())
                .subscribe(new WriteSuccessCallback(client, heartbeat), new WriteErrorCallback(client, heartbeat));
    }

    @SuppressLint("CheckResult")
    public final Observable<Boolean> writeMessage(final MessageLite message) {
        // Encoded before the channel check so the buffer exists in both branches; the branch with
        // no open channel releases it.
        final ByteBuf byteBuf = PacketEncoder.encode(message);
        boolean open = null != channel && !channel.isShutdown();
        if (open) {
            // Cold: nothing is written until someone subscribes, and the channel field is read
            // again at that time.
            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public final void subscribe(ObservableEmitter emitter) throws Exception {
                    try {
                        // Failures other than interruption are rethrown by sync() and reach the
                        // subscriber through Observable.create.
                        ChannelFuture result = channel.writeAndFlush(byteBuf).sync();
                        if (!(message instanceof Resp.CHeartbeat)) {
                            LogUtils.debugWithTag("the write content is send", "d");
                        }
                        // Only a successful write updates lastWriteTime and hasSentData.
                        if (result.isDone() && result.isSuccess()) {
                            if (!(message instanceof Resp.CHeartbeat)) {
                                LogUtils.debugWithTag("the write content is send success", "d");
                            }
                            lastWriteTime = System.currentTimeMillis();
                            hasSentData = true;
                            emitter.onNext(Boolean.TRUE);
                            emitter.onComplete();
                        } else {
                            if (!(message instanceof Resp.CHeartbeat)) {
                                LogUtils.debugWithTag("the write content is send error", "d");
                            }
                            emitter.tryOnError(new ConnectionException("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u914d\u7f6e"));
                        }
                    } catch (InterruptedException e) {
                        if (!(message instanceof Resp.CHeartbeat)) {
                            LogUtils.debugWithTag("the write content is send error2", "d");
                        }
                        e.printStackTrace();
                        emitter.tryOnError(new ConnectionException("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u914d\u7f6e"));
                    }
                }
            });
        } else {
            // With no open channel, this reports FALSE instead of an error, marks the link down
            // and starts reconnecting.
            LogUtils.debugWithTag("the write channel is open failed", "d");
            byteBuf.release();
            markDisconnected();
            autoConnect();
            return Observable.just(Boolean.FALSE);
        }
    }

}
