/*
 * Base for custom IM message contents that also carry a sender profile, as a JSON string under the
 * key extra. encode flattens the EaseUser into that extra object. On receipt, the byte-array
 * constructor keeps the raw extra string and its parsed form, and getUser lazily rebuilds an
 * EaseUser from them and caches it. Subclasses add their own keys through encodeMessageInfo and
 * decodeMessageInfo, and read their parcel fields in readFromParcel after this class has read
 * extra and user.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.LogUtils;

public abstract class EaseUserMessageContent extends MessageContent {

    public static final String TAG = "EaseMessageContent";

    public abstract void encodeMessageInfo(JSONObject object) throws JSONException;

    public abstract void decodeMessageInfo(JSONObject object) throws JSONException;

    public abstract void readFromParcel(Parcel in);

    /**
     * Set directly, by the Parcel constructor, or lazily by getUser from extraJson. In both
     * getUser and encode it takes priority over extra.
     */
    private EaseUser user;

    /**
     * Parsed form of extra. It stays null when extra is not valid JSON.
     */
    private JSONObject extraJson;

    private String extra;

    /**
     * A missing or invalid extra is tolerated: its inner JSONException is only printed and
     * decoding continues, leaving extraJson null. Any other exception skips the remaining steps,
     * leaving the instance partly filled.
     */
    public EaseUserMessageContent(byte[] data) {
        if(data == null){
            return;
        }
        try {
            String jsonStr = new String(data, StandardCharsets.UTF_8);
            LogUtils.debugWithTag("decode:" + jsonStr, TAG);
            JSONObject jsonObj = new JSONObject(jsonStr);
            if(jsonObj.has("user")){
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if(jsonObj.has("mentionedInfo")){
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

            if(jsonObj.has("extra")){
                extra = jsonObj.getString("extra");
                try {
                    extraJson = new JSONObject(extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            decodeMessageInfo(jsonObj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EaseUserMessageContent() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes extra, then user. A subclass adding fields must call this first and write its own
     * afterwards, because the Parcel constructor reads these two before calling readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.extra);
        dest.writeParcelable(this.user, flags);
    }

    public EaseUserMessageContent(Parcel in) {
        this.extra = in.readString();
        this.user = in.readParcelable(EaseUser.class.getClassLoader());
        readFromParcel(in);
    }

    public void setUser(EaseUser user) {
        this.user = user;
    }

    /**
     * Missing keys fall back to defaults. An extra of {"user_id":"7"} yields a user with id 7, an
     * empty nickname, avatar, bubble, head wear and easeId, rank -1, not VIP and VIP level 0. The
     * built user is cached, so later changes to extra are not reflected. Returns null when there
     * is no extra or it cannot be parsed.
     */
    public EaseUser getUser() {
        if (this.user != null) {
            return this.user;
        }
        try {
            if (extraJson == null && extra != null){
                extraJson = new JSONObject(extra);
            }
            if (extraJson != null) {
                String userId = extraJson.optString("user_id", "");
                String avatar = extraJson.optString("ease_user_avatar", "");
                String nickname = extraJson.optString("ease_user_nickname", "");
                String bubbleId = extraJson.optString("chatBubbleId", "");
                String headWear = extraJson.optString("headWear", "");
                int rank = extraJson.optInt("title", -1);
                boolean isVip = extraJson.optBoolean("vip", false);
                int vipLevel = extraJson.optInt("vipLevel", 0);
                EaseUser tmpUser = new EaseUser(userId, "", nickname, avatar);
                tmpUser.bubbleId = bubbleId;
                tmpUser.headWear = headWear;
                tmpUser.rank = rank;
                this.user = tmpUser;
                this.user.isVip = isVip;
                this.user.vipLevel = vipLevel;
                return user;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] encode() {
        try {
            // A fresh extra object replaces the old one only when the user has a non-empty id;
            // otherwise any extraJson decoded earlier is sent again unchanged. Keys in the old
            // extra that are not written here are dropped.
            if (this.user != null && !TextUtils.isEmpty(this.user.id)) {
                this.extraJson = new JSONObject();
                this.extraJson.put("user_id", this.user.id);
                this.extraJson.put("ease_user_avatar", this.user.avatar);
                this.extraJson.put("ease_user_nickname", this.user.nickname);
                this.extraJson.put("chatBubbleId", this.user.bubbleId);
                this.extraJson.put("headWear", this.user.headWear);
                this.extraJson.put("title", this.user.rank);
                extraJson.put("vip", this.user.isVip);
                extraJson.put("vipLevel", this.user.vipLevel);
            }

            JSONObject jsonObj = new JSONObject();
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
            if (this.getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
            // The extra object is stored as a JSON string, not as a nested object, which matches
            // how the byte-array constructor reads it with getString.
            if (this.extraJson != null) {
                extra = extraJson.toString();
                jsonObj.put("extra", extra);
            }

            encodeMessageInfo(jsonObj);

            String jsonStr = jsonObj.toString();

            LogUtils.debugWithTag("encode:" + jsonStr, TAG);
            return jsonStr.getBytes(StandardCharsets.UTF_8);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns this class's own extra string, which is filled only by decoding, by unparcelling or
     * by encode.
     */
    @Override
    public String getExtra() {
        return this.extra;
    }
}
