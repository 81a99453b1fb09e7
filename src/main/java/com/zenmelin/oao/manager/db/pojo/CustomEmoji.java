/*
 * Holds one custom emoji entry (local path, image and thumbnail URLs, name, extra text, timestamp,
 * index, type and action) and lets it pass between Android components as a Parcelable.
 * writeToParcel writes eight fields in a fixed order, the Parcel constructor reads them back in
 * that same order, and CREATOR hands that constructor to the platform.
 */
package com.zenmelin.oao.manager.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomEmoji implements Parcelable {
    public String localPath;
    public String imageUrl;
    public String thumbnail;
    public String name;
    public String extra;
    public long timestamp;
    public int index;
    public int emojiType;
    /**
     * Starts at 1 unless the two-argument constructor sets it; the Parcel constructor does not
     * read it, so a copy rebuilt from a Parcel keeps 1.
     */
    public int actionType = 1;

    public CustomEmoji(){}

    /**
     * name, extra and index keep their defaults (null, null, 0) and actionType stays 1.
     */
    public CustomEmoji(String localPath, String url, String thumbnail, long timestamp, int emojiType) {
        this.localPath = localPath;
        this.imageUrl = url;
        this.thumbnail = thumbnail;
        this.timestamp = timestamp;
        this.emojiType = emojiType;
    }

    /**
     * Sets only the path and actionType; every other field keeps its default.
     */
    public CustomEmoji(String localPath, int actionType) {
        this.localPath = localPath;
        this.actionType = actionType;
    }


    /**
     * The reads must follow writeToParcel exactly: five strings, then one long, then two ints.
     * Swapping any two reads would shift every later value.
     */
    public CustomEmoji(Parcel in) {
        localPath = in.readString();
        imageUrl = in.readString();
        thumbnail = in.readString();
        name = in.readString();
        extra = in.readString();
        timestamp = in.readLong();
        index = in.readInt();
        emojiType = in.readInt();
    }

    public static final Creator<CustomEmoji> CREATOR = new Creator<CustomEmoji>() {
        @Override
        public final CustomEmoji createFromParcel(Parcel in) {
            return new CustomEmoji(in);
        }

        @Override
        public final CustomEmoji[] newArray(int size) {
            return new CustomEmoji[size];
        }
    };

    @Override
    public final String toString() {
        return "CustomEmoji{" +
                "localPath='" + localPath + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", name='" + name + '\'' +
                ", extra='" + extra + '\'' +
                ", timestamp=" + timestamp +
                ", index=" + index +
                ", emojiType=" + emojiType +
                ", actionType=" + actionType +
                '}';
    }

    @Override
    public final int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(imageUrl);
        dest.writeString(thumbnail);
        dest.writeString(name);
        dest.writeString(extra);
        dest.writeLong(timestamp);
        dest.writeInt(index);
        dest.writeInt(emojiType);
    }
}
