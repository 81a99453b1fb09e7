/*
 * Carries a single integer, targetValue, under the tag "Oao:GuardValueComplete". obtain(int)
 * builds an outgoing instance. EaseUserMessageContent drives JSON and parcel conversion through
 * the decode/encode and read/write hooks overridden here, and the byte-array and Parcel
 * constructors hand their input to it.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 守护值完成消息
 */
@MessageTag(value = "Oao:GuardValueComplete", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GuardValueCompleteMessage extends EaseUserMessageContent {
    public static final Parcelable.Creator<GuardValueCompleteMessage> CREATOR = new Parcelable.Creator<GuardValueCompleteMessage>() {
        @Override
        public GuardValueCompleteMessage createFromParcel(Parcel in) {
            return new GuardValueCompleteMessage(in);
        }

        @Override
        public GuardValueCompleteMessage[] newArray(int size) {
            return new GuardValueCompleteMessage[size];
        }
    };
    private int targetValue;

    public GuardValueCompleteMessage() {
    }

    /**
     * Same as the no-arg constructor followed by setTargetValue.
     */
    public static GuardValueCompleteMessage obtain(int targetValue) {
        GuardValueCompleteMessage guardValueCompleteMessage = new GuardValueCompleteMessage();
        guardValueCompleteMessage.setTargetValue(targetValue);
        return guardValueCompleteMessage;
    }

    public GuardValueCompleteMessage(byte[] data) {
        super(data);
    }

    @Override
    public void decodeMessageInfo(JSONObject obj) throws JSONException {
        // A missing or non-numeric "targetValue" yields 0, so a real 0 cannot be told apart from
        // an absent key.
        targetValue = obj.optInt("targetValue", 0);
    }

    @Override
    public void encodeMessageInfo(JSONObject obj) throws JSONException {
        obj.put("targetValue", targetValue);
    }

    public int getTargetValue() {
        return targetValue;
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Reads the single int that writeToParcel appends after the superclass data.
        targetValue = in.readInt();
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    @Override
    public String toString() {
        return "GuardValueCompleteMessage{" +
                ", targetValue=" + targetValue +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The only field of this class, written after whatever the superclass writes.
        dest.writeInt(targetValue);
    }

    public GuardValueCompleteMessage(Parcel in) {
        super(in);
    }
}
