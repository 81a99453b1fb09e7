/*
 * Carries a shared game script (id, name, tags, difficulty, reason and score) as a chat message
 * built on EaseUserMessageContent. encodeMessageInfo and decodeMessageInfo map the fields to and
 * from a JSON object. writeToParcel and readFromParcel copy them through a Parcel after the
 * superclass part. obtain fills everything except reason, which only setReason assigns.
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

@MessageTag(flag = 3, value = "Script:ShareGameScript")
public class ShareGameScriptMessage extends EaseUserMessageContent {

    private String scriptId;
    private String scriptName;
    private List<String> scriptTags; // 剧本标签
    private int scriptDifficulty; // 剧本难度
    private String reason;
    private int score;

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

    public int getScore() {
        return score;
    }

    public ShareGameScriptMessage() {
    }

    public ShareGameScriptMessage(Parcel source) {
        super(source);
    }

    public ShareGameScriptMessage(byte[] data) {
        super(data);
    }

    /**
     * Stores the caller's tag list by reference, so later changes to that list show up in this
     * message.
     */
    public static ShareGameScriptMessage obtain(String scriptId, String scriptName, List<String> tags, int difficulty, int score) {
        ShareGameScriptMessage message = new ShareGameScriptMessage();
        message.scriptId = scriptId;
        message.scriptName = scriptName;
        message.scriptTags = tags;
        message.scriptDifficulty = difficulty;
        message.score = score;
        return message;
    }

    /**
     * Writes the superclass data first, then the six fields in the order readFromParcel reads
     * them. A null tag list is written so that createStringArrayList returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(scriptId);
        dest.writeString(scriptName);
        dest.writeStringList(scriptTags);
        dest.writeInt(scriptDifficulty);
        dest.writeString(reason);
        dest.writeInt(score);
    }

    @Override
    public void readFromParcel(Parcel in) {
        scriptId = in.readString();
        scriptName = in.readString();
        scriptTags = in.createStringArrayList();
        scriptDifficulty = in.readInt();
        reason = in.readString();
        score = in.readInt();
    }

    /**
     * Omits scriptTags when the list is null or empty. put with a null scriptId, scriptName or
     * reason removes that key instead of storing a JSON null, so those fields are simply absent.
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
        obj.put("score", score);
    }

    /**
     * An absent key keeps the field's current value, so {"score":5} sets score to 5 and changes
     * nothing else. Tags are replaced only by a non-empty array, so an empty list sent out comes
     * back as whatever list the receiving instance already held.
     */
    @Override
    public void decodeMessageInfo(JSONObject obj) throws JSONException {
        scriptId = obj.optString("scriptId", scriptId);
        scriptName = obj.optString("scriptName", scriptName);
        JSONArray tagsArray = obj.optJSONArray("scriptTags");
        if (tagsArray != null && tagsArray.length() > 0) {
            ArrayList<String> tags = new ArrayList<>();
            for (int i = 0; i < tagsArray.length(); i++) {
                // Each array slot adds exactly one entry, so the list keeps the array's length and
                // order.
                tags.add(tagsArray.optString(i, ""));
            }
            scriptTags = tags;
        }
        scriptDifficulty = obj.optInt("scriptDifficulty", scriptDifficulty);
        reason = obj.optString("reason", reason);
        score = obj.optInt("score", score);
    }

    @Override
    public String toString() {
        return "ShareGameScriptMessage{" +
                "scriptId='" + scriptId + '\'' +
                ", scriptName='" + scriptName + '\'' +
                ", scriptTags=" + scriptTags +
                ", scriptDifficulty=" + scriptDifficulty +
                ", reason='" + reason + '\'' +
                ", score=" + score +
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

    public void setScore(int score) {
        this.score = score;
    }

    public static final Parcelable.Creator<ShareGameScriptMessage> CREATOR = new Parcelable.Creator() {
        public ShareGameScriptMessage createFromParcel(Parcel source) {
            return new ShareGameScriptMessage(source);
        }

        public ShareGameScriptMessage[] newArray(int size) {
            return new ShareGameScriptMessage[size];
        }
    };
}
