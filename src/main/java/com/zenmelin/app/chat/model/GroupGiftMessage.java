/*
 * Carries a gift sent in a group as a RongCloud message tagged "Clan:Gift". It holds the recipient
 * id and nickname, the gift name, id and count, a text, prize and charm amounts, an item, an
 * origin id, extra text, extra charm and a ticket count. encode writes UTF-8 JSON that the byte[]
 * constructor reads back. Unlike FamilyInviteMessage and GroupApplyMessage, the parcel form also
 * carries the base class's user and mentioned info, written as Parcelables ahead of the sixteen
 * own fields. obtain sets only the text and leaves every other field at its default.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flag 3 is the SDK's persisted-and-counted setting, so gift messages are stored and add to the
 * unread count.
 */
@MessageTag(value = "Clan:Gift", flag = 3)
public class GroupGiftMessage extends MessageContent {

    /**
     * Android finds this public static CREATOR when unparcelling and passes the Parcel to the
     * private constructor.
     */
    public static final Parcelable.Creator<GroupGiftMessage> CREATOR = new Parcelable.Creator<GroupGiftMessage>() {

        @Override
        public GroupGiftMessage createFromParcel(Parcel source) {
            return new GroupGiftMessage(source);
        }

        @Override
        public GroupGiftMessage[] newArray(int size) {
            return new GroupGiftMessage[size];
        }
    };

    private String toUid;
    private String toNickname;
    private String giftName;
    private int giftCount;
    private String giftId;
    private String message;
    private String prizeId;
    private int prizeAmt;
    private int charmPrizeAmt;
    private String itemId;
    private String itemName;
    /**
     * Item quantity is held as text and passed through unchanged in both forms, while giftCount is
     * an int.
     */
    private String itemNum;
    private String originId;
    private String extra;
    private int extraCharm;
    private int ticket;

    /**
     * The flags argument is ignored, so reading is the same as in the private Parcel constructor.
     */
    public GroupGiftMessage(Parcel parcel, int flags) {
        this(parcel);
    }

    /**
     * Null input, or a body that cannot become a string, leaves every int 0 and every string null.
     */
    public GroupGiftMessage(byte[] data) {
        if (data == null) {
            return;
        }

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (jsonStr == null) {
            return;
        }

        // Keys are read in a fixed order, and each is optional. getInt throws on a non-numeric
        // value and ends the parse there, keeping only what came earlier. A "giftCount" of "five"
        // therefore leaves giftId through ticket unset, while a string like "5" is accepted as 5.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user")) {
                this.setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                this.setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
            if (jsonObj.has("toUid")) {
                this.toUid = jsonObj.getString("toUid");
            }
            if (jsonObj.has("toNickname")) {
                this.toNickname = jsonObj.getString("toNickname");
            }
            if (jsonObj.has("giftName")) {
                this.giftName = jsonObj.getString("giftName");
            }
            if (jsonObj.has("giftCount")) {
                this.giftCount = jsonObj.getInt("giftCount");
            }
            if (jsonObj.has("giftId")) {
                this.giftId = jsonObj.getString("giftId");
            }
            if (jsonObj.has("message")) {
                this.message = jsonObj.getString("message");
            }
            if (jsonObj.has("prizeId")) {
                this.prizeId = jsonObj.getString("prizeId");
            }
            if (jsonObj.has("prizeAmt")) {
                this.prizeAmt = jsonObj.getInt("prizeAmt");
            }
            if (jsonObj.has("charmPrizeAmt")) {
                this.charmPrizeAmt = jsonObj.getInt("charmPrizeAmt");
            }
            if (jsonObj.has("itemId")) {
                this.itemId = jsonObj.getString("itemId");
            }
            if (jsonObj.has("itemName")) {
                this.itemName = jsonObj.getString("itemName");
            }
            if (jsonObj.has("itemNum")) {
                this.itemNum = jsonObj.getString("itemNum");
            }
            if (jsonObj.has("extra")) {
                this.extra = jsonObj.getString("extra");
            }
            if (jsonObj.has("originId")) {
                this.originId = jsonObj.getString("originId");
            }
            // extraCharm and ticket use optInt with fallback 0, so a non-numeric value becomes 0
            // instead of aborting. They are also read last, so any earlier failure leaves them 0.
            if (jsonObj.has("extraCharm")) {
                this.extraCharm = jsonObj.optInt("extraCharm", 0);
            }
            if (jsonObj.has("ticket")) {
                this.ticket = jsonObj.optInt("ticket", 0);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads user info, mentioned info, then the own fields in writeToParcel's order, which differs
     * from the declaration order. For example, charmPrizeAmt comes after originId, and extra comes
     * before originId.
     */
    private GroupGiftMessage(Parcel parcel) {
        // readParcelable returns null when a null user or mentioned info was written, so both can
        // come back unset.
        this.setUserInfo((UserInfo) parcel.readParcelable(UserInfo.class.getClassLoader()));
        this.setMentionedInfo((MentionedInfo) parcel.readParcelable(MentionedInfo.class.getClassLoader()));
        toUid = parcel.readString();
        toNickname = parcel.readString();
        giftName = parcel.readString();
        giftCount = parcel.readInt();
        giftId = parcel.readString();
        message = parcel.readString();
        prizeId = parcel.readString();
        prizeAmt = parcel.readInt();
        itemId = parcel.readString();
        itemName = parcel.readString();
        itemNum = parcel.readString();
        extra = parcel.readString();
        originId = parcel.readString();
        charmPrizeAmt = parcel.readInt();
        extraCharm = parcel.readInt();
        ticket = parcel.readInt();
    }

    /**
     * Builds a message holding only the text; the gift, recipient and prize fields stay null or 0
     * until set.
     */
    public static GroupGiftMessage obtain(String message) {
        return new GroupGiftMessage(message);
    }

    /**
     * Public counterpart of obtain; the base class's user and mentioned info are left unset.
     */
    public GroupGiftMessage(String message) {
        this.message = message;
    }

    /**
     * User and mentioned info are added only when present. Int fields are always written, as 0 if
     * unset, while null strings are dropped by org.json's put and decode back as null. Key order
     * here does not matter to the decoder, which looks keys up by name.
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
            jsonObj.put("toUid", this.getToUid());
            jsonObj.put("toNickname", this.getToNickname());
            jsonObj.put("giftName", this.getGiftName());
            jsonObj.put("giftCount", this.getGiftCount());
            jsonObj.put("giftId", this.getGiftId());
            jsonObj.put("message", this.getMessage());
            jsonObj.put("prizeId", this.getPrizeId());
            jsonObj.put("prizeAmt", this.getPrizeAmt());
            jsonObj.put("itemId", this.getItemId());
            jsonObj.put("itemName", this.getItemName());
            jsonObj.put("itemNum", this.getItemNum());
            jsonObj.put("extra", this.getExtra());
            jsonObj.put("originId", this.getOriginId());
            jsonObj.put("charmPrizeAmt", this.getCharmPrizeAmt());
            jsonObj.put("extraCharm", extraCharm);
            jsonObj.put("ticket", ticket);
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

    public int getCharmPrizeAmt() {
        return charmPrizeAmt;
    }

    /**
     * Overrides the base class's extra accessor, so any code calling getExtra on this message gets
     * this field, which is serialized under "extra" in both forms.
     */
    @Override
    public String getExtra() {
        return extra;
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

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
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

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    @Override
    public String toString() {
        return "GroupGiftMessage{" +
                "toUid='" + toUid + '\'' +
                ", toNickname='" + toNickname + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftCount=" + giftCount +
                ", giftId='" + giftId + '\'' +
                ", message='" + message + '\'' +
                ", prizeId='" + prizeId + '\'' +
                ", prizeAmt=" + prizeAmt +
                ", charmPrizeAmt=" + charmPrizeAmt +
                ", itemId='" + itemId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemNum='" + itemNum + '\'' +
                ", originId='" + originId + '\'' +
                ", extra='" + extra + '\'' +
                ", extraCharm='" + extraCharm + '\'' +
                '}';
    }

    /**
     * This order is the contract with the Parcel constructor, user and mentioned info first. A new
     * field must be added at the same position on both sides.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.getUserInfo(), flags);
        dest.writeParcelable(this.getMentionedInfo(), flags);
        dest.writeString(toUid);
        dest.writeString(toNickname);
        dest.writeString(giftName);
        dest.writeInt(giftCount);
        dest.writeString(giftId);
        dest.writeString(message);
        dest.writeString(prizeId);
        dest.writeInt(prizeAmt);
        dest.writeString(itemId);
        dest.writeString(itemName);
        dest.writeString(itemNum);
        dest.writeString(extra);
        dest.writeString(originId);
        dest.writeInt(charmPrizeAmt);
        dest.writeInt(extraCharm);
        dest.writeInt(ticket);
    }
}
