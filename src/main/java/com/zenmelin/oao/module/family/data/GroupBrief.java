/*
 * A Parcelable group summary that Gson also fills from JSON. writeToParcel writes the five strings
 * and then the three ints. The Parcel constructor reads them in that same order, so both sides
 * must change together.
 */
package com.zenmelin.oao.module.family.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A group (clan) as lists, shares and the chat header show it. rank is the requesting user's rank
 * in the group (1 owner, 64 admin, 0 or less not a member); joinStatus -1 means not joined.
 */
public class GroupBrief implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("desc")
    public String desc;

    @SerializedName("location")
    public String location;

    @SerializedName("memNum")
    public int memNum;

    @SerializedName("joinStatus")
    public int joinStatus;

    @SerializedName("uRank")
    public int rank;

    /**
     * Gson can create GroupBrief through this no-arg constructor, and code can also use it to fill
     * the fields by hand.
     */
    public GroupBrief() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, name, avatar, desc, location, memNum, joinStatus, rank. Reading in any
        // other sequence shifts every later field.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.desc);
        dest.writeString(this.location);
        dest.writeInt(this.memNum);
        dest.writeInt(this.joinStatus);
        dest.writeInt(this.rank);
    }

    /**
     * writeString accepts null, so any of the string fields may be read back as null.
     */
    public GroupBrief(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.desc = in.readString();
        this.location = in.readString();
        this.memNum = in.readInt();
        this.joinStatus = in.readInt();
        this.rank = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild GroupBrief from a Parcel, and
     * uses newArray to build typed arrays.
     */
    public static final Creator<GroupBrief> CREATOR = new Creator<GroupBrief>() {
        @Override
        public GroupBrief createFromParcel(Parcel source) {
            return new GroupBrief(source);
        }

        @Override
        public GroupBrief[] newArray(int size) {
            return new GroupBrief[size];
        }
    };
}
