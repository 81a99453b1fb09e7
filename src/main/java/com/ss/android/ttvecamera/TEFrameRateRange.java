/*
 * Parcelable pair of frame-rate bounds with a display divisor. equals and hashCode use only the
 * two bounds, so ranges that differ only in divisor compare equal. toString divides both bounds by
 * the divisor.
 */
package com.ss.android.ttvecamera;

import android.os.Parcel;
import android.os.Parcelable;

public class TEFrameRateRange implements Parcelable {

    @Override
    public final int describeContents() { return 0; }

    // lower bound
    public int a;
    // upper bound
    public int b;
    // divisor applied in toString; 1000 when the upper bound exceeds 1000
    public int c;

    public TEFrameRateRange(int min, int max) {
        this.c = 1;
        this.a = min;
        this.b = max;
        // Example: (15000, 30000) gives c = 1000 and prints [15, 30], while (15, 30) keeps c = 1.
        // Only max is checked, so (500, 1500) prints [0, 1] after integer division.
        this.c = max > 1000 ? 1000 : c;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TEFrameRateRange)) {
            return false;
        }
        TEFrameRateRange frameRateRange = (TEFrameRateRange) obj;
        return this.a == frameRateRange.a && this.b == frameRateRange.b;
    }

    @Override
    public final int hashCode() {
        // For (15, 30): 15 * 65537 + 1 + 30 = 983086; large bounds wrap on int overflow.
        return (this.a * 65537) + 1 + this.b;
    }

    @Override
    public final String toString() {
        return "[" + (this.a / this.c) + ", " + (this.b / this.c) + "]";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order here must match the reads in the Parcel constructor.
        parcel.writeInt(this.a);
        parcel.writeInt(this.b);
        parcel.writeInt(this.c);
    }

    public TEFrameRateRange(Parcel parcel) {
        this.c = 1;
        this.a = parcel.readInt();
        this.b = parcel.readInt();
        this.c = parcel.readInt();
    }

    public static final Parcelable.Creator<TEFrameRateRange> CREATOR = new Parcelable.Creator<TEFrameRateRange>() {
        @Override
        public final TEFrameRateRange[] newArray(int size) {
            return new TEFrameRateRange[size];
        }

        @Override
        public final TEFrameRateRange createFromParcel(Parcel parcel) {
            return new TEFrameRateRange(parcel);
        }
    };
}
