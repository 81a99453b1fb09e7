/*
 * Holds one decoration entry that Gson fills and that is passed between Android components as a
 * Parcel. writeToParcel and the Parcel constructor must handle the same four fields in the same
 * order, and CREATOR rebuilds each instance through that constructor.
 */
package com.zenmelin.oao.module.basic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Decorate implements Parcelable {

    @SerializedName("metaId")
    public String metaId;
    public String extraInfo;

    @SerializedName("expT")
    public long expT;

    @SerializedName("inUse")
    public boolean inUse;

    public Decorate() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.metaId);
        dest.writeString(this.extraInfo);
        dest.writeLong(this.expT);
        // The boolean goes into the parcel as a single byte, 1 or 0. The constructor treats any
        // non-zero byte as true.
        dest.writeByte(inUse ? (byte) 1 : (byte) 0);
    }

    public Decorate(Parcel in) {
        this.metaId = in.readString();
        this.extraInfo = in.readString();
        this.expT = in.readLong();
        this.inUse = in.readByte() != 0;
    }

    public static final Creator<Decorate> CREATOR = new Creator<Decorate>() {
        @Override
        public Decorate createFromParcel(Parcel source) {
            return new Decorate(source);
        }

        @Override
        public Decorate[] newArray(int size) {
            return new Decorate[size];
        }
    };
}
