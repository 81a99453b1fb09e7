/*
 * Runnable that calls onDisconnected on each LoginCallback registered in the manager's
 * stateListeners.
 */
package app.net;

import app.request.LoginCallback;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DisconnectedNotifier implements Runnable {

    public final ConnectionListener manager;

    public DisconnectedNotifier(ConnectionListener connectionListener) {
        this.manager = connectionListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CopyOnWriteArrayList listeners;
        // The list is read at run time, and its copy-on-write iterator uses a snapshot. Changes
        // made during the loop do not affect it, and a null or empty list notifies no one.
        listeners = this.manager.stateListeners;
        if (listeners != null) {
            if (listeners.size() > 0) {
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    ((LoginCallback) it.next()).onDisconnected();
                }
            }
        }
    }
}
