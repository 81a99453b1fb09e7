package app.event2;

/**
 * The live room closed; its setting screens finish.
 */
public class FinishLiveRoomEvent {
}
