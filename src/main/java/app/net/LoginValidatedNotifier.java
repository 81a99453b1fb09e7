/*
 * Runnable that passes one validated-login result and its reconnect flag to every LoginCallback in
 * the manager's stateListeners.
 */
package app.net;

import com.zenmelin.wolf.common.protocol.Auth;

import app.request.LoginCallback;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoginValidatedNotifier implements Runnable {

    public final ConnectionListener manager;

    /**
     * Tells callbacks whether this validation followed a reconnect rather than a first login.
     */
    public final boolean reconnect;

    public final Auth.SValidateLogin login;

    public LoginValidatedNotifier(ConnectionListener connectionListener, Auth.SValidateLogin sValidateLogin, boolean reconnect) {
        this.manager = connectionListener;
        this.reconnect = reconnect;
        this.login = sValidateLogin;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CopyOnWriteArrayList listeners;
        // Read when run executes, not at construction. The copy-on-write snapshot means callbacks
        // added during delivery miss this result, and a null or empty list notifies no one.
        listeners = this.manager.stateListeners;
        if (listeners != null) {
            boolean hasListeners = listeners.size() > 0;
            if (hasListeners) {
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    ((LoginCallback) it.next()).onLoginValidated(this.login, this.reconnect);
                }
            }
        }
    }
}
