/*
 * Adapts java.util.Observer to a typed callback: update casts the notified argument to
 * NetworkState and passes it to onNetworkChanged, which subclasses implement. NetworkState is an
 * immutable holder of the availability flag, the wifi flag and a NetworkDetail.
 */
package com.zenmelin.wolf.common.monitor;

import network.NetworkDetail;

import java.util.Observable;
import java.util.Observer;

public abstract class NetworkObserver implements Observer {

    public static final class NetworkState {

        public final boolean available;
        public final boolean wifi;
        public final NetworkDetail detail;

        public NetworkState(boolean available, boolean wifi, NetworkDetail detail) {
            this.available = available;
            this.wifi = wifi;
            this.detail = detail;
        }
    }

    @Override
    public final void update(Observable o, Object arg) {
        onNetworkChanged((NetworkState) arg);
    }

    /**
     * 此值得含义是否有互联网连接
     * @param state 状态
     */
    public abstract void onNetworkChanged(NetworkState state);
}
