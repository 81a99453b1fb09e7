/*
 * Models a live-room message with the tag "Live:LiveMessage". It holds a room number, display
 * content, an integer gameType, redirect text and a free-form extra string. It extends
 * MessageContent directly: encode() writes optional user info plus the five fields as UTF-8 JSON,
 * and the byte-array constructor reads back each key that is present. Parceling carries only the
 * five fields in a shared order. obtain builds an outgoing instance, and the fields are public.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "Live:LiveMessage", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LiveMessage extends MessageContent {
    public String roomNo     = "";   // 房间号
    public String content    = "";   // 显示内容
    /**
     * The default 8 holds after the no-arg constructor and whenever a decoded payload has no
     * "gameType" key.
     */
    public int    gameType   = 8;
    public String redirectText  = ""; // 跳转信息
    public String extra = "";

    public static Creator CREATOR = new Creator() {

        @Override
        public LiveMessage createFromParcel(Parcel source) {
            return new LiveMessage(source);
        }

        @Override
        public LiveMessage[] newArray(int size) {
            return new LiveMessage[size];
        }
    };

    public LiveMessage() { }

    /**
     * Assigns each argument unchanged. A null string overrides its "" default and later drops that
     * key from the encoded JSON.
     */
    public static LiveMessage obtain(String roomNo, String content, int gameType,
                                         String redirectText, String extra) {
        LiveMessage invite = new LiveMessage();
        invite.roomNo = roomNo;
        invite.content = content;
        invite.gameType = gameType;
        invite.redirectText = redirectText;
        invite.extra = extra;
        return invite;
    }

    /**
     * Null data returns at once and keeps all defaults. A JSON failure prints a stack trace and
     * stops decoding, so fields decoded before it keep their values.
     */
    public LiveMessage(byte[] data) {
        if (data == null) {
            return;
        }
        String jsonStr = null;
        try {
            jsonStr = new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonStr == null) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user")) {
                this.parseJsonToUserInfo(jsonObj.getJSONObject("user"));
            }
            if (jsonObj.has("roomNo")) {
                roomNo = jsonObj.optString("roomNo", "");
            }
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content", "");
            }
            // Two different defaults apply here. With no "gameType" key, the field stays 8. With a
            // key whose value is not numeric, such as "abc", optInt returns 0, so the field
            // becomes 0.
            if (jsonObj.has("gameType")) {
                gameType = jsonObj.optInt("gameType", 0);
            }
            if (jsonObj.has("redirectText")) {
                redirectText = jsonObj.optString("redirectText", "");
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Never returns null. If an exception is thrown, the caller gets an empty array rather than
     * partial JSON.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            JSONObject jsonInfo = this.getJSONUserInfo();
            if (jsonInfo != null) {
                jsonObj.putOpt("user", jsonInfo);
            }
            // A null field is removed by put, and decoding then leaves that field at its declared
            // default.
            jsonObj.put("roomNo", roomNo);
            jsonObj.put("content", content);
            jsonObj.put("gameType", gameType);
            jsonObj.put("redirectText", redirectText);
            jsonObj.put("extra", extra);

            return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[]{};
    }

    @Override
    public String toString() {
        return "LiveMessage{" +
                "roomNo='" + roomNo + '\'' +
                ", content='" + content + '\'' +
                ", gameType=" + gameType +
                ", redirectText='" + redirectText + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: roomNo, content, gameType, redirectText, extra. The Parcel constructor reads the
        // same sequence; user info is not parcelled.
        dest.writeString(roomNo);
        dest.writeString(content);
        dest.writeInt(gameType);
        dest.writeString(redirectText);
        dest.writeString(extra);
    }

    /**
     * Used by CREATOR. It overwrites every declared default with the parcelled values, including
     * gameType.
     */
    public LiveMessage(Parcel source) {
        roomNo = source.readString();
        content = source.readString();
        gameType = source.readInt();
        redirectText = source.readString();
        extra = source.readString();
    }
}
