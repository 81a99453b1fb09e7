/*
 * Game statistics for one user, nested inside User, filled by Gson and parceled as thirteen int
 * counters that are written and read in the same order. The counters are standard and enter
 * win/loss pairs, wolf, god and vlg totals with their wins, and draw totals, successes and best.
 * Equality and hashing use only the first ten counters.
 */
package com.zenmelin.oao.module.basic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class UserRecord implements Parcelable {

    /**
     * All counters are primitive ints, so any that a response omits stay 0.
     */
    @SerializedName("standardWin")
    public int standardWin;

    @SerializedName("standardLost")
    public int standardLost;

    @SerializedName("enterWin")
    public int enterWin;

    @SerializedName("enterLost")
    public int enterLost;

    @SerializedName("wolfAll")
    public int wolfAll;

    @SerializedName("wolfWin")
    public int wolfWin;

    @SerializedName("godAll")
    public int godAll;

    @SerializedName("godWin")
    public int godWin;

    @SerializedName("vlgAll")
    public int vlgAll;

    @SerializedName("vlgWin")
    public int vlgWin;

    @SerializedName("drawAll")
    public int drawAll;

    @SerializedName("drawSucc")
    public int drawSucc;

    // 最佳战绩
    @SerializedName("drawBest")
    public int drawBest;

    public UserRecord() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserRecord record = (UserRecord) o;
        // drawAll, drawSucc and drawBest are left out, so two records that differ only in draw
        // counters are equal.
        return standardWin == record.standardWin &&
                standardLost == record.standardLost &&
                enterWin == record.enterWin &&
                enterLost == record.enterLost &&
                wolfAll == record.wolfAll &&
                wolfWin == record.wolfWin &&
                godAll == record.godAll &&
                godWin == record.godWin &&
                vlgAll == record.vlgAll &&
                vlgWin == record.vlgWin;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten counters that equals compares, packed into an int array, so equal
        // objects also hash alike.
        return Arrays.hashCode(new int[]{standardWin, standardLost, enterWin, enterLost, wolfAll, wolfWin, godAll, godWin, vlgAll, vlgWin});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these thirteen ints in this exact order. The parcel carries
        // no field names, so reordering either side silently puts values into the wrong counters.
        dest.writeInt(this.standardWin);
        dest.writeInt(this.standardLost);
        dest.writeInt(this.enterWin);
        dest.writeInt(this.enterLost);
        dest.writeInt(this.wolfAll);
        dest.writeInt(this.wolfWin);
        dest.writeInt(this.godAll);
        dest.writeInt(this.godWin);
        dest.writeInt(this.vlgAll);
        dest.writeInt(this.vlgWin);
        dest.writeInt(this.drawAll);
        dest.writeInt(this.drawSucc);
        dest.writeInt(this.drawBest);
    }

    /**
     * Any counter added to writeToParcel needs a matching read at the same position here.
     */
    public UserRecord(Parcel in) {
        this.standardWin = in.readInt();
        this.standardLost = in.readInt();
        this.enterWin = in.readInt();
        this.enterLost = in.readInt();
        this.wolfAll = in.readInt();
        this.wolfWin = in.readInt();
        this.godAll = in.readInt();
        this.godWin = in.readInt();
        this.vlgAll = in.readInt();
        this.vlgWin = in.readInt();
        this.drawAll = in.readInt();
        this.drawSucc = in.readInt();
        this.drawBest = in.readInt();
    }

    public static final Creator<UserRecord> CREATOR = new Creator<UserRecord>() {
        @Override
        public UserRecord createFromParcel(Parcel source) {
            return new UserRecord(source);
        }

        @Override
        public UserRecord[] newArray(int size) {
            return new UserRecord[size];
        }
    };
}
