package app.event2;

/**
 * A request to search/join a room, or (isCreate) to quick-match with extra as the question id.
 */
public class JoinRoomEvent {
    public int gameType;
    public String roomNo;
    public String password;
    public int searchMode;
    public long timestamp;
    public Integer extra;
    public boolean isCreate;

    public JoinRoomEvent(String roomNo, String password, int searchMode) {
        this.roomNo = roomNo;
        this.password = password;
        this.searchMode = searchMode;
    }

    public JoinRoomEvent(int gameType, String roomNo, String password, int searchMode) {
        this.gameType = gameType;
        this.roomNo = roomNo;
        this.password = password;
        this.searchMode = searchMode;
    }
}
