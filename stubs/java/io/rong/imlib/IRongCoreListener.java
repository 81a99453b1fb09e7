// Stand-in for the RongCloud IM SDK (not the real library): core connection states.
package io.rong.imlib;

public interface IRongCoreListener {

    interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED, CONNECTING, UNCONNECTED
        }
    }
}
