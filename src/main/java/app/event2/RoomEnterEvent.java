package app.event2;

/**
 * The user entered room roomNo of gameType.
 */
public class RoomEnterEvent {
    public int gameType;
    public String roomNo;

    public RoomEnterEvent(int gameType, String roomNo) {
        this.gameType = gameType;
        this.roomNo = roomNo;
    }
}
