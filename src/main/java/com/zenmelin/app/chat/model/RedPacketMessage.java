/*
 * Carries a red-packet notice through the Rong IM message layer as a packet id and a blessing
 * text. A sender builds it with obtain, and encode turns it into UTF-8 JSON for transport. On
 * receipt, the byte-array constructor rebuilds it from that JSON. The Parcel constructor and
 * writeToParcel copy the same two fields in a fixed order.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * 红包通知
 */
@MessageTag(value = "RedPacket:Message", flag = 3)
public class RedPacketMessage extends MessageContent {

    /**
     * Stays 0 when the received JSON lacks a redPacketId key or cannot be parsed.
     */
    public int redPacketId = 0;
    public String bless = "";

    public RedPacketMessage() {

    }

    public static RedPacketMessage obtain(int id, String bless) {
        RedPacketMessage message = new RedPacketMessage();
        message.redPacketId = id;
        message.bless = bless;
        return message;
    }

    public static Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public RedPacketMessage createFromParcel(Parcel source) {
            return new RedPacketMessage(source);
        }

        public RedPacketMessage[] newArray(int size) {
            return new RedPacketMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(redPacketId);
        dest.writeString(bless);
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int first, then the string. Swapping
     * either side would misread the parcel.
     */
    public RedPacketMessage(Parcel in) {
        redPacketId = in.readInt();
        bless = in.readString();
    }

    /**
     * Decoding never throws: null data returns at once, and a JSON error is printed and swallowed,
     * keeping any field already assigned. Each key is read only when present, so {"redPacketId":7}
     * gives id 7 and leaves bless as an empty string.
     */
    public RedPacketMessage(byte[] data) {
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
            if (jsonObject.has("redPacketId")) {
                redPacketId = jsonObject.optInt("redPacketId", 0);
            }
            if (jsonObject.has("bless")) {
                bless = jsonObject.optString("bless", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same keys the byte-array constructor reads back. Any exception yields an empty
     * array instead of propagating.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject userInfoObject = getJSONUserInfo();
            if (userInfoObject != null) {
                jsonObject.putOpt("user", userInfoObject);
            }
            jsonObject.put("redPacketId", redPacketId);
            jsonObject.put("bless", bless);
            String result = jsonObject.toString();
            return result.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
