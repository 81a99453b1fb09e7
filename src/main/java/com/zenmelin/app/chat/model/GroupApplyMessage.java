/*
 * Carries a request to join a clan as a RongCloud message tagged "Clan:Request". It holds the
 * applicant's nickname, id, avatar and gender, the clan name, a reason and a request id. Instances
 * start empty from obtain or the no-argument constructor and are filled through setters. encode
 * writes UTF-8 JSON that the byte[] constructor reads back, including the base class's user and
 * mentioned info. writeToParcel and the private Parcel constructor exchange only the seven own
 * fields, in one shared order.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "Clan:Request", flag = 3)
public class GroupApplyMessage extends MessageContent {

    /**
     * Android finds this public static CREATOR when unparcelling and passes the Parcel to the
     * private constructor.
     */
    public static final Parcelable.Creator<GroupApplyMessage> CREATOR = new Parcelable.Creator<GroupApplyMessage>() {
        @Override
        public GroupApplyMessage createFromParcel(Parcel source) {
            return new GroupApplyMessage(source);
        }

        @Override
        public GroupApplyMessage[] newArray(int size) {
            return new GroupApplyMessage[size];
        }
    };
    private String nickname;
    private String requestId;
    private String userId;
    private String clanName;
    private String reason;
    private String userAvatar;
    private int userGender;

    public GroupApplyMessage(Parcel parcel, int flags) {
        this(parcel);
    }

    /**
     * Null input, or a body that cannot become a string, leaves all strings null and userGender 0.
     */
    public GroupApplyMessage(byte[] data) {
        if (data == null) {
            return;
        }
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        if (jsonStr == null) {
            return;
        }

        // Keys are read one by one, and each is optional. A JSONException, such as a non-numeric
        // "userGender", ends the parse there, but every field set before it is kept. Because
        // userGender is read last, all the strings survive in that case.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user")) {
                this.setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                this.setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

            // The JSON key is "nickname" while the accessors are spelled setNickName and
            // getNickName.
            if (jsonObj.has("nickname")) {
                this.setNickName(jsonObj.getString("nickname"));
            }

            if (jsonObj.has("requestId")) {
                this.requestId = jsonObj.getString("requestId");
            }

            if (jsonObj.has("userId")) {
                this.userId = jsonObj.getString("userId");
            }

            if (jsonObj.has("clanName")) {
                this.clanName = jsonObj.getString("clanName");
            }

            if (jsonObj.has("reason")) {
                this.reason = jsonObj.getString("reason");
            }

            if (jsonObj.has("userAvatar")) {
                this.userAvatar = jsonObj.getString("userAvatar");
            }

            if (jsonObj.has("userGender")) {
                this.userGender = jsonObj.getInt("userGender");
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves every string null and userGender 0; callers fill it through the setters.
     */
    public GroupApplyMessage() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field.
     */
    private GroupApplyMessage(Parcel parcel) {
        nickname = parcel.readString();
        requestId = parcel.readString();
        userId = parcel.readString();
        clanName = parcel.readString();
        reason = parcel.readString();
        userAvatar = parcel.readString();
        userGender = parcel.readInt();
    }

    public static GroupApplyMessage obtain() {
        return new GroupApplyMessage();
    }

    /**
     * The mentioned-info entry is guarded by its JSON form being non-null. Strings left null are
     * dropped by org.json's put, and userGender is always written. So a message made by obtain()
     * with no setters yields only "userGender":0 among its own keys.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

            if (this.getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
            jsonObj.put("nickname", getNickName());
            jsonObj.put("requestId", getRequestId());
            jsonObj.put("userId", getUserId());
            jsonObj.put("clanName", getClanName());
            jsonObj.put("reason", getReason());
            jsonObj.put("userAvatar", getUserAvatar());
            jsonObj.put("userGender", getUserGender());
        }
        catch (JSONException e1) {
            e1.printStackTrace();
        }

        try {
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

    public String getClanName() {
        return clanName;
    }

    public String getNickName() {
        return nickname;
    }

    public String getReason() {
        return reason;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserGender() {
        return userGender;
    }

    public String getUserId() {
        return userId;
    }

    public void setClanName(String clanName) {
        this.clanName = clanName;
    }

    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Must write in the order the Parcel constructor reads: six strings, then the gender int.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(requestId);
        dest.writeString(userId);
        dest.writeString(clanName);
        dest.writeString(reason);
        dest.writeString(userAvatar);
        dest.writeInt(userGender);
    }
}
