/*
 * Four room scenarios: normal, chat room, KTV and podcast.
 */
package app.rtc;

public enum RoomScenario {
    NORMAL,
    CHAT_ROOM,
    KTV,
    PODCAST
}
