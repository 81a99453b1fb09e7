package app.bus;

import java.util.Map;

/**
 * Listener of a BaseEventBus: receives each posted event with its optional extras.
 */
public interface EventCallback<T> {

    void onEvent(T event, Map<String, Object> extras);
}
