/*
 * Base for custom IM message contents that travel as UTF-8 JSON. encode writes the sender user and
 * mention info, then lets the subclass add its own keys through encodeMessageInfo. The byte-array
 * constructor reads the same keys back, then hands the object to decodeMessageInfo. Subclasses
 * supply both hooks plus readFromParcel.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.LogUtils;

public abstract class EaseMessageContent extends MessageContent {

    public static final String TAG = "EaseMessageContent";

    public abstract void encodeMessageInfo(JSONObject object) throws JSONException;

    public abstract void decodeMessageInfo(JSONObject object) throws JSONException;

    public abstract void readFromParcel(Parcel in);

    /**
     * A null payload leaves an empty instance. Any exception, including one thrown by
     * decodeMessageInfo, is only printed, so the object may end up partly filled.
     * decodeMessageInfo runs before subclass field initializers, so those initializers would
     * overwrite decoded values.
     */
    public EaseMessageContent(byte[] data) {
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

            decodeMessageInfo(jsonObj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EaseMessageContent() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * All reading is handed to the subclass hook, and writeToParcel in this class writes nothing.
     */
    public EaseMessageContent(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Returns null when building the JSON fails. The user and mentionedInfo keys are left out when
     * absent, and the subclass keys are added last.
     */
    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObj = new JSONObject();
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
            if (this.getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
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
}
