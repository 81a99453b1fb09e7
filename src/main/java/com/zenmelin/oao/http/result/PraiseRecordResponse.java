/*
 * Gson model of one praise record: post, comment, echo and target ids, the integer cType and op,
 * the operator's uid, nickname and avatar, a title, and a creation time.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PraiseRecordResponse implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("cType")
    public int cType;

    @SerializedName("postId")
    public String postId;

    @SerializedName("commentId")
    public String commentId;

    @SerializedName("echoId")
    public String echoId;

    @SerializedName("targetId")
    public String targetId;

    @SerializedName("op")
    public int op;

    @SerializedName("operatorAvatar")
    public String operatorAvatar;

    @SerializedName("operatorNickname")
    public String operatorNickname;

    @SerializedName("operatorUid")
    public String operatorUid;

    /**
     * The field is named creatTs while the JSON key is createTs. Multiply it by 1000 before
     * passing it to millisecond-based APIs such as java.util.Date.
     */
    @SerializedName("createTs")
    public long creatTs; // 秒级

    @SerializedName("title")
    public String title;
}
