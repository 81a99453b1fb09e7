/*
 * Carries a clan invitation as a RongCloud message tagged "Clan:Invite". It holds a clan id, clan
 * name, the inviter's nickname, avatar, head frame and a text. The object moves two ways. encode
 * turns it into UTF-8 JSON bytes that the byte[] constructor parses back, and writeToParcel
 * flattens it into an Android Parcel that CREATOR rebuilds through the private Parcel constructor.
 * The JSON form also carries the base class's user and mentioned info, while the parcel form holds
 * only the six own fields, in one fixed order that both sides must share.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flag 3 is the SDK's persisted-and-counted setting, so these messages are stored and add to the
 * unread count.
 */
@MessageTag(value = "Clan:Invite", flag = 3)
public class FamilyInviteMessage extends MessageContent {

    /**
     * Android rebuilds instances from a Parcel through this field, which must be a public static
     * field named CREATOR for unparcelling to find it.
     */
    public static final Parcelable.Creator<FamilyInviteMessage> CREATOR = new Parcelable.Creator<FamilyInviteMessage>() {
        public FamilyInviteMessage createFromParcel(Parcel source) {
            return new FamilyInviteMessage(source);
        }

        public FamilyInviteMessage[] newArray(int size) {
            return new FamilyInviteMessage[size];
        }
    };
    private int clanId;
    private String clanName;
    private String nickname;
    private String avatar;
    private String headFrame;
    private String content;

    /**
     * The flags argument is ignored, so reading is the same as in the private Parcel constructor.
     */
    public FamilyInviteMessage(Parcel parcel, int flags) {
        this(parcel);
    }

    /**
     * Builds the message from the bytes encode produces. Null input, or a body that cannot become
     * a string, leaves every field at its default: clanId 0 and all strings null.
     */
    public FamilyInviteMessage(byte[] data) {
        if (data == null) {
            return;
        }
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        if (jsonStr == null) {
            return;
        }

        // Every key is optional, and a missing one keeps its default. A JSONException stops the
        // parse at the failing key but keeps what was set before it. With
        // {"clanId":"abc","clanName":"A"}, getInt throws, so clanName stays null, while
        // {"clanId":"12"} is accepted as 12.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user")) {
                this.setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if (jsonObj.has("mentionedInfo")) {
                this.setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

            if (jsonObj.has("clanId")) {
                this.clanId = jsonObj.getInt("clanId");
            }

            if (jsonObj.has("clanName")) {
                this.clanName = jsonObj.getString("clanName");
            }

            if (jsonObj.has("avatar")) {
                this.avatar = jsonObj.getString("avatar");
            }

            if (jsonObj.has("nickname")) {
                this.nickname = jsonObj.getString("nickname");
            }

            // The head frame travels under the JSON key "headWear", matching encode.
            if (jsonObj.has("headWear")) {
                this.headFrame = jsonObj.getString("headWear");
            }

            if (jsonObj.has("content")) {
                this.content = jsonObj.getString("content");
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public FamilyInviteMessage(int clanId, String clanName, String nickname, String avatar, String headFrame, String content) {
        this.clanId = clanId;
        this.clanName = clanName;
        this.nickname = nickname;
        this.avatar = avatar;
        this.headFrame = headFrame;
        this.content = content;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field.
     */
    private FamilyInviteMessage(Parcel parcel) {
        clanId = parcel.readInt();
        clanName = parcel.readString();
        nickname = parcel.readString();
        avatar = parcel.readString();
        headFrame = parcel.readString();
        content = parcel.readString();
    }

    public static FamilyInviteMessage obtain(int clanId, String clanName, String nickname, String avatar, String headFrame, String content) {
        return new FamilyInviteMessage(clanId, clanName, nickname, avatar, headFrame, content);
    }

    /**
     * User and mentioned info are added only when present. The six own fields are always put, but
     * org.json drops a key whose value is null. So unset strings are simply absent and decode back
     * as null, while clanId always appears, as 0 if never set.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

            if (this.getMentionedInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }

            jsonObj.put("clanId", getClanId());
            jsonObj.put("clanName", getClanName());
            jsonObj.put("content", getContent());
            jsonObj.put("nickname", getNickname());
            jsonObj.put("avatar", getAvatar());
            jsonObj.put("headWear", getHeadFrame());
        }
        catch (JSONException e1) {
            e1.printStackTrace();
        }

        try {
            // Null is returned only if UTF-8 were unsupported, and Java requires every platform to
            // support it.
            return jsonObj.toString().getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getClanId() {
        return clanId;
    }

    public String getClanName() {
        return clanName;
    }

    public String getContent() {
        return content;
    }

    public String getHeadFrame() {
        return headFrame;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClanId(int clanId) {
        this.clanId = clanId;
    }

    public void setClanName(String clanName) {
        this.clanName = clanName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadFrame(String headFrame) {
        this.headFrame = headFrame;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Must match the private Parcel constructor's read order: the int first, then the five
     * strings.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clanId);
        dest.writeString(clanName);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(headFrame);
        dest.writeString(content);
    }
}
