/*
 * Defines a counted, persisted chat message for a gift sent to a nickname, carrying the gift name,
 * id and count, a text, an extra string, and a prize id and amount. Senders build instances with
 * the public constructor or obtain. encode and the byte[] constructor turn it into UTF-8 JSON and
 * back, and writeToParcel with CREATOR moves it across processes. The JSON keys and the parcel
 * field order must stay in step with their readers.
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
 * The tag string identifies this type on the wire; the flags mark it as counted and persisted.
 */
@MessageTag(value = "Clan:Gift", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FamilyPresentMessage extends MessageContent {

    private String toNickname;//送给的人
    private String giftName;//礼物的名字
    private int giftCount;//礼物的数目
    private String giftId;//礼物的id
    private String message;//文字
    private String extra;
    private String prizeId;
    private int prizeAmt;

    public static FamilyPresentMessage obtain(String toNickname, String giftName, int giftCount, String giftId, String message, String prizeId, int prizeAmt) {
        return new FamilyPresentMessage(toNickname, giftName, giftCount, giftId, message, prizeId, prizeAmt);
    }

    /**
     * Leaves extra null; set it with setExtra before encoding if it is needed.
     */
    public FamilyPresentMessage(String toNickname, String giftName, int giftCount, String giftId, String message, String prizeId, int prizeAmt) {
        this.toNickname = toNickname;
        this.giftName = giftName;
        this.giftCount = giftCount;
        this.giftId = giftId;
        this.message = message;
        this.prizeId = prizeId;
        this.prizeAmt = prizeAmt;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value.
     */
    private FamilyPresentMessage(Parcel in) {
        toNickname = in.readString();
        giftName = in.readString();
        giftCount = in.readInt();
        giftId = in.readString();
        message = in.readString();
        extra = in.readString();
        prizeId = in.readString();
        prizeAmt = in.readInt();
    }
    public FamilyPresentMessage(byte[] data) {

        // A null payload leaves every field null or zero.
        if (data == null)
            return;

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Decoding failures are only logged, and the object is still built with default fields.
        if (jsonStr == null)
            return;

        // A JSONException part way through keeps the fields already read; for example, a
        // non-numeric giftCount stops parsing before giftId, message, extra, prizeId and prizeAmt.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

            if (jsonObj.has("mentionedInfo"))
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));

            // Keys absent from the JSON keep their defaults; for example, a payload with no
            // giftCount key decodes as 0.
            if (jsonObj.has("toNickname"))
                toNickname = jsonObj.getString("toNickname");

            if (jsonObj.has("giftName"))
                giftName = jsonObj.getString("giftName");

            // getInt also accepts a numeric string such as "3"; any other text throws and ends
            // parsing.
            if (jsonObj.has("giftCount"))
                giftCount = jsonObj.getInt("giftCount");

            if (jsonObj.has("giftId"))
                giftId = jsonObj.getString("giftId");

            if (jsonObj.has("message")) {
                message = jsonObj.getString("message");
            }

            if (jsonObj.has("extra")) {
                extra = jsonObj.getString("extra");
            }

            if (jsonObj.has("prizeId")) {
                prizeId = jsonObj.getString("prizeId");
            }

            if (jsonObj.has("prizeAmt")) {
                prizeAmt = jsonObj.getInt("prizeAmt");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the JSON that the byte[] constructor reads back, using the same key names.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            if (getMentionedInfo() != null)
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());

            // Android's JSONObject.put drops the key when the value is null, so null fields are
            // left out and decode back to null.
            jsonObj.put("toNickname", getToNickname());
            jsonObj.put("giftName", getGiftName());
            jsonObj.put("giftCount", getGiftCount());
            jsonObj.put("giftId", getGiftId());
            jsonObj.put("message", getMessage());
            jsonObj.put("extra", getExtra());
            jsonObj.put("prizeId", getPrizeId());
            jsonObj.put("prizeAmt", getPrizeAmt());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Returns null only if the UTF-8 conversion fails.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getToNickname() {
        return toNickname;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public int getPrizeAmt() {
        return prizeAmt;
    }

    public void setPrizeAmt(int prizeAmt) {
        this.prizeAmt = prizeAmt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the eight own fields, not user or mentioned info; the order must match the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toNickname);
        dest.writeString(giftName);
        dest.writeInt(giftCount);
        dest.writeString(giftId);
        dest.writeString(message);
        dest.writeString(extra);
        dest.writeString(prizeId);
        dest.writeInt(prizeAmt);
    }

    /**
     * Required by Parcelable; createFromParcel hands the parcel to the private Parcel constructor.
     */
    public static final Parcelable.Creator<FamilyPresentMessage> CREATOR = new Parcelable.Creator<FamilyPresentMessage>() {
        @Override
        public FamilyPresentMessage createFromParcel(Parcel source) {
            return new FamilyPresentMessage(source);
        }

        @Override
        public FamilyPresentMessage[] newArray(int size) {
            return new FamilyPresentMessage[size];
        }
    };
}
