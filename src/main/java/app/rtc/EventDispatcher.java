/*
 * Posts numbered events with their arguments to the main thread and keeps a concurrent set of room
 * event listeners. The main-thread Handler and the listener map are each built lazily on first use
 * through the two nested factories, so no Handler is made on the main Looper until the first post.
 * Listeners are stored as map keys with a dummy value of 0, so registering the same listener twice
 * keeps a single entry, and unregistering removes it.
 */
package app.rtc;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchRunnable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EventDispatcher {
    public static final EventDispatcher INSTANCE = new EventDispatcher();

    public static GameState gameState;
    public static app.core.AppInitializer appInitializer;
    public static final Lazy mainHandler = LazyKt.lazy(MainHandlerFactory.INSTANCE);

    public static final Lazy listenerMap = LazyKt.lazy(ListenerMapFactory.INSTANCE);

    public static void post(int i, Object... args) {
        ((Handler) mainHandler.getValue()).post(new DispatchRunnable(i, args));
    }

    public static void postIntPair(int first, int second) {
        Object[] args = {first, second};
        // Event code 111 carries the two ints, boxed into an array, as its arguments.
        post(111, args);
    }

    public static void register(RoomEventListener roomEventListener) {
        ((Map) listenerMap.getValue()).put(roomEventListener, 0);
    }

    public static void unregister(RoomEventListener roomEventListener) {
        ((Map) listenerMap.getValue()).remove(roomEventListener);
    }

    public static final class MainHandlerFactory extends Lambda<Handler> implements Function0<Handler> {
        public static final MainHandlerFactory INSTANCE = new MainHandlerFactory();

        public MainHandlerFactory() {
            super(0);
        }

        @Override
        public final Handler invoke() {
            return new Handler(Looper.getMainLooper());
        }
    }

    public static final class ListenerMapFactory extends Lambda implements Function0 {
        public static final ListenerMapFactory INSTANCE = new ListenerMapFactory();

        public ListenerMapFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new ConcurrentHashMap<>();
        }
    }
}
