/*
 * Gson-mapped recommendation: an outer record with its own id, author, content, timestamp and
 * score wraps a nested Script. Both levels reuse RoomListResponse.UserBrief for their user.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HighlyRecommendResp {

    /**
     * Script's id is separate from the outer id, because each reads the key id at its own JSON
     * level.
     */
    public static class Script {
        @SerializedName("id")
        public String id;

        @SerializedName("title")
        public String title;

        @SerializedName("question")
        public String question;

        @SerializedName("owner")
        public RoomListResponse.UserBrief owner;

        @SerializedName("avgScore")
        public float avgScore;

        @SerializedName("scoreTimes")
        public int scoreTimes;

        @SerializedName("difficulty")
        public int difficulty;

        @SerializedName("tags")
        public List<String> tags;
    }

    @SerializedName("script")
    public Script script;

    @SerializedName("id")
    public String id;

    @SerializedName("createTs")
    public long createTs;

    /**
     * The outer key user is read into owner, while Script reads its owner from the key owner.
     */
    @SerializedName("user")
    public RoomListResponse.UserBrief owner;

    @SerializedName("content")
    public String content;

    @SerializedName("score")
    public float score;
}
