/*
 * Item held in a bag, filled by Gson and sent through Parcels. Its identity is the metaId alone,
 * so two entries with different amounts still compare equal and hash alike.
 */
package com.zenmelin.oao.module.basic.bean;

import java.util.Objects;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Prop implements Parcelable {

    @SerializedName("metaId")
    public String metaId;

    @SerializedName("amount")
    public int amount;

    public Prop() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Matches only objects of exactly this class, then compares metaId with null-safe equality
        // and ignores amount.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Prop prop = (Prop) o;
        return Objects.equals(metaId, prop.metaId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(metaId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads metaId and then amount, so this write order must stay the
        // same.
        dest.writeString(this.metaId);
        dest.writeInt(this.amount);
    }

    public Prop(Parcel in) {
        this.metaId = in.readString();
        this.amount = in.readInt();
    }

    public static final Creator<Prop> CREATOR = new Creator<Prop>() {
        @Override
        public Prop createFromParcel(Parcel source) {
            return new Prop(source);
        }

        @Override
        public Prop[] newArray(int size) {
            return new Prop[size];
        }
    };
}
