/*
 * Models a clan reply with the tag "Clan:Reply": a clan name, a clan avatar and a boolean approval
 * flag. It extends the SDK's MessageContent directly, so it does its own JSON work. encode()
 * writes optional user and mention info plus the three fields as UTF-8 JSON, and the byte-array
 * constructor reads them back, each key only if present. Parceling carries just the three fields,
 * through writeToParcel and the private Parcel constructor that CREATOR calls.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "Clan:Reply", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GroupReplyMessage extends MessageContent {
    private String clanName;
    private boolean approval;
    private String clanAvatar;

    /**
     * Returns a blank message: both strings null and approval false until the setters are called.
     */
    public static GroupReplyMessage obtain() {
        return new GroupReplyMessage();
    }

    public GroupReplyMessage() {
    }

    /**
     * Decoding never throws. Null data, a failed charset or malformed JSON prints a stack trace
     * and leaves the defaults in place. Fields parsed before a JSONException keep the values they
     * already got.
     */
    public GroupReplyMessage(byte[] data) {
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
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // user and mentionedInfo are inherited MessageContent state and are set only when
            // their keys exist.
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
            }
            if (jsonObject.has("clanName")) {
                clanName = jsonObject.getString("clanName");
            }
            if (jsonObject.has("approval")) {
                // getBoolean accepts true/false or the strings "true"/"false". Any other value,
                // e.g. 1, throws JSONException; the catch below swallows it and clanAvatar is then
                // never read.
                approval = jsonObject.getBoolean("approval");
            }
            if (jsonObject.has("clanAvatar")) {
                clanAvatar = jsonObject.getString("clanAvatar");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // User and mention info are optional. They are added only when present, so a minimal
            // payload carries just the three clan fields.
            if (getJSONUserInfo() != null) {
                jsonObject.putOpt("user", getJSONUserInfo());
            }
            if (getMentionedInfo() != null) {
                jsonObject.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            // Putting a null clanName or clanAvatar drops the key, and the decoder then leaves
            // that field null. approval is a primitive, so it is always written.
            jsonObject.put("clanName", getClanName());
            jsonObject.put("approval", isApproval());
            jsonObject.put("clanAvatar", getClanAvatar());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding fails. A JSONException above does not stop encoding:
        // whatever keys were added before it are still sent.
        return null;
    }

    public String getClanAvatar() {
        return clanAvatar;
    }

    public String getClanName() {
        return clanName;
    }

    public boolean isApproval() {
        return approval;
    }

    public void setApproval(boolean approval) {
        this.approval = approval;
    }

    public void setClanAvatar(String clanAvatar) {
        this.clanAvatar = clanAvatar;
    }

    public void setClanName(String clanName) {
        this.clanName = clanName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // true is written as byte 1 and false as 0. The Parcel constructor reads the three values
        // in this same order and treats any non-zero byte as true.
        dest.writeString(clanName);
        dest.writeByte(approval ? (byte) 0x01 : (byte) 0x00);
        dest.writeString(clanAvatar);
    }

    private GroupReplyMessage(Parcel in) {
        clanName = in.readString();
        approval = in.readByte() != 0;
        clanAvatar = in.readString();
    }

    public static final Parcelable.Creator<GroupReplyMessage> CREATOR = new Creator<GroupReplyMessage>() {

        @Override
        public GroupReplyMessage createFromParcel(Parcel source) {
            return new GroupReplyMessage(source);
        }

        @Override
        public GroupReplyMessage[] newArray(int size) {
            return new GroupReplyMessage[size];
        }
    };
}
