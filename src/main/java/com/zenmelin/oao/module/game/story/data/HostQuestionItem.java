/*
 * Holds one quiz question with three text choices, an int answer and an explanation. Gson reads it
 * from the annotated JSON keys, and it is carried across Android components as a Parcelable.
 */
package com.zenmelin.oao.module.game.story.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HostQuestionItem implements Parcelable {

    @SerializedName("answer")
    public int answer;

    @SerializedName("choiceA")
    public String choiceA;

    @SerializedName("choiceB")
    public String choiceB;

    @SerializedName("choiceC")
    public String choiceC;

    @SerializedName("explain")
    public String explain;

    @SerializedName("question")
    public String question;

    /**
     * Reads the fields in the order writeToParcel writes them; any string written as null comes
     * back as null.
     */
    public HostQuestionItem(Parcel in) {
        answer = in.readInt();
        choiceA = in.readString();
        choiceB = in.readString();
        choiceC = in.readString();
        explain = in.readString();
        question = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild items from a Parcel; without it,
     * unparcelling fails.
     */
    public static final Parcelable.Creator<HostQuestionItem> CREATOR = new Creator<HostQuestionItem>() {
        @Override
        public HostQuestionItem createFromParcel(Parcel in) {
            return new HostQuestionItem(in);
        }

        @Override
        public HostQuestionItem[] newArray(int size) {
            return new HostQuestionItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor.
        dest.writeInt(answer);
        dest.writeString(choiceA);
        dest.writeString(choiceB);
        dest.writeString(choiceC);
        dest.writeString(explain);
        dest.writeString(question);
    }
}
