/*
 * Holds a highlighted word with two integer positions, filled by Gson from the keys begin, length
 * and word, and passed between components as a Parcelable. The no-argument constructor lets it be
 * built empty for Gson or by hand.
 */
package com.zenmelin.oao.module.game.story.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HighlightChrInfo implements Parcelable {

    /**
     * Nothing in this class checks begin and length against word.
     */
    @SerializedName("begin")
    public int begin;

    @SerializedName("length")
    public int length;

    @SerializedName("word")
    public String word;

    /**
     * Field order here must match writeToParcel: begin, length, then word.
     */
    public HighlightChrInfo(Parcel in) {
        begin = in.readInt();
        length = in.readInt();
        word = in.readString();
    }

    public static final Creator<HighlightChrInfo> CREATOR = new Creator<HighlightChrInfo>() {
        @Override
        public HighlightChrInfo createFromParcel(Parcel in) {
            return new HighlightChrInfo(in);
        }

        @Override
        public HighlightChrInfo[] newArray(int size) {
            return new HighlightChrInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(begin);
        dest.writeInt(length);
        dest.writeString(word);
    }

    public HighlightChrInfo() {
    }
}
