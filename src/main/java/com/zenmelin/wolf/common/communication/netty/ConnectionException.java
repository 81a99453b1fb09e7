/*
 * Checked exception that writeMessage emits when a channel write fails or is interrupted.
 */
package com.zenmelin.wolf.common.communication.netty;

public final class ConnectionException extends Exception {

    public ConnectionException() {
        super();
    }

    public ConnectionException(String message) {
        super(message);
    }
}
