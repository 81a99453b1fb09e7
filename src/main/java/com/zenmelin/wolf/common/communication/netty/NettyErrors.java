package com.zenmelin.wolf.common.communication.netty;

/**
 * The errors the connect and auth flows emit.
 */
public final class NettyErrors {

    public static final ConnectionException CONNECT_ERROR = new ConnectionException("connect error");
    public static final ConnectionException AUTH_ERROR = new ConnectionException("auth error");
}
