/*
 * Carries a prop id and description as a Rong IM message tagged "Store:PresetProp", built on
 * EaseUserMessageContent. The two strings travel as JSON through the
 * encodeMessageInfo/decodeMessageInfo overrides and as Parcel strings through
 * writeToParcel/readFromParcel. obtain is the shorthand for filling both.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "Store:PresetProp", flag = 3)
public class PresentPropMessage extends EaseUserMessageContent {
    private String propId; // 道具id
    private String propDesc; // 道具描述

    public static final Parcelable.Creator<PresentPropMessage> CREATOR = new Parcelable.Creator<PresentPropMessage>() {
        @Override
        public PresentPropMessage createFromParcel(Parcel in) {
            return new PresentPropMessage(in);
        }

        @Override
        public PresentPropMessage[] newArray(int size) {
            return new PresentPropMessage[size];
        }
    };

    public PresentPropMessage(byte[] data) {
        super(data);
    }

    public PresentPropMessage(Parcel in) {
        super(in);
    }

    public PresentPropMessage() {

    }

    /**
     * Sets both strings directly on a fresh instance; either may be null.
     */
    public static PresentPropMessage obtain(String propId, String propDesc) {
        PresentPropMessage content = new PresentPropMessage();
        content.propId = propId;
        content.propDesc = propDesc;
        return content;
    }

    @Override
    public void readFromParcel(Parcel source) {
        this.propId = source.readString();
        this.propDesc = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data goes first, so the two strings follow it in the Parcel.
        super.writeToParcel(dest, flags);
        dest.writeString(propId);
        dest.writeString(propDesc);
    }

    @Override
    public void decodeMessageInfo(JSONObject data) throws JSONException {
        propId = data.optString("propId", propId);
        propDesc = data.optString("propDesc", propDesc);
    }

    @Override
    public void encodeMessageInfo(JSONObject data) throws JSONException {
        data.put("propId", propId);
        data.put("propDesc", propDesc);
    }

    public String getPropDesc() {
        return propDesc;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropDesc(String propDesc) {
        this.propDesc = propDesc;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    @Override
    public String toString() {
        return "PresentPropMessage{" +
                "propId='" + propId + '\'' +
                ", propDesc='" + propDesc + '\'' +
                '}';
    }
}
