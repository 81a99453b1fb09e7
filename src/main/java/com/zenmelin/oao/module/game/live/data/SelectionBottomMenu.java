/*
 * Menu entry for the bottom selection widget, read by Gson from id and name, with a selected flag
 * that is also carried through parceling. Equality and hashing use only id, so two entries with
 * the same id but different names or selection states compare equal. Collections can therefore
 * find or replace an entry by id alone. The icon is a drawable id resolved from the id string.
 */
package com.zenmelin.oao.module.game.live.data;

import java.util.Objects;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.widget.bottomselection.BottomCommonSelection;

import app.common.res.ResourceHelper;

public class SelectionBottomMenu implements BottomCommonSelection {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * Has no SerializedName, so Gson maps it under its own field name; in a Parcel it travels as
     * one byte, 1 for true and 0 for false.
     */
    public boolean selected;

    @Override
    public String getTitle() {
        return this.name;
    }

    @Override
    public Object getIcon() {
        return ResourceHelper.getDrawableId(this.id);
    }

    @Override
    public String getKey() {
        return this.id;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public int hashCode() {
        // Hashes only id, matching equals; two entries with null ids hash and compare equal.
        return Objects.hash(this.id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain SelectionBottomMenu.
        if (obj == null || getClass() != obj.getClass()) return false;

        SelectionBottomMenu selectionBottomMenu = (SelectionBottomMenu) obj;
        return Objects.equals(id, selectionBottomMenu.id);
    }

    public SelectionBottomMenu() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public SelectionBottomMenu(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Any nonzero byte reads back as true, so the 1 written above round-trips correctly.
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SelectionBottomMenu> CREATOR = new Parcelable.Creator<SelectionBottomMenu>() {
        @Override
        public SelectionBottomMenu createFromParcel(Parcel source) {
            return new SelectionBottomMenu(source);
        }

        @Override
        public SelectionBottomMenu[] newArray(int size) {
            return new SelectionBottomMenu[size];
        }
    };

}
