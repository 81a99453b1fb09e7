package com.zenmelin.wolf.common.communication.netty;

import io.netty.channel.Channel;

/**
 * The live connection of the client: the channel the handler became active on.
 */
public final class ConnectionHandle {

    public final Channel channel;

    public ConnectionHandle(Channel channel) {
        this.channel = channel;
    }
}
