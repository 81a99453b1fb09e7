package app.event2;

/**
 * A request to create a room. type 15/16 are story rooms (oaoId the script, isLocal the lock, mediaType, subType); type 8 is a live room (subType, roomName, tagId, push, isLocal, password).
 */
public class ChangeQuestionEvent {
    public int type;
    public String oaoId;
    public boolean isLocal;
    public int subType;
    public int mediaType = 1;
    public int scriptType;
    public String roomName;
    public String password;
    public boolean push;
    public String tagId;

    public ChangeQuestionEvent(int type) {
        this.type = type;
    }

    public ChangeQuestionEvent(int type, String oaoId, boolean isLocal) {
        this.type = type;
        this.oaoId = oaoId;
        this.isLocal = isLocal;
    }

    /** The media type of the room to create, under the name the room-mode selectors use. */
    public int getMode() {
        return mediaType;
    }

    public void setMode(int mode) {
        this.mediaType = mode;
    }
}
