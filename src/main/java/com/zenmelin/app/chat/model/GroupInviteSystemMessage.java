/*
 * Models a group invitation notice with the tag "Clan:InviteNotice". It holds the group's id, name
 * and avatar, a nickname, an avatar and text content, all as strings. The superclass
 * EaseMessageContent handles conversion through hooks: this class fills in decodeMessageInfo and
 * encodeMessageInfo for JSON and readFromParcel and writeToParcel for parcels. The byte-array and
 * Parcel constructors pass their input straight to the superclass.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name the SDK uses to match an incoming message to this class, so
 * senders and receivers must agree on it. ISCOUNTED | ISPERSISTED means the message is stored and
 * counted as unread.
 */
@MessageTag(value = "Clan:InviteNotice", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GroupInviteSystemMessage extends EaseMessageContent {

    /**
     * Parcel round trips depend on field order: readFromParcel must take the six strings in
     * exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<GroupInviteSystemMessage> CREATOR = new Parcelable.Creator<GroupInviteSystemMessage>() {
        @Override
        public GroupInviteSystemMessage createFromParcel(Parcel in) {
            return new GroupInviteSystemMessage(in);
        }

        @Override
        public GroupInviteSystemMessage[] newArray(int size) {
            return new GroupInviteSystemMessage[size];
        }
    };
    private String groupId;
    private String groupName;
    private String groupAvatar;
    private String nickname;
    private String avatar;
    private String content;

    public GroupInviteSystemMessage() {
    }

    public GroupInviteSystemMessage(byte[] data) {
        super(data);
    }

    @Override
    public void decodeMessageInfo(JSONObject obj) throws JSONException {
        // Each key falls back to "" when absent. For example, a payload holding only groupId
        // leaves the other five fields as empty strings, not null.
        groupId = obj.optString("groupId", "");
        groupName = obj.optString("groupName", "");
        groupAvatar = obj.optString("groupAvatar", "");
        nickname = obj.optString("nickname", "");
        avatar = obj.optString("avatar", "");
        content = obj.optString("content", "");
    }

    @Override
    public void encodeMessageInfo(JSONObject obj) throws JSONException {
        // In org.json, putting a null value removes the key, so an unset field is left out of the
        // JSON and decodes back as "".
        obj.put("groupId", groupId);
        obj.put("groupName", groupName);
        obj.put("groupAvatar", groupAvatar);
        obj.put("nickname", nickname);
        obj.put("avatar", avatar);
        obj.put("content", content);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public void readFromParcel(Parcel inp) {
        // Read order (groupId, groupName, groupAvatar, nickname, avatar, content) mirrors
        // writeToParcel; reordering either side shifts every value into the wrong field.
        groupId = inp.readString();
        groupName = inp.readString();
        groupAvatar = inp.readString();
        nickname = inp.readString();
        avatar = inp.readString();
        content = inp.readString();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "GroupInviteSystemMessage{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupAvatar='" + groupAvatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its own data first, and the six strings follow it.
        super.writeToParcel(dest, flags);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupAvatar);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(content);
    }

    /**
     * Used by CREATOR; it hands the parcel to the superclass constructor and assigns no fields
     * here.
     */
    public GroupInviteSystemMessage(Parcel in) {
        super(in);
    }
}
