/*
 * Room listener that also hears when the room disconnects and reconnects.
 */
package app.rtc;

public interface RoomLifecycleListener extends RoomEventListener {
    void onRoomDisconnected();

    void onRoomReconnected();
}
