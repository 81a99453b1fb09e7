package network;

import android.content.Context;

import java.util.Observable;

/**
 * Passes each network state from NetworkMonitor to the registered observers.
 */
public final class NetworkNotifier extends Observable {
    public final Context context;

    public NetworkNotifier(Context context) {
        this.context = context;
    }

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
