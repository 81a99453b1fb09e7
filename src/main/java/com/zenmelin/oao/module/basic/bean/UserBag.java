/*
 * Holds a user's diamond and coin balances plus four item lists, filled by Gson and parceled as
 * part of User. Equality covers both counts and all four lists. List equality defers to element
 * equals, so props match by metaId alone. Decorate entries, which inherit identity equals, match
 * only when they are the same instances.
 */
package com.zenmelin.oao.module.basic.bean;

import java.util.Objects;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserBag implements Parcelable{

    @SerializedName("diamond")
    public int diamond;

    @SerializedName("coin")
    public int coin;

    /**
     * The Gson key "items" fills props, and "microphones" fills microphone.
     */
    @SerializedName("items")
    public List<Prop> props;

    @SerializedName("decors")
    public List<Decorate> decors;

    @SerializedName("homeDecors")
    public List<Decorate> homeDecors;

    @SerializedName("microphones")
    public List<Decorate> microphone;

    public UserBag() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserBag userBag = (UserBag) o;
        return diamond == userBag.diamond &&
                coin == userBag.coin &&
                Objects.equals(props, userBag.props) &&
                Objects.equals(decors, userBag.decors) &&
                Objects.equals(homeDecors, userBag.homeDecors) &&
                Objects.equals(microphone, userBag.microphone);
    }

    @Override
    public int hashCode() {
        return Objects.hash(diamond, coin, props, decors, homeDecors, microphone);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.diamond);
        dest.writeInt(this.coin);
        // writeTypedList writes each list's size ahead of its elements and writes a marker for a
        // null list, which createTypedArrayList in the constructor reads back as null. The four
        // lists must therefore keep this order on both sides.
        dest.writeTypedList(this.props);
        dest.writeTypedList(this.decors);
        dest.writeTypedList(this.homeDecors);
        dest.writeTypedList(this.microphone);
    }

    public UserBag(Parcel in) {
        this.diamond = in.readInt();
        this.coin = in.readInt();
        this.props = in.createTypedArrayList(Prop.CREATOR);
        this.decors = in.createTypedArrayList(Decorate.CREATOR);
        this.homeDecors = in.createTypedArrayList(Decorate.CREATOR);
        this.microphone = in.createTypedArrayList(Decorate.CREATOR);
    }

    public static final Creator<UserBag> CREATOR = new Creator<UserBag>() {
        @Override
        public UserBag createFromParcel(Parcel source) {
            return new UserBag(source);
        }

        @Override
        public UserBag[] newArray(int size) {
            return new UserBag[size];
        }
    };
}
