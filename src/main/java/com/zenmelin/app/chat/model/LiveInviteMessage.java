/*
 * Models a live-room invitation with the tag "Clan:LiveInvite": content text, a redirect type and
 * text, a liveId and a free-form extra string. It extends MessageContent directly. encode() writes
 * optional user info plus the five fields as UTF-8 JSON, and the byte-array constructor reads back
 * each key that is present. The Parcel path carries only the five fields, in one fixed order
 * shared by writeToParcel and the Parcel constructor. The fields are public and can be set
 * directly or through obtain.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "Clan:LiveInvite", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LiveInviteMessage extends MessageContent {
    /**
     * Defaults of "" and 0 apply when the object is built with no arguments, or when a key is
     * missing during decoding.
     */
    public String content = "";
    public int    redirectType = 0;
    public String redirectTxt = "";
    public String liveId = "";
    public String extra = "";

    public static Creator CREATOR = new Creator() {

        @Override
        public LiveInviteMessage createFromParcel(Parcel source) {
            return new LiveInviteMessage(source);
        }

        @Override
        public LiveInviteMessage[] newArray(int size) {
            return new LiveInviteMessage[size];
        }
    };

    public LiveInviteMessage() {
    }

    /**
     * Copies the arguments into the fields as given; a null argument replaces the "" default with
     * null.
     */
    public static LiveInviteMessage obtain(String liveId, String content, int redirectType,
                                           String redirectTxt, String extra) {
        LiveInviteMessage invite = new LiveInviteMessage();
        invite.liveId = liveId;
        invite.content = content;
        invite.redirectType = redirectType;
        invite.redirectTxt = redirectTxt;
        invite.extra = extra;
        return invite;
    }

    /**
     * Null data returns early with all defaults kept. Any parse failure is printed and swallowed,
     * so fields decoded before the failure keep their values and the rest stay at their defaults.
     */
    public LiveInviteMessage(byte[] data) {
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
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content", "");
            }
            // Because has() guards each read, an absent key keeps the field default. If the key
            // exists but is not numeric, optInt still gives 0.
            if (jsonObj.has("redirectType")) {
                redirectType = jsonObj.optInt("redirectType", 0);
            }
            if (jsonObj.has("redirectTxt")) {
                redirectTxt = jsonObj.optString("redirectTxt", "");
            }
            if (jsonObj.has("liveId")) {
                liveId = jsonObj.optString("liveId", "");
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
     * Never returns null. If an exception is thrown, it returns an empty byte array instead of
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
            // A null field drops its key from the JSON. On decode, has() then fails and the field
            // keeps its "" default.
            jsonObj.put("content", content);
            jsonObj.put("redirectType", redirectType);
            jsonObj.put("redirectTxt", redirectTxt);
            jsonObj.put("liveId", liveId);
            jsonObj.put("extra", extra);

            return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[]{};
    }

    @Override
    public String toString() {
        return "LiveInviteMessage{" +
                "content='" + content + '\'' +
                ", redirectType=" + redirectType +
                ", redirectTxt='" + redirectTxt + '\'' +
                ", liveId='" + liveId + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: content, redirectType, redirectTxt, liveId, extra. The Parcel constructor reads
        // the same sequence, and user info is not carried.
        dest.writeString(content);
        dest.writeInt(redirectType);
        dest.writeString(redirectTxt);
        dest.writeString(liveId);
        dest.writeString(extra);
    }

    /**
     * CREATOR uses this constructor. It assigns every field from the parcel, replacing the
     * declared defaults.
     */
    public LiveInviteMessage(Parcel source) {
        content = source.readString();
        redirectType = source.readInt();
        redirectTxt = source.readString();
        liveId = source.readString();
        extra = source.readString();
    }
}
