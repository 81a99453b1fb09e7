/*
 * Gives Glide a monitor whose lifecycle callbacks are empty, so network changes never reach Glide
 * through it.
 */
package app.image.transform;

import android.content.Context;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

/** Hands Glide a connectivity monitor that never reacts to network changes. */
public final class NoOpConnectivityMonitorFactory implements ConnectivityMonitorFactory {
    @Override
    public final ConnectivityMonitor build(Context context, ConnectivityMonitor.ConnectivityListener connectivityListener) {
        // Each call returns a new empty monitor; the context and listener are never used.
        return new ConnectivityMonitor() {
            @Override
            public final void onDestroy() {
            }

            @Override
            public final void onStart() {
            }

            @Override
            public final void onStop() {
            }
        };
    }
}
