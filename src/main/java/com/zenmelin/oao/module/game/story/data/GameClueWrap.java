/*
 * Flattens either a protocol clue or a protocol hint into one Parcelable record for passing
 * between components. The clue constructor fills question, answer type and mark, while the hint
 * constructor fills only content; fields the source does not supply keep their Java defaults. The
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package com.zenmelin.oao.module.game.story.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmelin.wolf.common.protocol.Oao;

public class GameClueWrap implements Parcelable {

    public final int index;
    public String question;
    public String content;
    public int answerType;
    public boolean mark;

    /**
     * Neither protocol constructor sets this flag, so it starts false and survives only through
     * parcelling.
     */
    public boolean selected;

    public GameClueWrap(Oao.OaoClue item) {
        this.index = item.getIndex();
        this.question = item.getQuestion();
        // Stores the enum's numeric wire value rather than the enum itself, so it can be written
        // as a plain int.
        this.answerType = item.getAnswerType().getNumber();
        this.mark = item.getMark();
    }

    public GameClueWrap(Oao.OaoHint item) {
        this.index = item.getIndex();
        this.content = item.getContent();
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field.
     */
    public GameClueWrap(Parcel in) {
        index = in.readInt();
        question = in.readString();
        content = in.readString();
        answerType = in.readInt();
        mark = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(question);
        dest.writeString(content);
        dest.writeInt(answerType);
        dest.writeByte((byte) (mark ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<GameClueWrap> CREATOR = new Creator<GameClueWrap>() {
        @Override
        public GameClueWrap createFromParcel(Parcel in) {
            return new GameClueWrap(in);
        }

        @Override
        public GameClueWrap[] newArray(int size) {
            return new GameClueWrap[size];
        }
    };
}
