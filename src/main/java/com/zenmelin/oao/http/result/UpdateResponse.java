/*
 * Gson fills the update-check fields from JSON, and `Update` can also be passed through an Android
 * `Parcel` with `writeToParcel` and `CREATOR`. The constructor that takes a `Parcel` reads values
 * in the same order `writeToParcel` writes them.
 */
package com.zenmelin.oao.http.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpdateResponse {

    /**
     * The two flags and three strings must keep the same parcel order in both directions. Adding a
     * field means adding it at the same position in `writeToParcel` and in the `Parcel`
     * constructor.
     */
    public static class Update implements Parcelable {

        @SerializedName("update")
        public boolean hasUpdate;

        @SerializedName("forceUpdate")
        public boolean forceUpdate;

        @SerializedName("versionNo")
        public String versionNo;

        @SerializedName("description")
        public String description;

        @SerializedName("url")
        public String url;

        public Update() {
        }

        protected Update(Parcel in) {
            // Booleans come back as bytes. Any nonzero byte reads as true, matching the 1 or 0
            // written below.
            this.hasUpdate = in.readByte() != 0;
            this.forceUpdate = in.readByte() != 0;
            this.versionNo = in.readString();
            this.description = in.readString();
            this.url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // `Parcel` has no boolean writer used here, so each flag is stored as one byte: 1 for
            // true, 0 for false.
            dest.writeByte((byte) (this.hasUpdate ? 1 : 0));
            dest.writeByte((byte) (this.forceUpdate ? 1 : 0));
            dest.writeString(this.versionNo);
            dest.writeString(this.description);
            dest.writeString(this.url);
        }

        /**
         * Android uses this creator to rebuild an `Update` from a parcel. It also uses it to size
         * arrays of `Update`.
         */
        public static final Creator<Update> CREATOR = new Creator<Update>() {
            @Override
            public Update createFromParcel(Parcel source) {
                return new Update(source);
            }

            @Override
            public Update[] newArray(int size) {
                return new Update[size];
            }
        };
    }

}
