/*
 * Carries one user's game counts for one game type. Gson fills it from the annotated JSON keys,
 * and it is sent between Android components as a Parcelable.
 */
package com.zenmelin.oao.module.basic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserGameStat implements Parcelable {

    @SerializedName("gameTypeId")
    public int type;

    @SerializedName("gameTotal")
    public int total;

    @SerializedName("gameWin")
    public int winCount;

    @SerializedName("gameEscape")
    public int escape;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads the four ints back in this exact order; changing one side
        // alone swaps the values.
        parcel.writeInt(type);
        parcel.writeInt(total);
        parcel.writeInt(winCount);
        parcel.writeInt(escape);
    }


    /**
     * Needed because the Parcel constructor removes the implicit no-argument one; all counts start
     * at 0.
     */
    public UserGameStat() {

    }

    public UserGameStat(Parcel parcel) {
        type = parcel.readInt();
        total = parcel.readInt();
        winCount = parcel.readInt();
        escape = parcel.readInt();
    }

    public static final Parcelable.Creator<UserGameStat> CREATOR = new Parcelable.Creator() {
        public UserGameStat createFromParcel(Parcel in) {
            return new UserGameStat(in);
        }

        public UserGameStat[] newArray(int size) {
            return new UserGameStat[size];
        }
    };
}
