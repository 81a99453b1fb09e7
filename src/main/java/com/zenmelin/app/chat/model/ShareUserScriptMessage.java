/*
 * Carries a user's shared script (id, name, tags, difficulty, reason) as a chat message built on
 * EaseUserMessageContent, and serves as the base of ShareScriptMessage. Data leaves through
 * encodeMessageInfo as JSON or through writeToParcel into a Parcel. It returns through
 * decodeMessageInfo or readFromParcel, so each pair must agree on keys or field order. Fields are
 * private, and other classes reach them only through getters, setters and obtain.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 3, value = "Script:ShareOwnerScript")
public class ShareUserScriptMessage extends EaseUserMessageContent {

    private String scriptId;
    private String scriptName;
    private List<String> scriptTags; // 剧本标签
    private int scriptDifficulty; // 剧本难度
    private String reason;

    public String getScriptId() {
        return scriptId;
    }

    public String getScriptName() {
        return scriptName;
    }

    public List<String> getScriptTags() {
        return scriptTags;
    }

    public int getScriptDifficulty() {
        return scriptDifficulty;
    }

    public String getReason() {
        return reason;
    }

    public ShareUserScriptMessage() {
    }

    public ShareUserScriptMessage(Parcel source) {
        super(source);
    }

    public ShareUserScriptMessage(byte[] data) {
        super(data);
    }

    /**
     * Keeps the caller's list by reference. It does not set reason, which stays null until
     * setReason is called.
     */
    public static ShareUserScriptMessage obtain(String scriptId, String scriptName, List<String> tags, int difficulty) {
        ShareUserScriptMessage message = new ShareUserScriptMessage();
        message.scriptId = scriptId;
        message.scriptName = scriptName;
        message.scriptTags = tags;
        message.scriptDifficulty = difficulty;
        return message;
    }

    /**
     * Superclass data goes first, then the five fields in the order readFromParcel reads them. A
     * new field must be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(scriptId);
        dest.writeString(scriptName);
        dest.writeStringList(scriptTags);
        dest.writeInt(scriptDifficulty);
        dest.writeString(reason);
    }

    /**
     * Reads only this class's fields, in writeToParcel's order. A null tag list written earlier
     * comes back as null.
     */
    @Override
    public void readFromParcel(Parcel in) {
        scriptId = in.readString();
        scriptName = in.readString();
        scriptTags = in.createStringArrayList();
        scriptDifficulty = in.readInt();
        reason = in.readString();
    }


    /**
     * Leaves scriptTags out when null or empty. put drops any key whose value is null, so such
     * fields are absent from the JSON rather than set to null.
     */
    @Override
    public void encodeMessageInfo(JSONObject obj) throws JSONException {
        obj.put("scriptId", scriptId);
        obj.put("scriptName", scriptName);
        if (scriptTags != null && scriptTags.size() > 0) {
            obj.put("scriptTags", new JSONArray(scriptTags));
        }
        obj.put("scriptDifficulty", scriptDifficulty);
        obj.put("reason", reason);
    }

    /**
     * An absent key keeps the field's current value, so {"scriptDifficulty":3} changes only the
     * difficulty. A non-empty tags array replaces the list with a new ArrayList of the same
     * length; an empty or missing array leaves the old list in place.
     */
    @Override
    public void decodeMessageInfo(JSONObject obj) throws JSONException {
        scriptId = obj.optString("scriptId", scriptId);
        scriptName = obj.optString("scriptName", scriptName);
        JSONArray tagsArray = obj.optJSONArray("scriptTags");
        if (tagsArray != null && tagsArray.length() > 0) {
            ArrayList<String> tags = new ArrayList<>();
            for (int i = 0; i < tagsArray.length(); i++) {
                tags.add(tagsArray.optString(i, ""));
            }
            scriptTags = tags;
        }
        scriptDifficulty = obj.optInt("scriptDifficulty", scriptDifficulty);
        reason = obj.optString("reason", reason);
    }

    @Override
    public String toString() {
        return "ShareUserScriptMessage{" +
                "scriptId='" + scriptId + '\'' +
                ", scriptName='" + scriptName + '\'' +
                ", scriptTags=" + scriptTags +
                ", scriptDifficulty=" + scriptDifficulty +
                ", reason='" + reason + '\'' +
                '}';
    }

    public void setScriptId(String scriptId) {
        this.scriptId = scriptId;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public void setScriptTags(List<String> scriptTags) {
        this.scriptTags = scriptTags;
    }

    public void setScriptDifficulty(int scriptDifficulty) {
        this.scriptDifficulty = scriptDifficulty;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public static final Parcelable.Creator<ShareUserScriptMessage> CREATOR = new Parcelable.Creator() {
        public ShareUserScriptMessage createFromParcel(Parcel source) {
            return new ShareUserScriptMessage(source);
        }

        public ShareUserScriptMessage[] newArray(int size) {
            return new ShareUserScriptMessage[size];
        }
    };
}
