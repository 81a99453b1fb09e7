/*
 * Carries a single content string under the tag "LeadReserve". EaseUserMessageContent drives
 * conversion: this class maps content to a JSON key of the same name and writes it to the parcel
 * after the superclass data.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "LeadReserve", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LeadReserveMessage extends EaseUserMessageContent {
    private String content;
    public static final Parcelable.Creator<LeadReserveMessage> CREATOR = new Parcelable.Creator<LeadReserveMessage>() {
        @Override
        public LeadReserveMessage createFromParcel(Parcel in) {
            return new LeadReserveMessage(in);
        }

        @Override
        public LeadReserveMessage[] newArray(int size) {
            return new LeadReserveMessage[size];
        }
    };

    public LeadReserveMessage() {
    }

    @Override
    public void decodeMessageInfo(JSONObject obj) throws JSONException {
        // A missing "content" key becomes "", never null.
        content = obj.optString("content", "");
    }

    @Override
    public void encodeMessageInfo(JSONObject obj) throws JSONException {
        // If content is null, put removes the key, and the next decode yields "".
        obj.put("content", content);
    }

    public String getContent() {
        return content;
    }


    @Override
    public void readFromParcel(Parcel in) {
        // Reads the one string writeToParcel appends.
        content = in.readString();
    }

    public void setContent(String content) {
        this.content = content;
    }


    @Override
    public String toString() {
        return "LeadMarriageMessage{" +
                ", content=" + content +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data precedes content; readFromParcel reads only this class's single
        // string.
        super.writeToParcel(dest, flags);
        dest.writeString(content);
    }

    public LeadReserveMessage(byte[] data) {
        super(data);
    }

    public LeadReserveMessage(Parcel in) {
        super(in);
    }
}
