/*
 * Represents one chat participant built from three strings, with optional tag fields and an int
 * kind, and passed between Android components as a Parcelable. Because getId returns content,
 * getContent and conversationId give the same EnvKeys.environmentKey result.
 */
package com.zenmelin.oao.module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmelin.oao.manager.EnvKeys;

public class ChatOne implements Parcelable {

    public final String sender;
    public final String nickname;
    public String tag;
    public String tagDetail;
    public final String content;
    /**
     * Starts at 0 unless the caller sets it or it is restored from a Parcel.
     */
    public int kind = 0;

    public ChatOne(String userId, String nickname, String content) {
        this.sender = userId;
        this.nickname = nickname;
        this.content = content;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; tag and tagDetail come back null if
     * they were null when written.
     */
    public ChatOne(Parcel in) {
        sender = in.readString();
        nickname = in.readString();
        tag = in.readString();
        tagDetail = in.readString();
        content = in.readString();
        kind = in.readInt();
    }

    public String getContent() {
        // Computes the key on every call from the final content field, which itself stays
        // unchanged.
        return EnvKeys.environmentKey(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sender);
        dest.writeString(nickname);
        dest.writeString(tag);
        dest.writeString(tagDetail);
        dest.writeString(content);
        dest.writeInt(kind);
    }

    public static final Creator<ChatOne> CREATOR = new Creator<ChatOne>() {
        @Override
        public ChatOne createFromParcel(Parcel in) {
            return new ChatOne(in);
        }

        @Override
        public ChatOne[] newArray(int size) {
            return new ChatOne[size];
        }
    };
    /**
     * Callers build a ChatOne as (avatar, nickname, id): the first argument is kept in sender and
     * the user id in content.
     */
    public String getId() {
        return content;
    }

    public String getAvatar() {
        return sender;
    }

    /** The IM conversation id of this user: the user id under the environment prefix. */
    public String conversationId() {
        return com.zenmelin.oao.manager.EnvKeys.environmentKey(getId());
    }
}
