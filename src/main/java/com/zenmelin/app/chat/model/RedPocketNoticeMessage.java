/*
 * Carries the notice that one user grabbed another's red packet, as nickname and uid pairs for the
 * sender and the receiver. obtain fills the four strings, and encode writes them, plus any
 * attached user info, as UTF-8 JSON. The byte-array constructor parses that JSON back. The Parcel
 * constructor and writeToParcel copy the same four strings in a fixed order.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * 抢红包通知
 */

@MessageTag(value = "RedPacket:Notice", flag = 3)
public class RedPocketNoticeMessage extends MessageContent {

    public String sendNickname = "";
    public String sendUid = "";
    public String receiveNickname = "";
    public String receiveUid = "";

    public RedPocketNoticeMessage() {

    }

    /**
     * topName and topUid land in the receive fields. Arguments are stored as given, so a null
     * receiveUid makes encode drop that key, and the receiver then sees an empty string.
     */
    public static RedPocketNoticeMessage obtain(String sendName, String sendUid, String topName, String topUid) {
        RedPocketNoticeMessage message = new RedPocketNoticeMessage();
        message.sendNickname = sendName;
        message.sendUid = sendUid;
        message.receiveNickname = topName;
        message.receiveUid = topUid;
        return message;
    }

    public static Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public RedPocketNoticeMessage createFromParcel(Parcel source) {
            return new RedPocketNoticeMessage(source);
        }

        public RedPocketNoticeMessage[] newArray(int size) {
            return new RedPocketNoticeMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sendNickname);
        dest.writeString(sendUid);
        dest.writeString(receiveNickname);
        dest.writeString(receiveUid);
    }

    /**
     * Must read the four strings in the order writeToParcel writes them: sender nickname, sender
     * uid, receiver nickname, receiver uid.
     */
    public RedPocketNoticeMessage(Parcel in) {
        sendNickname = in.readString();
        sendUid = in.readString();
        receiveNickname = in.readString();
        receiveUid = in.readString();
    }

    /**
     * Parses defensively: null data returns at once, and any JSON error is printed and swallowed.
     * Fields already assigned keep their values, and the rest stay as empty strings. Missing keys
     * are skipped, so a payload holding only sendUid yields that uid and three empty strings.
     */
    public RedPocketNoticeMessage(byte[] data) {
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
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("user")) {
                parseJsonToUserInfo(jsonObject.getJSONObject("user"));
            }
            if (jsonObject.has("sendNickname")) {
                sendNickname = jsonObject.optString("sendNickname", "");
            }
            if (jsonObject.has("sendUid")) {
                sendUid = jsonObject.optString("sendUid", "");
            }
            if (jsonObject.has("receiveNickname")) {
                receiveNickname = jsonObject.optString("receiveNickname", "");
            }
            if (jsonObject.has("receiveUid")) {
                receiveUid = jsonObject.optString("receiveUid", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same keys the byte-array constructor reads. An exception yields an empty byte array
     * instead of failing the caller.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject userInfoObject = getJSONUserInfo();
            if (userInfoObject != null) {
                jsonObject.putOpt("user", userInfoObject);
            }
            jsonObject.put("sendNickname", sendNickname);
            jsonObject.put("sendUid", sendUid);
            jsonObject.put("receiveNickname", receiveNickname);
            jsonObject.put("receiveUid", receiveUid);
            String result = jsonObject.toString();
            return result.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
