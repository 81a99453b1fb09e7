/*
 * Carries a redirect-style chat message as a Rong IM message tagged "Priest": a title, body text,
 * a redirect type and text, and the identifiers weddingId, postId and tid. It is built on
 * EaseUserMessageContent and adds its own fields through the JSON pair
 * encodeMessageInfo/decodeMessageInfo and the Parcel pair writeToParcel/readFromParcel. The key
 * names and the field order in each pair must match, or decoded messages come back with shifted or
 * missing fields.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "Priest", flag = 3)
public class MushiReceiveMessage extends EaseUserMessageContent {

    /**
     * Android unparcels this type through this static CREATOR, which hands the Parcel to the
     * Parcel constructor below.
     */
    public static final Parcelable.Creator<MushiReceiveMessage> CREATOR = new Parcelable.Creator<MushiReceiveMessage>() {
        public MushiReceiveMessage createFromParcel(Parcel source) {
            return new MushiReceiveMessage(source);
        }

        public MushiReceiveMessage[] newArray(int size) {
            return new MushiReceiveMessage[size];
        }
    };

    /**
     * Fills five fields only, so postId and tid stay null until a setter runs or a decode supplies
     * them.
     */
    public static MushiReceiveMessage obtain(String title, String content, int redirectType, String redirectTxt, String weddingId) {
        MushiReceiveMessage model = new MushiReceiveMessage();
        model.title = title;
        model.content = content;
        model.redirectType = redirectType;
        model.redirectTxt = redirectTxt;
        model.weddingId  = weddingId;
        return model;
    }

    private String content;
    // 需要做的视图跳转
    private int redirectType;
    private String redirectTxt;
    private String weddingId;
    private String title;
    private String postId;

    private String tid;

    @Override
    public void decodeMessageInfo(JSONObject obj) throws JSONException {
        content = obj.optString("content", content);
        redirectType = obj.optInt("redirectType", redirectType);
        redirectTxt = obj.optString("redirectTxt", redirectTxt);
        weddingId = obj.optString("weddingId", weddingId);
        title = obj.optString("title", title);
        postId = obj.optString("postId", postId);
        tid = obj.optString("tid", tid);
    }

    @Override
    public void encodeMessageInfo(JSONObject obj) throws JSONException {
        obj.put("content", content);
        obj.put("redirectType", redirectType);
        obj.put("redirectTxt", redirectTxt);
        obj.put("weddingId", weddingId);
        obj.put("title", title);
        obj.put("postId", postId);
        obj.put("tid", tid);
    }

    public String getContent() {
        return content;
    }

    public String getPostId() {
        return postId;
    }

    public String getRedirectTxt() {
        return redirectTxt;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getWeddingId() {
        return weddingId;
    }

    @Override
    public void readFromParcel(Parcel source) {
        content = source.readString();
        redirectType = source.readInt();
        redirectTxt = source.readString();
        weddingId = source.readString();
        title = source.readString();
        postId = source.readString();
        tid = source.readString();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setRedirectTxt(String redirectTxt) {
        this.redirectTxt = redirectTxt;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeddingId(String weddingId) {
        this.weddingId = weddingId;
    }

    @Override
    public String toString() {
        return "MushiReceiveMessages{" +
                "content='" + content + '\'' +
                ", redirectType=" + redirectType +
                ", redirectTxt='" + redirectTxt + '\'' +
                ", weddingId='" + weddingId + '\'' +
                ", title='" + title + '\'' +
                ", postId='" + postId + '\'' +
                ", tid='" + tid + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its data first, so its part of the Parcel comes before this
        // class's seven fields.
        super.writeToParcel(dest, flags);
        dest.writeString(content);
        dest.writeInt(redirectType);
        dest.writeString(redirectTxt);
        dest.writeString(weddingId);
        dest.writeString(title);
        dest.writeString(postId);
        dest.writeString(tid);
    }

    /**
     * Used by obtain; every field starts null, or 0 for redirectType.
     */
    public MushiReceiveMessage() {
    }

    public MushiReceiveMessage(byte[] data) {
        super(data);
    }

    public MushiReceiveMessage(Parcel src) {
        super(src);
    }
}
