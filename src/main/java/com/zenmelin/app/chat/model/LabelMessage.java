/*
 * Carries a label string and a flag saying whether that label is HTML, under the tag "Oao:Label".
 * obtain(label, html) builds an outgoing message. EaseUserMessageContent converts to and from JSON
 * and parcels through the four hooks overridden here.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签对应消息显示
 */
@MessageTag(value = "Oao:Label", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LabelMessage extends EaseUserMessageContent {
    private String label;
    private boolean html;

    public static final Parcelable.Creator<LabelMessage> CREATOR = new Parcelable.Creator<LabelMessage>() {
        @Override
        public LabelMessage createFromParcel(Parcel in) {
            return new LabelMessage(in);
        }

        @Override
        public LabelMessage[] newArray(int size) {
            return new LabelMessage[size];
        }
    };

    public LabelMessage() {
    }

    /**
     * Sets both fields on a fresh instance. A null label passes through and is later dropped from
     * the JSON by put.
     */
    public static LabelMessage obtain(String label, boolean html) {
        LabelMessage labelMessage = new LabelMessage();
        labelMessage.setLabel(label);
        labelMessage.setHtml(html);
        return labelMessage;
    }

    public LabelMessage(byte[] data) {
        super(data);
    }

    @Override
    public void decodeMessageInfo(JSONObject obj) throws JSONException {
        // A missing label becomes "". Unlike label, html has no fallback: getBoolean throws
        // JSONException when "html" is absent or not a boolean, and that exception leaves this
        // method to the caller.
        label = obj.optString("label", "");
        html = obj.getBoolean("html");
    }

    @Override
    public void encodeMessageInfo(JSONObject obj) throws JSONException {
        obj.put("label", label);
        obj.put("html", html);
    }

    public String getLabel() {
        return label;
    }

    public boolean isHtml() {
        return html;
    }

    @Override
    public void readFromParcel(Parcel in) {
        label = in.readString();
        // The boolean travels as one byte. Any non-zero byte reads as true, matching the 1/0
        // written by writeToParcel.
        html = in.readByte() != 0;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return "LabelMessage{" +
                "label='" + label + '\'' +
                ", html=" + html +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data first, then label, then html as a byte; readFromParcel must keep this
        // order.
        super.writeToParcel(dest, flags);
        dest.writeString(label);
        dest.writeByte((byte) (html ? 1 : 0));
    }

    public LabelMessage(Parcel in) {
        super(in);
    }
}
