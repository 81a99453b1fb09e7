/*
 * Gson model of one subscription record: the subscriber's id, avatar, nickname and userId, the
 * contentId it points to, its content and integer contentType, a createTs long and an extra
 * string.
 */
package com.zenmelin.oao.http.result;

import com.google.gson.annotations.SerializedName;

public class ScriptSubscribeResp {

    @SerializedName("id")
    public String id;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("userId")
    public String userId;

    /** 订阅指向的id */
    @SerializedName("contentId")
    public String contentId;

    @SerializedName("createTs")
    public long createTs;

    @SerializedName("content")
    public String content;

    @SerializedName("contentType")
    public int contentType;

    /**
     * Kept as a raw string; any structure inside it is left to the caller to parse.
     */
    @SerializedName("extra")
    public String extra;

}
