/*
 * Carries an invitation to a newly created group as a message tagged "Clan:GCI", with a group id,
 * name and avatar plus three boolean marks. It does not encode JSON or parcels itself. The byte[]
 * and Parcel constructors hand data to EaseUserMessageContent, and this class supplies only its
 * own share through the overridden decodeMessageInfo, encodeMessageInfo, readFromParcel and
 * writeToParcel. obtain sets the three group strings and leaves all three booleans false.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flag 1 marks the message as stored but not counted as unread, unlike the other clan messages
 * here, which use 3.
 */
@MessageTag(value = "Clan:GCI", flag = 1)
public class GroupCreateInviteMessage extends EaseUserMessageContent {

    public final static String TAG = "GroupCreateInviteMessage";

    public static final Parcelable.Creator<GroupCreateInviteMessage> CREATOR = new Parcelable.Creator<GroupCreateInviteMessage>() {

        @Override
        public GroupCreateInviteMessage createFromParcel(Parcel source) {
            return new GroupCreateInviteMessage(source);
        }

        @Override
        public GroupCreateInviteMessage[] newArray(int size) {
            return new GroupCreateInviteMessage[size];
        }
    };

    /**
     * Leaves every field at its default: strings null and booleans false.
     */
    public GroupCreateInviteMessage() {}

    private boolean invitedBefore;

    private boolean fansChecked;

    private boolean dateInChecked;

    private String groupId;
    private String groupAvatar;
    private String groupName;

    public GroupCreateInviteMessage(byte[] data) {
        super(data);
    }

    public GroupCreateInviteMessage(Parcel parcel) {
        super(parcel);
    }

    public static GroupCreateInviteMessage obtain(String groupId, String groupName, String groupAvatar) {
        GroupCreateInviteMessage message = new GroupCreateInviteMessage();
        message.setGroupId(groupId);
        message.setGroupName(groupName);
        message.setGroupAvatar(groupAvatar);
        return message;
    }

    /**
     * Each key is optional, so a missing one keeps the current value. JSONException propagates to
     * the caller rather than being caught here. org.json's getBoolean also accepts the strings
     * "true" and "false".
     */
    @Override
    public void decodeMessageInfo(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("invitedBefore")) {
            invitedBefore = jsonObject.getBoolean("invitedBefore");
        }
        if (jsonObject.has("fansChecked")) {
            fansChecked = jsonObject.getBoolean("fansChecked");
        }
        if (jsonObject.has("dateInChecked")) {
            dateInChecked = jsonObject.getBoolean("dateInChecked");
        }
        if (jsonObject.has("groupId")) {
            groupId = jsonObject.getString("groupId");
        }
        if (jsonObject.has("groupName")) {
            groupName = jsonObject.getString("groupName");
        }
        if (jsonObject.has("groupAvatar")) {
            groupAvatar = jsonObject.getString("groupAvatar");
        }
    }

    /**
     * The booleans are always written, even when false. Strings go in only when non-empty, so a
     * groupName of "" is left out and comes back as null after decoding, not as "".
     */
    @Override
    public void encodeMessageInfo(JSONObject jsonObject) throws JSONException {
        jsonObject.put("invitedBefore", invitedBefore);
        jsonObject.put("fansChecked", fansChecked);
        jsonObject.put("dateInChecked", dateInChecked);

        if (!TextUtils.isEmpty(groupId)) {
            jsonObject.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(groupName)) {
            jsonObject.put("groupName", groupName);
        }
        if (!TextUtils.isEmpty(groupAvatar)) {
            jsonObject.put("groupAvatar", groupAvatar);
        }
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

    public boolean isDateInChecked() {
        return dateInChecked;
    }

    public boolean isFansChecked() {
        return fansChecked;
    }

    public boolean isInvitedBefore() {
        return invitedBefore;
    }

    /**
     * Reads only this class's six fields, in the order writeToParcel writes them after the base
     * class's part. That is three strings, then three bytes, where any non-zero value means true.
     */
    @Override
    public void readFromParcel(Parcel parcel) {
        groupId = parcel.readString();
        groupName = parcel.readString();
        groupAvatar = parcel.readString();
        invitedBefore = parcel.readByte() != 0;
        fansChecked = parcel.readByte() != 0;
        dateInChecked = parcel.readByte() != 0;
    }

    public void setDateInChecked(boolean dateInChecked) {
        this.dateInChecked = dateInChecked;
    }

    public void setFansChecked(boolean fansChecked) {
        this.fansChecked = fansChecked;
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

    public void setInvitedBefore(boolean invitedBefore) {
        this.invitedBefore = invitedBefore;
    }

    @Override
    public String toString() {
        return "GroupCreateInviteMessage{" +
                "invitedBefore=" + invitedBefore +
                ", fansChecked=" + fansChecked +
                ", dateInChecked=" + dateInChecked +
                ", groupId='" + groupId + '\'' +
                ", groupAvatar='" + groupAvatar + '\'' +
                ", groupName='" + groupName + '\'' +
                '}';
    }

    /**
     * super.writeToParcel comes first so the base class's data precedes these fields. Booleans go
     * out as one byte each, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(groupId);
        parcel.writeString(groupName);
        parcel.writeString(groupAvatar);
        parcel.writeByte((byte) (invitedBefore ? 1 : 0));
        parcel.writeByte((byte) (fansChecked ? 1 : 0));
        parcel.writeByte((byte) (dateInChecked ? 1 : 0));
    }
}
