/*
 * Sends the same script-share payload as ShareUserScriptMessage under a different message tag,
 * inheriting all JSON and Parcel handling.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import java.util.List;

@MessageTag(flag = 3, value = "Script:ShareScript")
public class ShareScriptMessage extends ShareUserScriptMessage {

    public ShareScriptMessage() {
    }

    public ShareScriptMessage(Parcel source) {
        super(source);
    }

    public ShareScriptMessage(byte[] data) {
        super(data);
    }

    /**
     * Goes through the parent's setters because its fields are private. reason is left null, as in
     * the parent's obtain.
     */
    public static ShareScriptMessage obtain(String scriptId, String scriptName, List<String> tags, int difficulty) {
        ShareScriptMessage message = new ShareScriptMessage();
        message.setScriptId(scriptId);
        message.setScriptName(scriptName);
        message.setScriptTags(tags);
        message.setScriptDifficulty(difficulty);
        return message;
    }

    /**
     * A separate CREATOR is needed so that unparcelling yields this subclass instead of the parent
     * type.
     */
    public static final Parcelable.Creator<ShareScriptMessage> CREATOR = new Parcelable.Creator() {
        public ShareScriptMessage createFromParcel(Parcel source) {
            return new ShareScriptMessage(source);
        }

        public ShareScriptMessage[] newArray(int size) {
            return new ShareScriptMessage[size];
        }
    };
}
