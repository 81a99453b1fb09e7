/*
 * Holds two optional display extras for a user, a head-wear value and a chat-bubble id. It crosses
 * processes as a Parcelable and maps to JSON through Gson key names.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfoExtra implements Parcelable {

    @SerializedName("headWear")
    public String headWear;

    /**
     * Gson reads and writes this field under the key chatBubbleId, not bubbleId.
     */
    @SerializedName("chatBubbleId")
    public String bubbleId;

    public UserInfoExtra() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor: headWear first, then bubbleId.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headWear);
        dest.writeString(bubbleId);
    }

    public UserInfoExtra(Parcel in) {
        headWear = in.readString();
        bubbleId = in.readString();
    }

    public static final Parcelable.Creator<UserInfoExtra> CREATOR = new Parcelable.Creator() {
        public UserInfoExtra createFromParcel(Parcel source) {
            return new UserInfoExtra(source);
        }

        public UserInfoExtra[] newArray(int size) {
            return new UserInfoExtra[size];
        }
    };
}
