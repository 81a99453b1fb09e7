package com.zenmelin.wolf.common.communication.netty;

import com.google.protobuf.MessageLite;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the socket's events from LRSRemoteClient. Every listener registers itself when it is
 * created.
 */
public abstract class NettyEventListener {

    public static final CopyOnWriteArrayList<NettyEventListener> listeners = new CopyOnWriteArrayList<>();

    public NettyEventListener() {
        listeners.add(this);
    }

    /** The channel is open and the login validation is being sent. */
    public abstract void onConnecting();

    /** A message from the server (a Resp.SResponse). */
    public abstract void onMessage(MessageLite msg);

    public abstract void onDisconnected();

    public abstract void onReconnected();

    /** No answer from the server within the read timeout. */
    public abstract void onStateChanged();

    /** Time from a heartbeat to the server's answer, in milliseconds. */
    public abstract void onLatencyUpdate(long latencyMs);
}
