/*
 * Smaller user record with id, nickname, avatar, head wear and gender, filled by Gson and passed
 * through Parcels. writeToParcel and the Parcel constructor share a fixed five-field order.
 */
package com.zenmelin.oao.module.basic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.format.FriendManager;

public class UserBrief implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("headWear")
    public String headWear;

    /**
     * Filled from the JSON key "sex" under the name gender.
     */
    @SerializedName("sex")
    public int gender;

    public UserBrief(){

    }

    public final String getDisplayName() {
        // Rather than returning nickname directly, hands id and nickname to
        // FriendManager.INSTANCE.resolveRemark and returns its result. Being final, it cannot be
        // overridden.
        return FriendManager.INSTANCE.resolveRemark(id, nickname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.headWear);
        dest.writeInt(this.gender);
    }

    public UserBrief(Parcel in) {
        this.id = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.headWear = in.readString();
        this.gender = in.readInt();
    }

    public static final Creator<UserBrief> CREATOR = new Creator<UserBrief>() {
        @Override
        public UserBrief createFromParcel(Parcel source) {
            return new UserBrief(source);
        }

        @Override
        public UserBrief[] newArray(int size) {
            return new UserBrief[size];
        }
    };
}
