/*
 * Chat user profile that maps to JSON through Gson annotations and can be passed through an
 * Android Parcel. Some Gson key names differ from the field names: chatBubbleId fills bubbleId and
 * uRank fills rank. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EaseUser implements Parcelable{

    public EaseUser(){

    }

    @SerializedName("easeId")
    public String easeId;
    @SerializedName("id")
    public String id;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("noteName")
    public String noteName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("headWear")
    public String headWear;
    @SerializedName("chatBubbleId")
    public String bubbleId;
    @SerializedName("uRank")
    public int rank;
    @SerializedName("isVip")
    public boolean isVip;
    @SerializedName("vipLevel")
    public int vipLevel;

    /**
     * It has no SerializedName, so Gson uses the field name timeMillis itself as the key.
     */
    public long timeMillis;

    public final void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Fills only the four identity fields. Every other field keeps its default of null, 0 or
     * false.
     */
    public EaseUser(String userId, String easeId, String nickName, String portraitUri) {
        this.id = userId;
        this.nickname = nickName;
        this.avatar = portraitUri;
        this.easeId = easeId;
    }

    @Override
    public final String toString() {
        return "EaseUser{" +
                "easeId='" + easeId + '\'' +
                ", id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", noteName='" + noteName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", headWear='" + headWear + '\'' +
                ", bubbleId='" + bubbleId + '\'' +
                ", rank=" + rank +
                ", isVip=" + isVip +
                ", vipLevel=" + vipLevel +
                ", timeMillis=" + timeMillis +
                '}';
    }

    /**
     * The order is easeId, id, nickname, avatar, headWear, bubbleId, rank, timeMillis, isVip,
     * vipLevel. A new field must go at the same position here and in the Parcel constructor. The
     * boolean goes out as an int, 1 or 0.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.easeId);
        dest.writeString(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.headWear);
        dest.writeString(this.bubbleId);
        dest.writeInt(this.rank);
        dest.writeLong(this.timeMillis);
        dest.writeInt(this.isVip ? 1 : 0);
        dest.writeInt(this.vipLevel);
    }

    /**
     * Reads in exactly the writeToParcel order. Any value other than 1 for the vip int reads back
     * as false.
     */
    public EaseUser(Parcel in) {
        this.easeId = in.readString();
        this.id = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.headWear = in.readString();
        this.bubbleId = in.readString();
        this.rank = in.readInt();
        this.timeMillis = in.readLong();
        this.isVip = in.readInt() == 1;
        this.vipLevel = in.readInt();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<EaseUser> CREATOR = new Creator<EaseUser>() {
        @Override
        public EaseUser createFromParcel(Parcel source) {
            return new EaseUser(source);
        }

        @Override
        public EaseUser[] newArray(int size) {
            return new EaseUser[size];
        }
    };
}
