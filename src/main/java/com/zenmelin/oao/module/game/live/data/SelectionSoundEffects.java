package com.zenmelin.oao.module.game.live.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenmelin.oao.widget.bottomselection.BottomCommonSelection;

import java.util.List;

/**
 * Sound effect entry for the bottom selection widget, read by Gson with JSON "effectId" stored as
 * soundId and a private list of names. pickRandomName returns one of those names chosen uniformly
 * at random, or null when there are none. Every field, the name list included, is written to and
 * read from a Parcel in the same order.
 */
public class SelectionSoundEffects implements BottomCommonSelection {

    @SerializedName("title")
    public String title;

    @SerializedName("id")
    public String id;

    @SerializedName("ext")
    public String ext;

    @SerializedName("effectId")
    public int soundId;

    @SerializedName("names")
    private List<String> names;

    /**
     * Example: with three names and Math.random() giving 0.7, floor(0.7 × 3) = 2 selects the third
     * name; since random() is below 1, the index is always below size.
     */
    public String pickRandomName() {
        if (names == null || names.size() == 0) {
            return null;
        }
        // Single-name shortcut skips the random draw; the general path would pick the same name.
        if (names.size() == 1) {
            return names.get(0);
        }
        int random = (int) Math.floor(Math.random() * names.size());
        return names.get(random);
    }

    @Override
    public String getTitle() {
        return title;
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
    public Object getIcon() {
        // Always returns integer 0 as the icon, whatever the id.
        return 0;
    }

    public SelectionSoundEffects() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeString(this.ext);
        dest.writeInt(this.soundId);
        // writeStringList records a null list with a marker that createStringArrayList reads back
        // as null, so a missing list stays null after the round trip instead of becoming empty.
        dest.writeStringList(this.names);
    }

    public SelectionSoundEffects(Parcel in) {
        this.title = in.readString();
        this.id = in.readString();
        this.ext = in.readString();
        this.soundId = in.readInt();
        this.names = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SelectionSoundEffects> CREATOR = new Parcelable.Creator<SelectionSoundEffects>() {
        @Override
        public SelectionSoundEffects createFromParcel(Parcel source) {
            return new SelectionSoundEffects(source);
        }

        @Override
        public SelectionSoundEffects[] newArray(int size) {
            return new SelectionSoundEffects[size];
        }
    };
}
