/*
 * Carries a private-chat gift notice as a Rong IM message tagged "PrivateChat:Gift". It holds the
 * recipient uid and nickname, gift name, id and count, a text message, prize, item and origin
 * details, and charm and ticket amounts. encode writes all fifteen fields plus any user info as
 * UTF-8 JSON. The byte[] constructor reads each key that is present, and writeToParcel with the
 * Parcel constructor, reached through CREATOR, move the fields in one fixed order. obtain fills
 * only the text message, so the rest come from setters or decoding.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "PrivateChat:Gift", flag = 3)
public class PrivateGiftMessage extends MessageContent {
    private String toUid;
    private String toNickname;
    private String giftName;
    private int giftCount;
    private String giftId;
    private String message;
    private String prizeId;
    private int prizeAmt;
    private String itemId;
    private String itemName;
    /**
     * itemNum is a String, unlike the int counts, so it is written and read as JSON text.
     */
    private String itemNum;
    private String originId;
    private int charmPrizeAmt;
    private int extraCharm;
    private int ticket;

    /**
     * Android rebuilds instances from a Parcel through this CREATOR, which calls the Parcel
     * constructor.
     */
    public static Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new PrivateGiftMessage(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new PrivateGiftMessage[size];
        }
    };

    /**
     * Used by obtain; strings start null and ints start 0.
     */
    public PrivateGiftMessage() {
    }

    /**
     * Null data or failed decoding returns early, leaving every string null and every int 0.
     */
    public PrivateGiftMessage(byte[] data) {
        super();
        if (data == null) return;
        String jsonStr = null;
        try {
            jsonStr = new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonStr == null) return;
        // Each field changes only when its key is present. The int fields use optInt, so a numeric
        // string such as "giftCount":"3" gives 3, while "many" gives 0 without throwing. Any
        // exception is caught and stops the remaining keys. For example, a "user" value that is
        // not an object throws first, so no field is set.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user"))
                this.parseJsonToUserInfo(jsonObj.getJSONObject("user"));
            if (jsonObj.has("toUid"))
                this.toUid = jsonObj.optString("toUid", "");
            if (jsonObj.has("toNickname"))
                this.toNickname = jsonObj.optString("toNickname", "");
            if (jsonObj.has("giftCount"))
                this.giftCount = jsonObj.optInt("giftCount", 0);
            if (jsonObj.has("giftName"))
                this.giftName = jsonObj.optString("giftName", "");
            if (jsonObj.has("giftId"))
                this.giftId = jsonObj.optString("giftId", "");
            if (jsonObj.has("message"))
                this.message = jsonObj.optString("message", "");
            if (jsonObj.has("prizeId"))
                this.prizeId = jsonObj.optString("prizeId", "");
            if (jsonObj.has("prizeAmt"))
                this.prizeAmt = jsonObj.optInt("prizeAmt", 0);
            if (jsonObj.has("charmPrizeAmt"))
                this.charmPrizeAmt = jsonObj.optInt("charmPrizeAmt", 0);
            if (jsonObj.has("itemId"))
                this.itemId = jsonObj.optString("itemId", "");
            if (jsonObj.has("itemName"))
                this.itemName = jsonObj.optString("itemName", "");
            if (jsonObj.has("itemNum"))
                this.itemNum = jsonObj.optString("itemNum", "");
            if (jsonObj.has("originId"))
                this.originId = jsonObj.optString("originId", "");
            if (jsonObj.has("extraCharm"))
                this.extraCharm = jsonObj.optInt("extraCharm", 0);
            if (jsonObj.has("ticket"))
                this.ticket = jsonObj.optInt("ticket", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fifteen fields in exactly the order writeToParcel writes them. Only these fields
     * are read; there is no superclass call.
     */
    public PrivateGiftMessage(Parcel in) {
        this.toUid = in.readString();
        this.toNickname = in.readString();
        this.giftName = in.readString();
        this.giftCount = in.readInt();
        this.giftId = in.readString();
        this.message = in.readString();
        this.prizeId = in.readString();
        this.prizeAmt = in.readInt();
        this.itemId = in.readString();
        this.itemName = in.readString();
        this.itemNum = in.readString();
        this.originId = in.readString();
        this.charmPrizeAmt = in.readInt();
        this.extraCharm = in.readInt();
        this.ticket = in.readInt();
    }

    /**
     * Only message is set. Encoding the result right away gives the key message plus giftCount,
     * prizeAmt, charmPrizeAmt, extraCharm and ticket at 0, with the null string keys left out.
     */
    public static PrivateGiftMessage obtain(String message) {
        PrivateGiftMessage model = new PrivateGiftMessage();
        model.message = message;
        return model;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are dropped by put, while all five ints are always written. User info is added
     * only when getJSONUserInfo returns non-null. Any exception makes the method return an empty
     * array instead of partial JSON.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            JSONObject userInfo = this.getJSONUserInfo();
            if (userInfo != null)
                jsonObj.putOpt("user", userInfo);
            jsonObj.put("toUid", toUid);
            jsonObj.put("toNickname", toNickname);
            jsonObj.put("giftName", giftName);
            jsonObj.put("giftCount", giftCount);
            jsonObj.put("giftId", giftId);
            jsonObj.put("message", message);
            jsonObj.put("prizeId", prizeId);
            jsonObj.put("prizeAmt", prizeAmt);
            jsonObj.put("itemId", itemId);
            jsonObj.put("itemName", itemName);
            jsonObj.put("itemNum", itemNum);
            jsonObj.put("originId", originId);
            jsonObj.put("charmPrizeAmt", charmPrizeAmt);
            jsonObj.put("extraCharm", extraCharm);
            jsonObj.put("ticket", ticket);
            return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * The write order must match the Parcel constructor read by read. A field added or moved on
     * one side only shifts every value after it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.toUid);
        dest.writeString(this.toNickname);
        dest.writeString(this.giftName);
        dest.writeInt(this.giftCount);
        dest.writeString(this.giftId);
        dest.writeString(this.message);
        dest.writeString(this.prizeId);
        dest.writeInt(this.prizeAmt);
        dest.writeString(this.itemId);
        dest.writeString(this.itemName);
        dest.writeString(this.itemNum);
        dest.writeString(this.originId);
        dest.writeInt(this.charmPrizeAmt);
        dest.writeInt(this.extraCharm);
        dest.writeInt(this.ticket);
    }

    /**
     * These accessors do no checking; a change reaches other code only through the next encode or
     * writeToParcel.
     */
    public int getCharmPrizeAmt() {
        return charmPrizeAmt;
    }

    public int getExtraCharm() {
        return extraCharm;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemNum() {
        return itemNum;
    }

    public String getMessage() {
        return message;
    }

    public String getOriginId() {
        return originId;
    }

    public int getPrizeAmt() {
        return prizeAmt;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public int getTicket() {
        return ticket;
    }

    public String getToNickname() {
        return toNickname;
    }

    public String getToUid() {
        return toUid;
    }

    public void setCharmPrizeAmt(int charmPrizeAmt) {
        this.charmPrizeAmt = charmPrizeAmt;
    }

    public void setExtraCharm(int extraCharm) {
        this.extraCharm = extraCharm;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setPrizeAmt(int prizeAmt) {
        this.prizeAmt = prizeAmt;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public void setToNickname(String nickname) {
        this.toNickname = nickname;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    @Override
    public String toString() {
        return "PrivateGiftMessage{" +
                "toUid='" + toUid + '\'' +
                ", toNickname='" + toNickname + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftCount=" + giftCount +
                ", giftId='" + giftId + '\'' +
                ", message='" + message + '\'' +
                ", prizeId='" + prizeId + '\'' +
                ", prizeAmt=" + prizeAmt +
                ", itemId='" + itemId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemNum='" + itemNum + '\'' +
                ", originId='" + originId + '\'' +
                ", charmPrizeAmt='" + charmPrizeAmt + '\'' +
                ", extraCharm='" + extraCharm + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
    }
}
