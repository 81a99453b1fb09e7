package app.event2;

/**
 * Posted after a script was shared to the square (ScriptPublishPresenter), next to
 * DynamicPublishedEvent.
 */
public class RoomJoiner {
}
