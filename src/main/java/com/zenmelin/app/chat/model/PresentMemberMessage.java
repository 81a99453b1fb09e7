/*
 * Carries a single numeric id as a Rong IM message tagged "VIP:Send". encode writes the id, and
 * any user info the base class returns, as UTF-8 JSON. The byte[] constructor reads the id back,
 * defaulting to 0, and the Parcel path through CREATOR moves only the id.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "VIP:Send", flag = 3)
public class PresentMemberMessage extends MessageContent {
    public long id = 0;

    public PresentMemberMessage() {
    }

    public PresentMemberMessage(byte[] data) {
        super();
        // Null data leaves id at 0.
        if (data == null) return;
        String jsonStr = null;
        try {
            jsonStr = new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonStr == null) return;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A "user" value that is not an object makes getJSONObject throw; the throw is caught,
            // and because this check runs first, id then stays 0. optLong also gives 0 for a
            // non-numeric id instead of throwing.
            if (jsonObj.has("user"))
                this.parseJsonToUserInfo(jsonObj.getJSONObject("user"));
            if (jsonObj.has("id"))
                this.id = jsonObj.optLong("id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PresentMemberMessage(Parcel in) {
        this.id = in.readLong();
    }

    public static PresentMemberMessage obtain(long id) {
        PresentMemberMessage message = new PresentMemberMessage();
        message.id = id;
        return message;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns an empty array, not null, if building the JSON fails.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            JSONObject userInfo = this.getJSONUserInfo();
            if (userInfo != null)
                jsonObj.putOpt("user", userInfo);
            jsonObj.put("id", id);
            return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * Writes only id, matching the single readLong in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
    }

    public static Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new PresentMemberMessage(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new PresentMemberMessage[size];
        }
    };
}
