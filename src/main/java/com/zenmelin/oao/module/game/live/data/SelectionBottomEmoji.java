/*
 * Emoji entry for the bottom selection widget, read by Gson and passed between Android components
 * as a Parcelable. Title comes from name and key from id. The icon is looked up at runtime as a
 * mipmap resource whose name equals id.
 */
package com.zenmelin.oao.module.game.live.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.widget.bottomselection.BottomCommonSelection;

import app.common.res.ResourceHelper;

public class SelectionBottomEmoji implements BottomCommonSelection {

    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public String id;

    @SerializedName("maxFrame")
    public int maxFrame;

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public Object getIcon() {
        // getIdentifier returns 0 when the package has no mipmap of that name, so an unknown id
        // gives icon 0 rather than an exception.
        return ResourceHelper.resources.getIdentifier(id, "mipmap", ResourceHelper.packageName);
    }

    @Override
    public String getDescription() {
        return null;
    }

    public SelectionBottomEmoji() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as name, id, maxFrame; the Parcel constructor must read in this same order or
        // fields will swap.
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeInt(this.maxFrame);
    }

    public SelectionBottomEmoji(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.maxFrame = in.readInt();
    }

    public static final Parcelable.Creator<SelectionBottomEmoji> CREATOR = new Parcelable.Creator<SelectionBottomEmoji>() {
        @Override
        public SelectionBottomEmoji createFromParcel(Parcel source) {
            return new SelectionBottomEmoji(source);
        }

        @Override
        public SelectionBottomEmoji[] newArray(int size) {
            return new SelectionBottomEmoji[size];
        }
    };

}
