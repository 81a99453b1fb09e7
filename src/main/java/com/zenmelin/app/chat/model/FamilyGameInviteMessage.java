/*
 * Chat message announcing a game room invite, registered with the IM library under the tag
 * Clan:InviteGame. It carries a room number, three integer type fields and a free extra string.
 * encode writes these as UTF-8 JSON next to the sender and mention info, and the byte-array
 * constructor reads them back. A separate Parcel form holds only the five own fields, in one fixed
 * order shared by writeToParcel and the private Parcel constructor.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "Clan:InviteGame", flag = 3)
public class FamilyGameInviteMessage extends MessageContent {

    private String roomNo;
    private int gameType;
    private int oaoType;
    private int numType;
    private String extra;

    /**
     * oaoType and extra stay at 0 and null here, so their setters must be called if they are
     * needed.
     */
    public FamilyGameInviteMessage(String roomNo, int numType, int gameType) {
        super();
        this.roomNo = roomNo;
        this.numType = numType;
        this.gameType = gameType;
    }

    /**
     * Each key is optional, and an absent one keeps the field default: a payload with only roomNo
     * leaves gameType, oaoType and numType at 0. A JSONException, such as a non-numeric gameType,
     * stops reading at that key, so the fields read after it stay unset.
     */
    public FamilyGameInviteMessage(byte[] data) {
        if(data == null){
            return;
        }
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // jsonStr is null only if UTF-8 decoding failed, in which case the message stays empty.
        if (jsonStr == null) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
            if (jsonObj.has("roomNo")) {
                this.roomNo = jsonObj.getString("roomNo");
            }
            if (jsonObj.has("gameType")) {
                this.gameType = jsonObj.getInt("gameType");
            }
            if (jsonObj.has("oaoType")) {
                this.oaoType = jsonObj.getInt("oaoType");
            }
            if (jsonObj.has("numType")) {
                this.numType = jsonObj.getInt("numType");
            }
            if (jsonObj.has("extra")) {
                this.extra = jsonObj.getString("extra");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static FamilyGameInviteMessage obtain(String roomNo, int numType, int gameType) {
        return new FamilyGameInviteMessage(roomNo, numType, gameType);
    }

    /**
     * All five own keys are written every time. org.json's put removes a key when given a null
     * value, so a null roomNo or extra is left out of the JSON. A JSONException is only printed,
     * and the keys already added are still encoded.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }

            jsonObj.put("roomNo", getRoomNo());
            jsonObj.put("gameType", getGameType());
            jsonObj.put("oaoType", getOaoType());
            jsonObj.put("numType", getNumType());
            jsonObj.put("extra", getExtra());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String result = jsonObj.toString();
        try {
            return result.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public int getGameType() {
        return gameType;
    }

    public int getOaoType() {
        return oaoType;
    }

    public int getNumType() {
        return numType;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setOaoType(int oaoType) {
        this.oaoType = oaoType;
    }

    public void setNumType(int numType) {
        this.numType = numType;
    }

    /**
     * Rebuilds instances through the private Parcel constructor. The Parcel form carries only this
     * class's own fields, not the user or mention info.
     */
    public static final Creator<FamilyGameInviteMessage> CREATOR = new Creator<FamilyGameInviteMessage>() {

        @Override
        public FamilyGameInviteMessage createFromParcel(Parcel source) {
            return new FamilyGameInviteMessage(source);
        }

        @Override
        public FamilyGameInviteMessage[] newArray(int size) {
            return new FamilyGameInviteMessage[size];
        }
    };

    /**
     * Reads in the same order that writeToParcel writes: roomNo, gameType, oaoType, numType,
     * extra. Changing one side requires the same change on the other.
     */
    private FamilyGameInviteMessage(Parcel in) {
        roomNo = in.readString();
        gameType = in.readInt();
        oaoType = in.readInt();
        numType = in.readInt();
        extra = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomNo);
        dest.writeInt(gameType);
        dest.writeInt(oaoType);
        dest.writeInt(numType);
        dest.writeString(extra);
    }

}
