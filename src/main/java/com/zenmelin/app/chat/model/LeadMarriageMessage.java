/*
 * Carries content text and a ringId under the tag "LeadMarriage", which has no namespace prefix,
 * unlike the other tags here. EaseUserMessageContent drives conversion: decode/encodeMessageInfo
 * map the two strings to JSON keys of the same names, and read/writeToParcel carry them in a fixed
 * order after the superclass data.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "LeadMarriage", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LeadMarriageMessage extends EaseUserMessageContent {
    private String content;
    private String ringId;

    public static final Parcelable.Creator<LeadMarriageMessage> CREATOR = new Parcelable.Creator<LeadMarriageMessage>() {
        @Override
        public LeadMarriageMessage createFromParcel(Parcel in) {
            return new LeadMarriageMessage(in);
        }

        @Override
        public LeadMarriageMessage[] newArray(int size) {
            return new LeadMarriageMessage[size];
        }
    };

    public LeadMarriageMessage() {
    }

    @Override
    public void decodeMessageInfo(JSONObject obj) throws JSONException {
        // Both keys fall back to "". A payload with only "content" therefore yields ringId ""
        // rather than null.
        content = obj.optString("content", "");
        ringId = obj.optString("ringId", "");
    }

    @Override
    public void encodeMessageInfo(JSONObject obj) throws JSONException {
        // A null field removes its key from the JSON, and decoding then turns it into "".
        obj.put("content", content);
        obj.put("ringId", ringId);
    }

    public String getContent() {
        return content;
    }

    public String getRingId() {
        return ringId;
    }

    @Override
    public void readFromParcel(Parcel in) {
        // content is read before ringId, the same order writeToParcel uses; swapping one side
        // swaps the two values.
        content = in.readString();
        ringId = in.readString();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    @Override
    public String toString() {
        return "LeadMarriageMessage{" +
                ", content=" + content +
                ", ringId=" + ringId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, and then the two strings follow in the order readFromParcel
        // expects.
        super.writeToParcel(dest, flags);
        dest.writeString(content);
        dest.writeString(ringId);
    }

    public LeadMarriageMessage(byte[] data) {
        super(data);
    }

    public LeadMarriageMessage(Parcel in) {
        super(in);
    }
}
