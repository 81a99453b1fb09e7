/*
 * Process-wide singleton that points NettyFacade at either a game server or a home server and
 * records the last target in homeMode. The game address is read from the "socket_config"
 * preferences and the home address from the second profile preferences. Both paths pass the
 * session token and the stored secret key to NettyFacade.reconnect along with the application
 * context. saveGameServerAndConnect writes a game address first and then calls connectGameServer,
 * which reads those same keys back.
 */
package com.zenmelin.oao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.wolf.common.communication.netty.NettyFacade;

import app.net.ConnectionListener;

@SuppressLint("ApplySharedPref")
public final class SocketConnector {

    /**
     * Starts true; connectGameServer sets it to false only when it actually calls reconnect, and
     * connectHomeServer always sets it back to true.
     */
    public boolean homeMode = true;

    public final ConnectionListener client = new ConnectionListener();

    private SocketConnector() {
    }

    /**
     * Holder is initialised by the JVM on its first access, so the instance is created lazily and
     * exactly once without explicit locking.
     */
    public static SocketConnector getInstance() {
        return Holder.INSTANCE;
    }

    public static boolean getHomeMode() {
        return Holder.INSTANCE.homeMode;
    }

    public static void connectGameServer(Context context) {
        SocketConnector connector = Holder.INSTANCE;
        // Mode 0 is Context.MODE_PRIVATE; this is the same file that saveGameServerAndConnect
        // writes.
        SharedPreferences sharedPreferences = context.getSharedPreferences("socket_config", 0);
        String host = sharedPreferences.getString("game_host", null);
        // When no port has been saved, 5090 is used.
        int port = sharedPreferences.getInt("game_port", 5090);
        String token = UserSession.getInstance().getToken();
        String secretKey = ProfileStorageUtil.prefs.getString("user_secertKey", null);
        // Returns without connecting when the host, token or secret key is empty or the port is 0.
        // In that case homeMode stays unchanged; for example, a saved port of 0 means no attempt
        // is made.
        if (!TextUtils.isEmpty(host) && port != 0 && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(secretKey)) {
            // The application context is passed on instead of the caller's, so an Activity given
            // here is not kept by the facade.
            NettyFacade.InstanceHolder.INSTANCE.appContext = context.getApplicationContext();
            NettyFacade.reconnect(port, token, secretKey, host);
            // This is set right after reconnect is called, so it records the chosen target.
            connector.homeMode = false;
        }
    }

    public static void connectHomeServer(Context context) {
        SocketConnector connector = Holder.INSTANCE;
        // The gateway login stored as "app_settings_logic_url" / "app_settings_logic_port".
        String host = ProfileStorageUtil.prefsSecond.getString("app_settings_logic_url", null);
        int port = ProfileStorageUtil.prefsSecond.getInt("app_settings_logic_port", 5090);
        String token = UserSession.getInstance().getToken();
        String secretKey = ProfileStorageUtil.prefs.getString("user_secertKey", null);
        // Unlike connectGameServer, nothing is checked first: reconnect is called even when the
        // host, token or secret key is null.
        NettyFacade.InstanceHolder.INSTANCE.appContext = context.getApplicationContext();
        NettyFacade.reconnect(port, token, secretKey, host);
        connector.homeMode = true;
    }

    public static void saveGameServerAndConnect(int port, String host, BaseActivity baseActivity) {
        SocketConnector connector = Holder.INSTANCE;
        // commit() writes synchronously, so connectGameServer below reads the new host and port;
        // this is why ApplySharedPref is suppressed on the class.
        baseActivity.getSharedPreferences("socket_config", 0)
                .edit()
                .putString("game_host", host)
                .putInt("game_port", port)
                .commit();
        SocketConnector.connectGameServer(baseActivity);
    }

    /**
     * Initialization-on-demand holder; the nested class loads the first time getInstance or
     * another method touches INSTANCE.
     */
    public static final class Holder {

        public static final SocketConnector INSTANCE = new SocketConnector();
    }
}
