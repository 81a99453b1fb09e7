/*
 * Holds a chat bubble's id and the image paths for room and sent messages. Gson fills it from
 * JSON, and it travels between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the four strings in one fixed order. Equality rests on the chat id alone.
 */
package com.zenmelin.oao.module.basic.bean;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.util.ObjectsCompat;

import com.google.gson.annotations.SerializedName;

public class ChatBubbleBean implements Parcelable {
    @SerializedName("cid")
    public String chatId;
    @SerializedName("room_chat_bubble_path")
    public String roomBubblePath;
    @SerializedName("send_chat_bubble_path")
    public String sendBubblePath;
    /**
     * Gson skips transient fields, so this value never comes from JSON even though it shares the
     * key above. It only travels through the Parcel and is null unless set in code.
     */
    @SerializedName("room_chat_bubble_path")
    public transient String roomBubblePathAlt;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field by field;
        // swapping two lines here would put values into the wrong fields on the other side.
        dest.writeString(this.chatId);
        dest.writeString(this.roomBubblePath);
        dest.writeString(this.sendBubblePath);
        dest.writeString(this.roomBubblePathAlt);
    }

    public ChatBubbleBean() {
    }

    public ChatBubbleBean(Parcel in) {
        this.chatId = in.readString();
        this.roomBubblePath = in.readString();
        this.sendBubblePath = in.readString();
        this.roomBubblePathAlt = in.readString();
    }

    public static final Creator<ChatBubbleBean> CREATOR = new Creator<ChatBubbleBean>() {
        @Override
        public ChatBubbleBean createFromParcel(Parcel source) {
            return new ChatBubbleBean(source);
        }

        @Override
        public ChatBubbleBean[] newArray(int size) {
            return new ChatBubbleBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatBubbleBean that = (ChatBubbleBean) o;
        // Only chatId counts, so two beans with the same id but different paths are equal and
        // share a hash code, and a set keeps just one of them.
        return ObjectsCompat.equals(chatId, that.chatId);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(chatId);
    }
}
