/*
 * Gson model that pairs one story (id, uid, scriptId, question, answer, title) with a matched
 * duplicate described by the dup-prefixed fields, plus a similarity score.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class SimilarStoryDetailResponse {

    @SerializedName("id")
    public String id;

    @SerializedName("uid")
    public String uid;

    @SerializedName("scriptId")
    public String scriptId;

    @SerializedName("question")
    public String question;

    @SerializedName("answer")
    public String answer;

    @SerializedName("title")
    public String title;

    /**
     * A primitive float, so a missing similarity key reads as 0.0, the same value as an actual
     * zero score.
     */
    @SerializedName("similarity")
    public float similarity;

    @SerializedName("dupId")
    public String dupId;

    @SerializedName("dupQues")
    public String dupQues;

    @SerializedName("dupAns")
    public String dupAns;

    @SerializedName("dupAvatar")
    public String dupAvatar;

    @SerializedName("dupNick")
    public String dupNick;

    /** 查重本的标题 */
    @SerializedName("dupTitle")
    public String dupTitle;
}
