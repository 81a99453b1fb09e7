/*
 * Parcelable integer pair printed as a x b, which defaults to 720x1280 when built with no
 * arguments. equals and hashCode both use only a and b, which keeps them consistent.
 */
package com.ss.android.ttvecamera;

import android.os.Parcel;
import android.os.Parcelable;

public class TEFrameSizei implements Parcelable {

    @Override
    public final int describeContents() { return 0; }

    // frame size a x b, 720x1280 by default
    public int a = 720;
    public int b = 1280;

    public TEFrameSizei(int a, int b) {
        this.a = a;
        this.b = b;
    }

    public TEFrameSizei() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TEFrameSizei)) {
            return false;
        }
        TEFrameSizei other = (TEFrameSizei) obj;
        return this.a == other.a && this.b == other.b;
    }

    @Override
    public final int hashCode() {
        // The default 720x1280 hashes to 720 * 65537 + 1 + 1280 = 47187921.
        return (this.a * 65537) + 1 + this.b;
    }

    @Override
    public final String toString() {
        return this.a + "x" + this.b;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes a then b; the Parcel constructor reads them back in the same order.
        parcel.writeInt(this.a);
        parcel.writeInt(this.b);
    }

    public TEFrameSizei(Parcel parcel) {
        // The two reads below overwrite these defaults at once, consuming the two ints that
        // writeToParcel wrote.
        this.a = 720;
        this.b = 1280;
        this.a = parcel.readInt();
        this.b = parcel.readInt();
    }

    public static final Parcelable.Creator<TEFrameSizei> CREATOR = new Parcelable.Creator<TEFrameSizei>() {
        @Override
        public final TEFrameSizei[] newArray(int size) {
            return new TEFrameSizei[size];
        }

        @Override
        public final TEFrameSizei createFromParcel(Parcel parcel) {
            return new TEFrameSizei(parcel);
        }
    };
}
