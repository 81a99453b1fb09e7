/*
 * Holds a redirect-style message with title, content, redirect type and text, weddingId, postId
 * and extra, as a direct Rong MessageContent subclass that does all of its own conversion. encode
 * turns the fields, plus optional user and mentioned-info objects, into UTF-8 JSON bytes, and the
 * byte[] constructor reads them back. writeToParcel and the private Parcel constructor, reached
 * through CREATOR, move the plain fields in one fixed order. obtain and the public constructor
 * fill five fields; extra and postId come only from setters or decoding.
 */
package com.zenmelin.app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "Priest", flag = 3)
public class MushiReceiveMessagessss extends MessageContent {
    private String content;
    // 需要做的视图跳转
    private int redirectType;
    private String redirectTxt;
    private String weddingId;
    private String extra;
    private String title;
    private String postId;

    public static final Parcelable.Creator<MushiReceiveMessagessss> CREATOR = new Parcelable.Creator<MushiReceiveMessagessss>() {

        @Override
        public MushiReceiveMessagessss createFromParcel(Parcel source) {
            return new MushiReceiveMessagessss(source);
        }

        @Override
        public MushiReceiveMessagessss[] newArray(int size) {
            return new MushiReceiveMessagessss[size];
        }
    };

    /**
     * Takes title first even though the assignments run in field order. postId and extra stay
     * null.
     */
    public MushiReceiveMessagessss(String title, String content, int redirectType, String redirectTxt, String weddingId) {
        this.content = content;
        this.redirectType = redirectType;
        this.redirectTxt = redirectTxt;
        this.weddingId = weddingId;
        this.title = title;
    }

    /**
     * On null data or text that cannot be decoded, the constructor returns early and leaves every
     * field null, or 0 for redirectType.
     */
    public MushiReceiveMessagessss(byte[] data) {
        super();
        if (data == null) return;
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (jsonStr == null) return;
        // Keys are read in this order, and the first JSONException abandons the rest. For example,
        // "redirectType":"abc" makes getInt throw: content is already set, but redirectTxt,
        // weddingId, extra, title and postId stay null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // User and mentioned info are passed to the base-class setters rather than held in
            // fields of this class.
            if (jsonObj.has("user"))
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("mentionedInfo"))
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            if (jsonObj.has("content"))
                setContent(jsonObj.getString("content"));
            if (jsonObj.has("redirectType"))
                redirectType = jsonObj.getInt("redirectType");
            if (jsonObj.has("redirectTxt"))
                redirectTxt = jsonObj.getString("redirectTxt");
            if (jsonObj.has("weddingId"))
                weddingId = jsonObj.getString("weddingId");
            if (jsonObj.has("extra"))
                extra = jsonObj.getString("extra");
            if (jsonObj.has("title"))
                title = jsonObj.getString("title");
            if (jsonObj.has("postId"))
                postId = jsonObj.getString("postId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in the order writeToParcel writes: extra sits between redirectTxt and title, and
     * weddingId comes last. This differs from the JSON key order, which does not matter for JSON.
     * Any change here must be mirrored there.
     */
    private MushiReceiveMessagessss(Parcel in) {
        content = in.readString();
        redirectType = in.readInt();
        redirectTxt = in.readString();
        extra = in.readString();
        title = in.readString();
        postId = in.readString();
        weddingId = in.readString();
    }

    /**
     * Same as calling the public constructor; extra and postId remain null.
     */
    public static MushiReceiveMessagessss obtain(String title, String content, int redirectType, String redirectTxt, String weddingId) {
        return new MushiReceiveMessagessss(title, content, redirectType, redirectTxt, weddingId);
    }

    public int describeContents() {
        return 0;
    }

    public byte[] encode() {
        // User and mentioned info are added only when non-null, and put drops keys whose value is
        // null. If a JSONException occurs, the partly filled object is still serialized. null is
        // returned only if UTF-8 is reported unsupported.
        JSONObject jsonObj = new JSONObject();
        try {
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
            if (this.getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            jsonObj.put("content", this.getContent());
            jsonObj.put("redirectType", this.getRedirectType());
            jsonObj.put("redirectTxt", this.getRedirectTxt());
            jsonObj.put("weddingId", this.getWeddingId());
            jsonObj.put("extra", this.getExtra());
            jsonObj.put("title", this.getTitle());
            jsonObj.put("postId", this.getPostId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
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

    public String getTitle() {
        return title;
    }

    public String getWeddingId() {
        return weddingId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeddingId(String weddingId) {
        this.weddingId = weddingId;
    }

    public String toString() {
        return "MushiReceiveMessage{" +
                "content='" + content + '\'' +
                ", redirectType=" + redirectType +
                ", redirectTxt='" + redirectTxt + '\'' +
                ", weddingId='" + weddingId + '\'' +
                ", extra='" + extra + '\'' +
                ", title='" + title + '\'' +
                ", postId='" + postId + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    /**
     * Must write the same seven values in the same order the private Parcel constructor reads
     * them.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(redirectType);
        dest.writeString(redirectTxt);
        dest.writeString(extra);
        dest.writeString(title);
        dest.writeString(postId);
        dest.writeString(weddingId);
    }
}
