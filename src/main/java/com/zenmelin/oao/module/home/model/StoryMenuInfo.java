/*
 * A story menu tag that can be carried between Android components as a Parcelable. Gson fills id
 * and tagName from the JSON keys named in the annotations, and selected records the tag's state in
 * the menu.
 */
package com.zenmelin.oao.module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StoryMenuInfo implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("tagName")
    public String tagName;
    public boolean selected;

    public StoryMenuInfo(String id, String tagName, boolean selected) {
        this.id = id;
        this.tagName = tagName;
        this.selected = selected;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.tagName);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public StoryMenuInfo(Parcel in) {
        this.id = in.readString();
        this.tagName = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<StoryMenuInfo> CREATOR = new Creator<StoryMenuInfo>() {
        @Override
        public StoryMenuInfo createFromParcel(Parcel source) {
            return new StoryMenuInfo(source);
        }

        @Override
        public StoryMenuInfo[] newArray(int size) {
            return new StoryMenuInfo[size];
        }
    };
}
