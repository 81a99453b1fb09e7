/*
 * Room listener that adds callbacks for local stream state and user role changes.
 */
package app.rtc;

public interface ExtendedRoomEventListener extends RoomEventListener {
    void onLocalStreamState(int requestCount);

    void onUserRoleChanged(int uid, int role);
}
