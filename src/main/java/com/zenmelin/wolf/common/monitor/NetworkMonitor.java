/*
 * Turns system connectivity broadcasts into NetworkState values pushed to observers through a
 * NetworkNotifier. One shared receiver comes from getInstance, and initialise must run before any
 * broadcast is handled, since it creates the notifier and registers the receiver on the
 * application context. onReceive reads the active network, maps it to available and wifi flags,
 * and skips the first broadcast after registration.
 */
package com.zenmelin.wolf.common.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import network.NetworkNotifier;

import app.util2.NetworkUtils;

public class NetworkMonitor extends BroadcastReceiver {

    public static volatile NetworkMonitor instance;

    public boolean registered;
    public boolean skipFirstEvent; // 注册后收到的第一次广播忽略
    public NetworkNotifier notifier;

    /**
     * Lazily creates the one shared receiver on first call; every later call returns that same
     * object.
     */
    public synchronized static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    public final void requireInitialised() {
        if (notifier == null) {
            throw new IllegalStateException("必须先调用初始化方法(initialise)");
        }
    }

    /**
     * The registered flag makes repeat calls do nothing, so the notifier is built and the receiver
     * registered only once; registering on the application context keeps the registration off the
     * caller's own Context.
     */
    public final void initialise(Context context) {
        if (!registered) {
            Context actually = context.getApplicationContext();
            notifier = new NetworkNotifier(actually);
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            skipFirstEvent = true;
            // skipFirstEvent is set before registering, so the first broadcast delivered
            // afterwards lands in the else branch of onReceive and only clears the flag.
            actually.registerReceiver(this, filter);
            registered = true;
        }
    }

    @Override
    public final void onReceive(Context context, Intent i) {
        if (i != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(i.getAction()) && !skipFirstEvent) {
            requireInitialised();


            NetworkInfo active;
            // A failure while getting the service or the active network is handled the same as
            // having no network: active becomes null.
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                active = manager != null ? manager.getActiveNetworkInfo() : null;
            } catch (Exception e) {
                e.printStackTrace();
                active = null;
            }

            // Mapping: no active network, an unavailable one or Bluetooth gives (available=false,
            // wifi=false), Wi-Fi gives (true, true), and any other available type gives (true,
            // false).
            if (active != null) {
                if (!active.isAvailable()) {
                    notifier.notifyObservers(new NetworkObserver.NetworkState(false, false, NetworkUtils.getNetworkType(context)));
                } else if (active.getType() == ConnectivityManager.TYPE_WIFI) {
                    notifier.notifyObservers(new NetworkObserver.NetworkState(true, true, NetworkUtils.getNetworkType(context)));
                } else if (active.getType() != ConnectivityManager.TYPE_BLUETOOTH) {
                    notifier.notifyObservers(new NetworkObserver.NetworkState(true, false, NetworkUtils.getNetworkType(context)));
                } else {
                    notifier.notifyObservers(new NetworkObserver.NetworkState(false, false, NetworkUtils.getNetworkType(context)));
                }
            } else { // 如果没有网络的话 active 为 null
                notifier.notifyObservers(new NetworkObserver.NetworkState(false, false, NetworkUtils.getNetworkType(context)));
            }
        } else {
            skipFirstEvent = false;
        }
    }
}
