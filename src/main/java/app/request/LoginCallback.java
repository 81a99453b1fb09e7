/*
 * Callbacks for connecting, disconnecting, and a validated login with a first-login flag.
 */
package app.request;

import com.zenmelin.wolf.common.protocol.Auth;

public interface LoginCallback {
    void onConnected();

    void onDisconnected();

    void onLoginValidated(Auth.SValidateLogin response, boolean firstLogin);
}
