/*
 * Describes one user entry in a matching list, with profile fields, a rank, a count and a
 * selection flag, and passes it between components as a Parcelable. A user's identity is the
 * userId alone, so equals and hashCode ignore every other field.
 */
package com.zenmelin.oao.module.basic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchUser implements Parcelable {
    public String userId;
    public String nickname;
    public String avatarUrl;
    public int rank;
    public int count;
    /**
     * Selection state is part of the parcel, so a selected user arrives selected on the other
     * side.
     */
    public boolean selected;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MatchUser matchUser = (MatchUser) o;
        // Two entries with the same userId are equal even if nickname, rank, count or selection
        // differ. Two entries with null userIds are also equal.
        return userId != null ? userId.equals(matchUser.userId) : matchUser.userId == null;
    }

    @Override
    public int hashCode() {
        return userId != null ? userId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.rank);
        dest.writeInt(this.count);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public MatchUser() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: three strings, two ints, then one
     * byte for selected.
     */
    protected MatchUser(Parcel in) {
        this.userId = in.readString();
        this.nickname = in.readString();
        this.avatarUrl = in.readString();
        this.rank = in.readInt();
        this.count = in.readInt();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MatchUser> CREATOR = new Parcelable.Creator<MatchUser>() {
        @Override
        public MatchUser createFromParcel(Parcel source) {
            return new MatchUser(source);
        }

        @Override
        public MatchUser[] newArray(int size) {
            return new MatchUser[size];
        }
    };
}
