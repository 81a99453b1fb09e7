/*
 * Callbacks for room events: volume reports, connection loss, remote user info, leaving the room,
 * mute changes and users going offline.
 */
package app.rtc;

public interface RoomEventListener {
    void onAudioVolumeIndication(AudioVolumeInfo[] audioVolumeInfoArr);

    void onConnectionLost();

    void onRemoteUserInfo(int uid, String userId, boolean isOnline);

    void onRoomLeft();

    void onUserMuteChanged(int uid, boolean isMuted);

    void onUserOffline(int uid);
}
